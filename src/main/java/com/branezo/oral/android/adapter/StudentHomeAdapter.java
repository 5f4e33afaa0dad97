/*
 * Supplies the student home page list with exactly one row, whatever count the constructor
 * receives. getView inflates the row layout once and keeps its head image, course name, number
 * text and progress bar in a ListItemView stored as the view's tag. A recycled view gets its
 * holder back from that tag and skips the lookups.
 */
package com.branezo.oral.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.entity.StudentHomepageEntity;

public class StudentHomeAdapter extends BaseAdapter {
	StudentHomepageEntity typeValues;
	private Context context;
	

	public StudentHomeAdapter(
			Context mContext,StudentHomepageEntity typeValues,int count) {
		// 变量赋值
		context = mContext;
		this.typeValues=typeValues;
		this.count=count;
	}
	private int count;
	/*
	 * 获取数组长度并返回
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		// Returns one for every entity and count, so the list asks getView only for position 0.
		return 1;
	}

	/*
	 * 获取单个item对象
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		// Gives back the boxed integer 0 for any position, not data taken from typeValues.
		return 0;
	}

	/*
	 * (non-Javadoc)返回之前定义的id
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (非 Javadoc)创建并返回视图
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		// 显示视图变量
		final ListItemView listItemView;
		// A null convertView means there is no recycled row, so the layout is inflated and the
		// holder built. Otherwise the holder saved by setTag is reused, so the findViewById calls
		// run once per inflated view.
		if (convertView == null) {
			// 还原xml布局
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_studnet_homepage_item, null);
			listItemView = new ListItemView();
			// 得到头像控件
			listItemView.student_homepage_head = (ImageView) convertView.findViewById(R.id.student_homepage_head);
			// 课程名
			listItemView.student_homepage_class_name=(TextView) convertView.findViewById(R.id.student_homepage_class_name);
			listItemView.student_homepage_class_number=(TextView) convertView.findViewById(R.id.student_homepage_class_number);
			listItemView.student_homepage_progressBar =(ProgressBar) convertView.findViewById(R.id.student_homepage_progressBar);
			convertView.setTag(listItemView);

		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		
		

		return convertView;
	}

	/**
	 * getView casts the view tag back to this holder type, so any convertView passed in must have
	 * been created by this adapter.
	 */
	public final class ListItemView { // 自定义控件集合
		
		ImageView student_homepage_head;
		TextView student_homepage_class_name;
		TextView student_homepage_class_number;
		ProgressBar student_homepage_progressBar;
		
	}
}

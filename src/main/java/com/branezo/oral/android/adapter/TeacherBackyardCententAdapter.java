/*
 * Lists the teacher's text entries, one row per map, with "infotype" as the title and "content" as
 * the body. A null value shows as empty text. Rows are recycled, and both texts are overwritten on
 * every call, so no earlier entry's text stays behind.
 */
package com.branezo.oral.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.StudentTeacherBackyardActivity;
import com.branezo.oral.android.utils.SharpnessAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 老师后院的文字信息：每行一条，标题为 infotype，正文为 content。
 */
public class TeacherBackyardCententAdapter extends BaseAdapter {
	public SharpnessAdapter sap;// 自适应管理器
	private Context context;
	private StudentTeacherBackyardActivity recruit;
	private ArrayList<HashMap<String, Object>> listItem;

	public TeacherBackyardCententAdapter(Context mContext, StudentTeacherBackyardActivity recruit,
			ArrayList<HashMap<String, Object>> listItem, SharpnessAdapter sap) {
		this.context = mContext;
		this.recruit = recruit;
		this.listItem = listItem;
		this.sap = sap;
	}

	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public Object getItem(int position) {
		return listItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated with a null parent, so the item layout's root layout params are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_student_teacher_backyard_content_item, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.student_teacher_backyard_four_t);
		TextView content = (TextView) convertView.findViewById(R.id.student_teacher_backyard_four_tc);
		Object infotype = listItem.get(position).get("infotype");
		Object text = listItem.get(position).get("content");
		// toString is used instead of a cast, so a number or any other type in the map still
		// displays; 3 shows as "3".
		title.setText(infotype == null ? "" : infotype.toString());
		content.setText(text == null ? "" : text.toString());
		return convertView;
	}
}

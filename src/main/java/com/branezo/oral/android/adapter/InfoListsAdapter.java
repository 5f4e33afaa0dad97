/*
 * Binds a list of maps to text rows built from the info_list_items layout, whose container is a
 * RelativeLayout that also holds an image. Each row shows the item's text value. The info mode
 * from the constructor applies a fixed hex text color for 'tsinfo', or centered gravity and a
 * resource color for 'student_info'. Rows are recycled through a ListItemView holder kept in the
 * view's tag.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.utils.ViewInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 自定义适配器
public class InfoListsAdapter extends BaseAdapter {
	private String info;
	private List<Map<String, Object>> listItems;
	private LayoutInflater listContainer; // 视图容器
	List<ViewInformation> listdata = new ArrayList<ViewInformation>();
	public SharpnessAdapter sap;
	private Context context;

	public InfoListsAdapter(Context mContext, List<Map<String, Object>> list, SharpnessAdapter sap, String info) {
		this.context = mContext;
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.listItems = list;
		this.sap = sap;
		this.info = info;

	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {

		final ListItemView listItemView;

		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {

			listItemView = new ListItemView();

			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.info_list_items, null);
			listItemView.keyword_info = (TextView) convertView.findViewById(R.id.keyword_info);// 获取列表中的文本信息
			listItemView.keyword_info_img = (ImageView) convertView.findViewById(R.id.keyword_info_img);
			listItemView.student_info_list = (RelativeLayout) convertView.findViewById(R.id.student_info_list);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		listItemView.keyword_info.setText((String) listItems.get(position).get("text"));// 文本内容
		// A null info skips all styling, leaving the layout's own colors and gravity.
		if (info != null) {
			if (info.equals("tsinfo")) {
				listItemView.keyword_info.setTextColor(Color.parseColor("#646464"));
			}
			if (info.equals("student_info")) {
				listItemView.student_info_list.setGravity(Gravity.CENTER);
				listItemView.keyword_info.setGravity(Gravity.CENTER_VERTICAL);
				listItemView.keyword_info
						.setTextColor(context.getResources().getColor(R.color.fraction_color_while));
			}
		}
		return convertView;
	}

	/**
	 * Holder for the row's views, filled once per inflation so rebinding needs no lookups.
	 */
	public final class ListItemView { // 自定义控件集合

		public TextView keyword_info;
		public TextView keyword_infottwo;
		public ImageView keyword_info_img;
		public RelativeLayout student_info_list;

	}
}

/*
 * Binds a list of maps to simple text rows, each showing the item's text value. The info string
 * given at construction selects a styling mode: 'tsinfo' sets the keyword color, 'student_info'
 * centers the row and uses another color, and null or any other value leaves the layout's
 * defaults. Inflated rows keep their views in a ListItemView holder that is reused when a row is
 * recycled.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.utils.ViewInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 自定义适配器
public class InfoListAdapter extends BaseAdapter {
	/**
	 * Styling mode fixed for the adapter's life, so every row, recycled or not, gets the same
	 * styling.
	 */
	private String info;
	private List<Map<String, Object>> listItems;
	private LayoutInflater listContainer; // 视图容器
	List<ViewInformation> listdata = new ArrayList<ViewInformation>();
	public SharpnessAdapter sap;
	private Context context;

	public InfoListAdapter(Context mContext, List<Map<String, Object>> list, SharpnessAdapter sap, String info) {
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

		if (convertView == null) {

			listItemView = new ListItemView();

			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.info_list_item, null);
			listItemView.keyword_info = (TextView) convertView.findViewById(R.id.keyword_info);// 获取列表中的文本信息
			listItemView.student_info_list = (LinearLayout) convertView.findViewById(R.id.student_info_list);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// The text value is cast to String, so it must be a String or null.
		listItemView.keyword_info.setText((String) listItems.get(position).get("text"));// 文本内容
		if (info != null) {
			if (info.equals("tsinfo")) {
				listItemView.keyword_info.setTextColor(context.getResources().getColor(R.color.keyword_color));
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
	 * Holds the child views found once per inflated row, stored in the row's tag.
	 */
	public final class ListItemView { // 自定义控件集合

		public TextView keyword_info;
		public TextView keyword_infottwo;
		public LinearLayout student_info_list;
	}
}

/*
 * Feeds a list view with one text row per map, showing its "classtype" value. The list is held by
 * reference rather than copied, so changes to it appear after the adapter is refreshed.
 */
package com.branezo.oral.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branezo.oral.android.R;

import java.util.List;
import java.util.Map;

/**
 * 话题分类导航: one row per topic with its class type.
 */
public class MainGridNavigationAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> listItem;

	public MainGridNavigationAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.listItem = list;
	}

	public int getCount() {
		return listItem.size();
	}

	public Object getItem(int position) {
		return listItem.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as it is, and only its text is replaced.
			convertView = LayoutInflater.from(context).inflate(R.layout.main_navigation_listview, null);
		}
		((TextView) convertView.findViewById(R.id.main_text)).setText((String) listItem.get(position).get("classtype"));
		return convertView;
	}
}

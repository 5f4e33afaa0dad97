/*
 * Shows one row per price map: its "pricename" text, and its "price" behind a yuan sign. Rows are
 * recycled views whose two texts are overwritten on every call.
 */
package com.branezo.oral.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.utils.SharpnessAdapter;

import java.util.List;
import java.util.Map;

/**
 * 充值价格列表：每行一个价格（名称与价格）。
 */
public class RechargeListAdapter extends BaseAdapter {
	public SharpnessAdapter sap;
	private Context context;
	private List<Map<String, Object>> listItems;

	public RechargeListAdapter(Context context, List<Map<String, Object>> listItems, SharpnessAdapter sap) {
		this.context = context;
		this.listItems = listItems;
		this.sap = sap;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated without a parent, so the root layout params from its XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_recharge_list, null);
		}
		Map<String, Object> item = listItems.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.recharge_list_info);
		TextView price = (TextView) convertView.findViewById(R.id.recharge_list_info_zs);
		// String.valueOf turns a missing name into the text "null". The price is joined the same
		// way, so 30 shows as ￥30.
		name.setText(String.valueOf(item.get("pricename")));
		price.setText("￥" + item.get("price"));
		return convertView;
	}
}

/*
 * Feeds a grid with one plain ImageView per entry of the list given to the constructor, each
 * showing the direct_test_no drawable. Only the list's size at construction is kept, in sum. The
 * entries themselves are never read, and later changes to the list do not change the cell count.
 */
package com.branezo.oral.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branezo.oral.android.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DirectModeltestAdapter extends BaseAdapter {

	private Context context;
	int sum;
	ArrayList<HashMap<String, Object>> lstImageItem;
	int[] iconarrayN = { R.drawable.direct_test_no, R.drawable.direct_test_no,
			R.drawable.direct_test_no, R.drawable.direct_test_no,
			R.drawable.direct_test_no, R.drawable.direct_test_no,
			R.drawable.direct_test_no, R.drawable.direct_test_no,
			R.drawable.direct_test_no, R.drawable.direct_test_no,
			R.drawable.direct_test_no, R.drawable.direct_test_no };
	int[] iconarrayY = { R.drawable.direct_test_yes,
			R.drawable.direct_test_yes, R.drawable.direct_test_yes,
			R.drawable.direct_test_yes, R.drawable.direct_test_yes,
			R.drawable.direct_test_yes, R.drawable.direct_test_yes,
			R.drawable.direct_test_yes, R.drawable.direct_test_yes,
			R.drawable.direct_test_yes, R.drawable.direct_test_yes,
			R.drawable.direct_test_yes };
	boolean yorno;

	public DirectModeltestAdapter(Context context,
			ArrayList<HashMap<String, Object>> lstImageItem) {
		this.context = context;
		this.lstImageItem = lstImageItem;
		this.sum = lstImageItem.size();
	}

	// 显示的格子的数量
	@Override
	public int getCount() {
		return sum;
	}

	// 返回格子的位置
	@Override
	public Object getItem(int position) {
		// Items are just their positions, so callers get an Integer back rather than a map from
		// the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView img;

		// A recycled convertView is cast straight to ImageView, so it must be a view this adapter
		// created.
		if (convertView == null) {
			img = new ImageView(context);
			View.inflate(context, R.layout.layout_gridview_item, null);
		} else {
			img = (ImageView) convertView;
		}
		// The position indexes iconarrayN, which has twelve entries, so only positions 0 to 11 can
		// be drawn.
		img.setImageResource(iconarrayN[position]);

		return img;
	}

}

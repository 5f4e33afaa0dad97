/*
 * Lists a checkpoint's results, one row per entry with its answer text and rounded score. A view
 * holder kept as each row's tag saves the view lookups when a row is recycled.
 */
package com.branezo.oral.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.entity.PartEntity;

import java.util.List;

/**
 * 闯关结果列表：one row per answer of the checkpoint, its text and its score. An entry without
 * an answer (the padding row) shows empty.
 */
public class ResultListAdapter extends BaseAdapter {

	private Context context;
	private List<PartEntity> list;
	private int screenWidth;

	public ResultListAdapter(Context context, List<PartEntity> list, int screenWidth) {
		this.context = context;
		this.list = list;
		this.screenWidth = screenWidth;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.result_list, null);
			listItemView = new ListItemView();
			listItemView.result_info = (TextView) convertView.findViewById(R.id.result_info);
			listItemView.score = (TextView) convertView.findViewById(R.id.score);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		PartEntity part = list.get(position);
		// The blank case must clear both texts, because a recycled row still holds the previous
		// entry's answer and score.
		if (part.getAnswer() == null) {
			listItemView.result_info.setText("");
			listItemView.score.setText("");
		} else {
			listItemView.result_info.setText(part.getAnswer());
			// Math.round rounds half up to a whole number: a score of 87.5 shows as 88, and 87.4
			// shows as 87.
			listItemView.score.setText(String.valueOf(Math.round(part.getScore())));
		}
		return convertView;
	}

	/**
	 * Holds a row's two text views; it is stored as the row's tag.
	 */
	public final class ListItemView {
		public TextView result_info;
		public TextView score;
	}
}

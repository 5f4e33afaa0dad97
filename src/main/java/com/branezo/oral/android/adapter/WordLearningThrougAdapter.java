/*
 * Shows one example sentence per `WordLearningEntity` in the list. The English text is prefixed
 * with a 1-based number, and the Chinese text appears in a second `TextView`. Row views are
 * inflated once and their holder is cached in the tag.
 */
package com.branezo.oral.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.entity.WordLearningEntity;

import java.util.List;

public class WordLearningThrougAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Stores the caller's list reference, so changes made to that list show up after the adapter
	 * is notified.
	 */
	private List<WordLearningEntity> listItem;

	public WordLearningThrougAdapter(Context mContext, List<WordLearningEntity> list) {
		this.context = mContext;
		this.listItem = list;
	}

	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns 0 for every position; rows are bound straight from `listItem`.
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		final int position = pos;
		final ListItemView listItemView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_word_learning_through_item, null);
			listItemView = new ListItemView();
			listItemView.wordthrough_english = (TextView) convertView.findViewById(R.id.wordthrough_english);
			listItemView.wordthrough_chinese = (TextView) convertView.findViewById(R.id.wordthrough_chinese);
			
			convertView.setTag(listItemView);

		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// Numbers start at 1, so position 0 shows as "1." followed by that entry's English example
		// text.
		listItemView.wordthrough_english.setText((position+1) + "." + listItem.get(position).getExampleenglishtext());
		listItemView.wordthrough_chinese.setText(listItem.get(position).getExamplechinesetext());
		return convertView;
	}

	public final class ListItemView { // 自定义控件集合
		public TextView wordthrough_english;
		public TextView wordthrough_chinese;
	}
}

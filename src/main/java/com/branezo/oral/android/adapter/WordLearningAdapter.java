/*
 * Lists the words from a `WordLearningEntity`'s dictionary info list, one row per entry, with the
 * word shown in `word_number`. Each row caches its views in a `ListItemView` stored in the tag.
 * Tapping the row's left layout passes that entry's dictionary id to the hosting
 * `WordLearningActivity` through `toWordLearningThrough`.
 */
package com.branezo.oral.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.WordLearningActivity;
import com.branezo.oral.android.entity.WordLearningEntity;

import java.util.List;
import java.util.Map;

public class WordLearningAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> listItem;
	private WordLearningEntity wordinfo;

	/**
	 * The context must be a `WordLearningActivity`, because the row click listener casts it to
	 * that type and a tap throws ClassCastException otherwise.
	 */
	public WordLearningAdapter(Context mContext, WordLearningEntity wordinfo) {
		this.context = mContext;
		this.wordinfo = wordinfo;
	}

	@Override
	public int getCount() {
		// The row count follows the entity's dictionary info list, so the entity must not be null
		// when the list asks for the count.
		return wordinfo.getDictionaryinfolist().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns 0 for every position; callers needing the entry must go through the entity.
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		final int position = pos;
		final ListItemView listItemView;
		if (convertView == null) {
			// Inflating with a null root means the root's layout_ attributes are not resolved
			// against the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_word_learning_item, null);
			listItemView = new ListItemView();
			listItemView.word_number = (TextView) convertView.findViewById(R.id.word_number);
			listItemView.word_details = (TextView) convertView.findViewById(R.id.word_details);

			listItemView.RelativeLayout_left = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout_left);
			convertView.setTag(listItemView);

		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		listItemView.word_number.setText(wordinfo.getDictionaryinfolist().get(position).getWord());

		if (wordinfo.getDictionaryinfolist().get(position).getSoundmark() != null &&
				wordinfo.getDictionaryinfolist().get(position).getSoundmark().length() != 0) {
			listItemView.word_details.setText("" );
		} else {
			listItemView.word_details.setText("");
		}

		// The listener is replaced on every bind so that a recycled row uses the position it
		// currently shows.
		listItemView.RelativeLayout_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final String dictionaryid = wordinfo.getDictionaryinfolist().get(position).getDictionaryid();
				// 自学习通关
				((WordLearningActivity)context).toWordLearningThrough(dictionaryid);
			}
		});

		return convertView;
	}

	public final class ListItemView { // 自定义控件集合
		public TextView word_number;
		public TextView word_details;

		public RelativeLayout RelativeLayout_left;
	}
}

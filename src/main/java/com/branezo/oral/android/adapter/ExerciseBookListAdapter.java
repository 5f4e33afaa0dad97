/*
 * Fills the exercise-book list with one row per topic from the "favoritelist" stored in the first
 * map of the given items. Each row shows the topic's class type, an image and task counts.
 * tagnumber picks the display mode: 1 shows rows with new tasks under a header that counts them,
 * and 2 shows rows with old tasks. Images start as a placeholder and are swapped in when
 * ImageDownloader calls back, with the URL set as the ImageView tag to tie each result to the
 * right recycled row. Tapping a row's block calls setpractice on the hosting
 * StudentExerciseBookActivity with the mode and the topic id.
 */
package com.branezo.oral.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.StudentExerciseBookActivity;
import com.branezo.oral.android.utils.ImageDownloader;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.OnImageDownload;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExerciseBookListAdapter extends BaseAdapter {
	private int screenWidth = 0;
	private int zong;
	private int newcount;
	private int oldcount;
	private boolean click = false;
	private int topicoldcount;
	private int topicnewcount;
	private int tagnumber;
	private ListView listView;
	private List<Map<String, Object>> listItems;
	private List<Map<String, Object>> favoritelist;

	ImageDownloader mDownloader;
	private LayoutInflater listContainer;
	private Context context;
	private Activity activity;

	@SuppressWarnings("unchecked")
	public ExerciseBookListAdapter(Context context,
			List<Map<String, Object>> listItems, int screenWidth, int tagnumber,
			Activity activity, ListView listView) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
		this.screenWidth = screenWidth;
		this.tagnumber = tagnumber;
		this.activity = activity;
		this.listView = listView;
		favoritelist = new ArrayList<Map<String, Object>>();
		// listItems must be non-empty, and its first map must hold a List of maps under
		// "favoritelist". That list replaces the empty one made on the line above, and its size
		// becomes the row count.
		favoritelist = (List<Map<String, Object>>) listItems.get(0).get("favoritelist");
	}

	@Override
	public int getCount() {
		return favoritelist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * ListView Item设置
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 自定义视图
		final int pos = position;
		// The holder keeps the row's child views in the view's tag, so recycled rows skip
		// findViewById.
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取布局文件的视图
			convertView = listContainer.inflate(R.layout.exercise_book_list,
					null);
			// 获取控件对象
			listItemView.answer = (TextView) convertView
					.findViewById(R.id.answer);
			listItemView.title_number = (TextView) convertView
					.findViewById(R.id.title_number);
			listItemView.number = (TextView) convertView
					.findViewById(R.id.number);
			listItemView.practicethin_zong = (RelativeLayout) convertView
					.findViewById(R.id.practicethin_zong);
			listItemView.practicethin_zong_imgbg = (ImageView) convertView
					.findViewById(R.id.practicethin_zong_imgbg);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置文字和图片
		listItemView.answer.setText(favoritelist.get(pos).get("classtype")
				.toString());

		// Counts are parsed from their string form, so a non-numeric value throws
		// NumberFormatException here. These fields are overwritten for every row drawn.
		topicoldcount = Integer.valueOf(favoritelist.get(pos)
				.get("topicoldcount").toString());
		topicnewcount = Integer.valueOf(favoritelist.get(pos)
				.get("topicnewcount").toString());
		String URL = favoritelist.get(pos).get("topicurl").toString();
		// The URL tag lets the callback find this ImageView later. If the row is rebound to
		// another topic, the tag changes, and the old download result is not applied to it.
		listItemView.practicethin_zong_imgbg.setTag(URL);

		if (mDownloader == null) {
			mDownloader = new ImageDownloader();
		}
		listItemView.practicethin_zong_imgbg
				.setImageResource(R.drawable.topichead);

		if (mDownloader != null)
			mDownloader.imageDownload(URL, listItemView.practicethin_zong_imgbg,
					"/imgbin", activity, new OnImageDownload() {

						@Override
						public void onDownloadSucc(Bitmap bitmap, String c_url,
								ImageView mimageView) {
							// The view is looked up by tag in the ListView rather than through
							// mimageView, so a view no longer showing c_url is skipped.
							ImageView imageView = (ImageView) listView
									.findViewWithTag(c_url);
							if (imageView != null) {
								// The rounded bitmap is left in the static ImageUtils.mainoutput,
								// which the next line reads.
								ImageUtils.getMainRoundedCornerBitmap(bitmap,
										6);

								imageView.setImageBitmap(ImageUtils.mainoutput);
								// Clearing the tag stops a later callback for the same URL from
								// matching this view until getView tags it again.
								imageView.setTag("");
							}
						}
					});

		newcount = Integer
				.valueOf(listItems.get(0).get("newcount").toString());
		oldcount = Integer
				.valueOf(listItems.get(0).get("oldcount").toString());
		// The header count comes from the list-wide newcount, not from this row's own counts.
		zong = newcount;
		if (tagnumber == 1) {
			if (topicnewcount == 0) {
				listItemView.practicethin_zong.setVisibility(View.GONE);
				listItemView.answer.setVisibility(View.GONE);
			} else {
				listItemView.practicethin_zong.setVisibility(View.VISIBLE);
				listItemView.answer.setVisibility(View.VISIBLE);
			}

			// With 3 new and 5 old tasks the row shows "3/8", and with 3 new and none old it shows
			// "3". With no new tasks the text is left as it was, but the step above hides the row.
			if (topicnewcount != 0 && topicoldcount == 0) {
				listItemView.number.setText(topicnewcount + "");
			} else if (topicnewcount != 0 && topicoldcount != 0) {
				int zong = topicoldcount + topicnewcount;
				listItemView.number.setText(topicnewcount + "/" + zong);
			}
			if (position == 0) {
				listItemView.title_number.setVisibility(View.VISIBLE);
				listItemView.title_number.setText("有" + zong
						+ "个任务等你来做，赶紧动起来吧！");
			} else {
				listItemView.title_number.setVisibility(View.GONE);
			}
		}
		if (tagnumber == 2) {
			if (position == 0) {
				listItemView.title_number.setVisibility(View.VISIBLE);
				// In mode 2 the header of the first row is shown but left empty.
				listItemView.title_number.setText("");
			} else {
				listItemView.title_number.setVisibility(View.GONE);
			}
			if (topicoldcount > 0) {
				listItemView.practicethin_zong.setVisibility(View.VISIBLE);
				listItemView.number.setText(topicoldcount + "");
				listItemView.answer.setVisibility(View.VISIBLE);
			} else {
				listItemView.practicethin_zong.setVisibility(View.GONE);
				listItemView.answer.setVisibility(View.INVISIBLE);
			}
		}
		// context must be a StudentExerciseBookActivity, or the cast throws ClassCastException on
		// tap. pos is captured so the listener reports the topic this row was bound to.
		listItemView.practicethin_zong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((StudentExerciseBookActivity) context).setpractice(
						tagnumber,
						favoritelist.get(pos).get("topicid").toString());
			}

		});
		return convertView;
	}

	public final class ListItemView { // 自定义控件集合
		public TextView answer;
		public RelativeLayout practicethin_zong;
		public ImageView practicethin_zong_imgbg;
		public TextView number;
		public TextView title_number;

	}
}

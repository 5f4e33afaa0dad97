/*
 * Binds a flat list of practice answers, where each row shows an answer rendered from HTML and a
 * score with a colour tier. Tapping a row plays its recording. The lyorno flag, the current player
 * csra and the path recordpathtwo together decide each tap: an idle list starts the tapped row's
 * file, a second tap on the playing row stops it, and a tap on another row stops the current file
 * and starts that row's.
 */
package com.branezo.oral.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.utils.CollectionSoundRecordingAudioPlayerUtils;
import com.branezo.oral.android.utils.SharpnessAdapter;

import java.util.List;
import java.util.Map;

public class PracticeThinListAdapter extends BaseAdapter {

	private int mCount;
	private LayoutInflater listContainer;// 视图容器
	private Context context;// 运行上下文
	private List<Map<String, Object>> listItems;// 数据源
	private SharpnessAdapter sap;// 自定义适配器
	public CollectionSoundRecordingAudioPlayerUtils csra;
	/**
	 * Path of the recording most recently started, compared on the next tap to tell a stop from a
	 * switch.
	 */
	private String recordpathtwo = null;
	
	/**
	 * True from the start of playback until a tap stops it or playOver(false) arrives.
	 */
	private boolean lyorno = false;
	
	public PracticeThinListAdapter(Context context, List<Map<String, Object>> listItems,
			SharpnessAdapter sap) {
		this.context = context;
		listContainer = LayoutInflater.from(context);// 视图容器
		this.listItems = listItems;// 数据源
		this.sap = sap;// 自定义适配器
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final copy captured by the click listener so it reads the row currently bound to this
		// view.
		final int pos = position;
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取practicethin_list布局文件的视图
			convertView = listContainer.inflate(R.layout.practicethin_list, null);

			listItemView.answer = (TextView) convertView
					.findViewById(R.id.answer);
			listItemView.scorce = (TextView) convertView
					.findViewById(R.id.score);
			listItemView.practicethin_zong = (RelativeLayout) convertView.findViewById(R.id.practicethin_zong);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置文字和图片
		listItemView.answer.setText(Html.fromHtml(listItems.get(position)
				.get("answer").toString().replaceAll("<p dir=\"ltr\">", "")
				.replaceAll("</p>", "").replaceAll("&lt;", "<").replaceAll(
						"&gt;", ">")));// 答案
		final String scoreS = listItems.get(position).get("score").toString();
		// Drops the last two characters, so "85.0" shows as "85"; a score string shorter than two
		// characters throws here.
		listItemView.scorce.setText(scoreS.substring(0, scoreS.length()-2));// 分数
		// The full string is parsed for the tier, e.g. 80 gives higher, 60 gives medium and 59
		// gives low.
		float score = Float.parseFloat(scoreS);
		if (score >= 80) {// 80之上
			listItemView.scorce
					.setBackgroundResource(R.drawable.result_higher);
		} else if (score >= 60 && score < 80) {// 60-80
			listItemView.scorce
					.setBackgroundResource(R.drawable.result_medium);
		} else {// 60以下
			listItemView.scorce.setBackgroundResource(R.drawable.result_low);
		}
		
		// The listener is replaced on each bind, so a recycled row always plays the recording at
		// its current position.
		listItemView.practicethin_zong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!(lyorno)) {
					lyorno = true;
					String recordpath = listItems.get(pos).get("recordpath").toString();
					recordpathtwo = recordpath;
						// Passes only the file name after the last "/"; "x/y/z.amr" becomes
						// "z.amr".
						csra = new CollectionSoundRecordingAudioPlayerUtils(context, recordpath.substring(recordpath.lastIndexOf("/") + 1),"aa");
						csra.playQuestion();
						
						csra.registerPlayOverListeners(new CollectionSoundRecordingAudioPlayerUtils.PlayQuestionOverListeners(){
							@Override
							public void playOver(boolean paramBoolean) {
								// Only playOver(false) resets the flag; otherwise the flag stays
								// set until the next tap.
								if (!(paramBoolean)) {
									lyorno = false;
								}
							}
							@Override
							public void playPause() {
								
							}
							@Override
							public void playContinue() {
								
							}
						});
				}else{
					String recordpath = listItems.get(pos).get("recordpath").toString();
					// recordpathtwo is set every time the flag turns true, so it is non-null
					// whenever this branch runs.
					if (recordpathtwo.equals(recordpath)) {
						lyorno = false;
						csra.stopPlayQuestion();
					} else {
						// The current player is stopped before the new one is created, so two
						// recordings never overlap.
						csra.stopPlayQuestion();
						lyorno = true;
						recordpathtwo = recordpath;
						csra = new CollectionSoundRecordingAudioPlayerUtils(context, recordpath.substring(recordpath.lastIndexOf("/") + 1),"aa");
						csra.playQuestion();
						csra.registerPlayOverListeners(new CollectionSoundRecordingAudioPlayerUtils.PlayQuestionOverListeners() {
									@Override
									public void playOver(boolean paramBoolean) {
										if (!(paramBoolean)) {
											lyorno = false;
										}
									}

									@Override
									public void playPause() {

									}

									@Override
									public void playContinue() {
										
									}
								});
					}
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Holds the views looked up once per inflated row and reused through the tag.
	 */
	public final class ListItemView { // 自定义控件集合
		public TextView answer,scorce;
		public RelativeLayout practicethin_zong;
	}
}

/*
 * Fills each row of a transcript history list from a list of string-keyed maps, one map per row.
 * getView inflates a row once, keeps its child views in a ListItemView holder stored as the row's
 * tag, then rewrites every shown field for the current position. The status key picks between a
 * reviewed layout with a score and an unreviewed layout, and the type key picks the left badge
 * text, background and duration format. A tap on a row hands that item's identifiers to the
 * hosting HistoryTranscriptActivity. Item values are read with toString, so each key used must be
 * present and non-null in every map.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.HistoryTranscriptActivity;
import com.branezo.oral.android.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryTranscriptListAdapter extends BaseAdapter {

	/**
	 * Row data is held by reference, so getCount and every getView read the caller's list by
	 * position.
	 */
	private List<Map<String, Object>> listItems;

	/**
	 * Used to inflate rows and, on click, cast to HistoryTranscriptActivity, so it must be that
	 * activity.
	 */
	Context context;
	private ArrayList<HashMap<String, Object>> list_data;

	public HistoryTranscriptListAdapter(Context context,
			List<Map<String, Object>> listItems) {
		this.context = context;
		this.listItems = listItems;
	}

	public HistoryTranscriptListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Kept for the click listener below, which reads the item at this position when the row is
		// tapped.
		final int pos = position;
		final ListItemView listItemView;
		// Inflation and findViewById run only for a fresh row; recycled rows reuse the holder from
		// their tag, which is why every branch below resets any view state it changes.
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_history_transcript_item, null);
			listItemView = new ListItemView();
			listItemView.history_transcript_item_status = (TextView) convertView
					.findViewById(R.id.history_transcript_item_status);
			listItemView.history_transcript_item_text = (TextView) convertView
					.findViewById(R.id.history_transcript_item_text);
			listItemView.history_transcript_item_time = (TextView) convertView
					.findViewById(R.id.history_transcript_item_time);
			listItemView.history_transcript_item_left_name = (TextView) convertView
					.findViewById(R.id.history_transcript_item_left_name);
			listItemView.history_transcript_item_left_namepart = (TextView) convertView
					.findViewById(R.id.history_transcript_item_left_namepart);
			listItemView.history_transcript_item_mid_time = (TextView) convertView
					.findViewById(R.id.history_transcript_item_mid_time);
			listItemView.history_transcript_item_zong = (RelativeLayout) convertView
					.findViewById(R.id.history_transcript_item_zong);				
			listItemView.list_layt_numbertext = (TextView) convertView.findViewById(R.id.list_layt_numbertext);			

			listItemView.list_layt_fentext = (TextView) convertView
					.findViewById(R.id.list_layt_fentext);			

			listItemView.list_layt_evaluatedtext = (TextView) convertView
					.findViewById(R.id.list_layt_evaluatedtext);
			listItemView.list_lay = (RelativeLayout) convertView
					.findViewById(R.id.list_lay);
						
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// type '1' or '2' chooses the badge; status '2' takes the reviewed branch and any other
		// value takes the unreviewed one.
		String type = listItems.get(position).get("type").toString();
		String status = listItems.get(position).get("status").toString();
		String teachername = listItems.get(position).get("teachername")
				.toString();

		// Status '2' shows the review time, the score and the reviewing teacher's name.
		if (status.equals("2")) {// 已批改
			listItemView.history_transcript_item_text.setText("评阅时间:");
			// The time string is shown without its last two characters, so a 12-character value
			// shows its first 10; it needs at least two characters, and an empty value shows the
			// placeholder text instead.
			if (listItems.get(position).get("teacherurltime").toString() != null
					&& !listItems.get(position).get("teacherurltime").toString()
							.isEmpty()) {

				listItemView.history_transcript_item_time
						.setText(listItems
								.get(position)
								.get("teacherurltime")
								.toString()
								.substring(
										0,
										listItems.get(position)
												.get("teacherurltime")
												.toString().length() - 2));
			} else {
				listItemView.history_transcript_item_time.setText("暂无时间");
			}

			// Score views are made visible again here because a recycled unreviewed row had hidden
			// them.
			listItemView.list_layt_numbertext.setVisibility(View.VISIBLE);
			listItemView.list_layt_fentext.setVisibility(View.VISIBLE);
			listItemView.list_layt_evaluatedtext.setVisibility(View.GONE);
			listItemView.list_lay.setBackgroundResource(R.drawable.main_frameworksbg);	
			
			// Read with a cast rather than toString, so totalscore must be a String or absent; a
			// missing or empty score shows placeholder text and hides the unit view.
			String totalscore = (String) listItems.get(position).get("totalscore");
						
			
			if(totalscore != null && !totalscore.isEmpty()){
				

				listItemView.list_layt_fentext.setText("分");
			
			 
			
			
			// Known scores get a normalized label and their own color, so '7.0' shows as '7';
			// '6.5' matches only exactly, and any other value is shown as given in #333333.
			if(totalscore.equals("5")||totalscore.equals("5.0")){
				
				listItemView.list_layt_numbertext.setText("5");
				listItemView.list_layt_numbertext.setTextColor(Color.parseColor("#ff3f25"));
				listItemView.list_layt_fentext.setTextColor(Color.parseColor("#ff3f25"));
			}else if(totalscore.equals("6")||totalscore.equals("6.0")){
				listItemView.list_layt_numbertext.setText("6");
				listItemView.list_layt_numbertext.setTextColor(Color.parseColor("#ffd324"));
				listItemView.list_layt_fentext.setTextColor(Color.parseColor("#ffd324"));
			}else if(totalscore.equals("6.5")){
				listItemView.list_layt_numbertext.setText("6.5");
				listItemView.list_layt_numbertext.setTextColor(Color.parseColor("#00b3e7"));
				listItemView.list_layt_fentext.setTextColor(Color.parseColor("#00b3e7"));
			}else if(totalscore.equals("7")||totalscore.equals("7.0")){
				listItemView.list_layt_numbertext.setText("7");
				listItemView.list_layt_numbertext.setTextColor(Color.parseColor("#10c583"));
				listItemView.list_layt_fentext.setTextColor(Color.parseColor("#10c583"));
			}else{
				listItemView.list_layt_numbertext.setText(totalscore);
				listItemView.list_layt_numbertext.setTextColor(Color.parseColor("#333333"));
				listItemView.list_layt_fentext.setTextColor(Color.parseColor("#333333"));
			}
			}else{
				listItemView.list_layt_numbertext.setText("暂无分数");
				listItemView.list_layt_fentext.setVisibility(View.GONE);
			}
			
			// 判断闯关box
			if (type.equals("1")) {
				// Type '1' is a single part: the badge shows 'Part' followed by the part value,
				// and totallength goes straight to TimeUtils.formatDuringDisplay as a long.
				String newMessageInfo = "<font color='#646464'>评阅老师：" + teachername + "</font>";
				listItemView.history_transcript_item_status.setText(Html
						.fromHtml(newMessageInfo));

				listItemView.history_transcript_item_left_name.setText("闯关");
				listItemView.history_transcript_item_left_namepart
						.setText("Part"
								+ listItems.get(position).get("part")
										.toString());
				listItemView.history_transcript_item_left_name
						.setTextColor(Color.parseColor("#ffffff"));

				listItemView.history_transcript_item_left_namepart
						.setTextColor(Color.parseColor("#ffffff"));				
				listItemView.history_transcript_item_zong
						.setBackgroundResource(R.drawable.history_transcript_zong_part);
				
				// totallength must parse as an int here, even though this branch formats it
				// through Long.valueOf.
				int longtime = Integer.parseInt(listItems.get(position)
						.get("totallength").toString());

				float totallength1 = Float.parseFloat(listItems.get(position)
						.get("totallength").toString());
				listItemView.history_transcript_item_mid_time
						.setTextColor(Color.parseColor("#ffffff"));
				listItemView.history_transcript_item_mid_time
						.setText(TimeUtils.formatDuringDisplay(Long.valueOf(listItems.get(position)
								.get("totallength").toString())));
			} else if (type.equals("2")) {
				// Type '2' shows a fixed 'Part 1.2.3' badge on the same background as type '1'.
				String newMessageInfo = "<font color='#646464'>评阅老师：" + teachername + "</font>";
				listItemView.history_transcript_item_status.setText(Html
						.fromHtml(newMessageInfo));
				listItemView.history_transcript_item_left_name.setText("模考");
				listItemView.history_transcript_item_left_name
						.setVisibility(View.VISIBLE);
				listItemView.history_transcript_item_left_namepart
						.setText("Part 1.2.3");
				listItemView.history_transcript_item_left_name
						.setTextColor(Color.parseColor("#ffffff"));

				listItemView.history_transcript_item_left_namepart
						.setTextColor(Color.parseColor("#ffffff"));				
				listItemView.history_transcript_item_zong
						.setBackgroundResource(R.drawable.history_transcript_zong_part);
				// Values with four or more characters are divided by 1000 before formatting and
				// shorter ones pass unchanged: '125000' formats 125, while '300' formats 300.
				int longtime = Integer.parseInt(listItems.get(position)
						.get("totallength").toString());

				float totallength1 = Float.parseFloat(listItems.get(position)
						.get("totallength").toString());
				listItemView.history_transcript_item_mid_time
						.setTextColor(Color.parseColor("#ffffff"));
				if (listItems.get(position).get("totallength").toString()
						.length() >= 4) {
					listItemView.history_transcript_item_mid_time
							.setText(TimeUtils.formatDuringDisplay(longtime/1000));
				} else {
					listItemView.history_transcript_item_mid_time
					.setText(TimeUtils.formatDuringDisplay(longtime));
				}

			}
		} else {// 未批改
			// Same trimming as the reviewed branch, applied to recordtime: the last two characters
			// are dropped, so the value needs at least two.
			listItemView.history_transcript_item_text.setText("提交时间:");
			if (listItems.get(position).get("recordtime").toString() != null
					&& !listItems.get(position).get("recordtime").toString()
							.isEmpty()) {

				listItemView.history_transcript_item_time
						.setText(listItems
								.get(position)
								.get("recordtime")
								.toString()
								.substring(0,
										listItems.get(position).get("recordtime")
												.toString().length() - 2));
			} else {
				listItemView.history_transcript_item_time.setText("暂无时间");
			}
			// Hides the score views and shows the evaluated marker; the reviewed branch reverses
			// all three, so a recycled row never keeps the other state's views.
			listItemView.list_layt_numbertext.setVisibility(View.GONE);
			listItemView.list_layt_fentext.setVisibility(View.GONE);
			listItemView.list_layt_evaluatedtext.setVisibility(View.VISIBLE);
			listItemView.list_lay.setBackgroundResource(R.drawable.main_frameworkbg);
			// 判断闯关box
			if (type.equals("1")) {
				// Unreviewed rows name the teacher the work was submitted to and use grey badge
				// text on the model background instead of white text on the part background.
				String newMessageInfo = "<font color='#646464'>提交给~ </font><font color='#646464'>" + teachername + "</font>";
				listItemView.history_transcript_item_status.setText(Html
						.fromHtml(newMessageInfo));
				listItemView.history_transcript_item_left_name.setText("闯关");
				listItemView.history_transcript_item_left_namepart
						.setText("Part"
								+ listItems.get(position).get("part")
										.toString());
				listItemView.history_transcript_item_left_name
						.setTextColor(Color.parseColor("#646464"));

				listItemView.history_transcript_item_left_namepart
						.setTextColor(Color.parseColor("#646464"));			
				listItemView.history_transcript_item_zong
						.setBackgroundResource(R.drawable.history_transcript_zong_model);
				int longtime = Integer.parseInt(listItems.get(position)
						.get("totallength").toString());

				float totallength1 = Float.parseFloat(listItems.get(position)
						.get("totallength").toString());
				listItemView.history_transcript_item_mid_time
						.setTextColor(Color.parseColor("#646464"));
				listItemView.history_transcript_item_mid_time
						.setText(TimeUtils.formatDuringDisplay(Long.valueOf(listItems.get(position)
								.get("totallength").toString())));
			} else if (type.equals("2")) {
				String newMessageInfo = "<font color='#646464'>提交给~ </font><font color='#646464'>" + teachername + "</font>";
				listItemView.history_transcript_item_status.setText(Html
						.fromHtml(newMessageInfo));
				listItemView.history_transcript_item_left_name.setText("模考");
				listItemView.history_transcript_item_left_namepart
						.setText("Part 1.2.3");
				listItemView.history_transcript_item_left_name
						.setVisibility(View.VISIBLE);
				listItemView.history_transcript_item_left_name
						.setTextColor(Color.parseColor("#646464"));

				listItemView.history_transcript_item_left_namepart
						.setTextColor(Color.parseColor("#646464"));
				
				listItemView.history_transcript_item_zong
						.setBackgroundResource(R.drawable.history_transcript_zong_model);
				
				int longtime = Integer.parseInt(listItems.get(position)
						.get("totallength").toString());

				float totallength1 = Float.parseFloat(listItems.get(position)
						.get("totallength").toString());
				listItemView.history_transcript_item_mid_time
						.setTextColor(Color.parseColor("#646464"));
				// Same length rule as the reviewed type '2' row: four or more characters means the
				// value is divided by 1000.
				if (listItems.get(position).get("totallength").toString()
						.length() >= 4) {
					listItemView.history_transcript_item_mid_time
							.setText(TimeUtils.formatDuringDisplay(longtime/1000));
				} else {
					listItemView.history_transcript_item_mid_time
					.setText(TimeUtils.formatDuringDisplay(longtime));
				}

			}
		}

		// A new listener is set on every bind so that a recycled row opens the item now at pos,
		// not the one it first showed.
		listItemView.list_lay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String waitingid = listItems.get(pos).get("waitingid")
						.toString();
				String ishis = listItems.get(pos).get("ishis").toString();
				String type = listItems.get(pos).get("type").toString();
				String part = listItems.get(pos).get("part").toString();
				String hissn = listItems.get(pos).get("hissn").toString();
				// The context must be a HistoryTranscriptActivity or this cast throws
				// ClassCastException on click; all five values are passed on as strings.
				HistoryTranscriptActivity activity = (HistoryTranscriptActivity) context;
				activity.HistoricalDetails(ishis, waitingid, type, part, hissn);
			}
		});

		return convertView;
	}

	/**
	 * Holder for a row's child views, filled once at inflation so rebinding avoids repeated
	 * findViewById lookups.
	 */
	public final class ListItemView { // 自定义控件集合

		public TextView history_transcript_item_status;
		public RelativeLayout history_transcript_item_zong;
		public TextView history_transcript_item_text;
		public TextView history_transcript_item_time;
		public TextView history_transcript_item_left_name;
		public TextView history_transcript_item_left_namepart;
		public TextView history_transcript_item_mid_time;
		public RelativeLayout list_lay;
		public TextView list_layt_numbertext;
		public TextView list_layt_fentext;
		public TextView list_layt_evaluatedtext;

	}
}

/*
 * Backs an expandable list of practice results, where each group row shows an answer and a
 * colour-coded score, and its child rows can play back a recording. Each group map supplies
 * "answer", "score" and a "child" list of maps holding "time" and "recordpath". getGroupView and
 * getChildView bind recycled rows through holders cached in the view tag. In each group, only the
 * child whose index equals the group index shows the playback controls. One shared flag and player
 * let a tap start playback and the next tap stop it.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.utils.CircleProgressBar;
import com.branezo.oral.android.utils.CollectionSoundRecordingAudioPlayerUtils;
import com.branezo.oral.android.utils.CollectionSoundRecordingUtils;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.makeramen.RoundedImageView;

import java.util.List;
import java.util.Map;

/**
 * 练习结果的可展开列表
 */
@SuppressLint("NewApi")
public class PracticeListsAdapter extends BaseExpandableListAdapter {

	public ImageView child_bttom_my_collection_mebokl,child_bttom_my_collection_bok,child_bttom_my_collection_l,
	child_bttom_my_collection_s;
	
	public SharpnessAdapter sap;
	public CollectionSoundRecordingUtils csru;
	CircleProgressBar progressBar;
	private LayoutInflater listContainer;
	private Context context;
	/**
	 * Each entry is one group; its "child" value must be a List of maps, or the casts in
	 * getChildrenCount and getChild fail.
	 */
	private List<Map<String, Object>> group_list;
	private ExpandableListView expandableListView;
	private String topid;
	private View v;
	private int childs = -1;
		
	
	private boolean xno = false;
	
	// 是否正在播放录音
	private boolean lyorno = false;
	
	/**
	 * Holds the most recently started player, so the next tap can stop it.
	 */
	private CollectionSoundRecordingAudioPlayerUtils csra;
	public PracticeListsAdapter(Context context,
			List<Map<String, Object>> group_list, ExpandableListView expandableListView, String topid,SharpnessAdapter sap) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.group_list = group_list;
		this.topid = topid;
		this.sap = sap;
		
		this.expandableListView = expandableListView;
		
	}

	@Override
	public int getGroupCount() {
		return group_list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The unchecked cast relies on "child" holding a List; a group with no "child" key throws
		// here.
		List<Map<String, Object>> item_list = (List<Map<String, Object>>) group_list
				.get(groupPosition).get("child");
		
		return item_list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group_list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List<Map<String, Object>> item_list = (List<Map<String, Object>>) group_list
				.get(groupPosition).get("child");
		return item_list.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so they stay stable only while the list is not reordered.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Inflates and builds the holder only for a new row; recycled rows reuse the holder cached
		// in the tag.
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.practicethin_list,
					parent, false);
			GroupHolder groupHolder = new GroupHolder(convertView);
			convertView.setTag(groupHolder);
		}
		GroupHolder groupHolder = (GroupHolder) convertView.getTag();
		// Drops the <p dir="ltr"> and </p> wrappers, then unescapes &lt; and &gt; before
		// Html.fromHtml. So "&lt;b&gt;hi&lt;/b&gt;" renders as a bold "hi" instead of literal
		// tags.
		groupHolder.answer.setText(Html.fromHtml(group_list.get(groupPosition)
				.get("answer").toString().replaceAll("<p dir=\"ltr\">", "")
				.replaceAll("</p>", "").replaceAll("&lt;", "<")
				.replaceAll("&gt;", ">")));
		groupHolder.scorce.setText(group_list.get(groupPosition).get("score") + "");// 分数
		// A non-numeric score throws here; the value also picks the badge tier, e.g. 80 gives
		// higher, 75.5 gives medium and 59.9 gives low.
		float score = Float.parseFloat(group_list.get(groupPosition).get("score").toString());
		if (score >= 80) {// 80之上
			groupHolder.scorce
					.setBackgroundResource(R.drawable.result_higher);
		} else if (score >= 60 && score < 80) {// 60-80
			groupHolder.scorce
					.setBackgroundResource(R.drawable.result_medium);
		} else {// 60以下
			groupHolder.scorce.setBackgroundResource(R.drawable.result_low);
		}

		return convertView;
	}

	@Override
	@SuppressLint("NewApi")
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.practice_thinthree_child,
					parent, false);
			ItemHolder itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		}

		final ItemHolder itemHolder = (ItemHolder) convertView.getTag();
		
		
		// Only the diagonal child shows the controls: group 2 shows them on child 2 alone, and a
		// group whose child list is shorter than its index plus one shows none.
		if(groupPosition == childPosition){
			
			itemHolder.Practice_thin_three_child_img.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_bo.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_xquan.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_top.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_bottom.setVisibility(View.VISIBLE);
			
			
		// Here the child index equals groupPosition, so this is the map for the row being bound.
		final	Map<String, Object> map = (Map<String, Object>) getChild(groupPosition, groupPosition);
			ImageUtils.studentImageSrc(itemHolder.Practice_thin_three_child_img);
			// "time" is in milliseconds and integer division truncates, so "4500" is shown as 4''.
			int teacherurllengths = Integer.parseInt(map.get("time").toString()) / 1000;
			itemHolder.Practice_thin_three_child_bo.setText(teacherurllengths + "''");
			// A fresh listener is set on every bind, so a recycled view always plays the map of
			// its current position.
			itemHolder.Practice_thin_three_child_bo.setOnClickListener(new View.OnClickListener() {

				
				@Override
				public void onClick(View v) {
					if (!(lyorno)) {
						lyorno = true;
						String recordpath = map.get("recordpath").toString();
							// Only the file name after the last "/" is passed, so "a/b/c.amr"
							// becomes "c.amr"; a path without "/" is used whole, because
							// lastIndexOf returns -1.
							csra = new CollectionSoundRecordingAudioPlayerUtils(context, recordpath.substring(recordpath.lastIndexOf("/") + 1),"aa");
							csra.playQuestion();
							csra.registerPlayOverListeners(new CollectionSoundRecordingAudioPlayerUtils.PlayQuestionOverListeners(){

								@Override
								public void playOver(boolean paramBoolean) {
									// The flag is cleared only when playOver reports false;
									// playOver(true) leaves it set, so the next tap goes to the
									// stop branch.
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
						// Stops whichever player was started last, whatever row was tapped.
						lyorno = false;
						csra.stopPlayQuestion();
						
					}
					
				}
			});
			
			
		}else{
			
			// Controls must be hidden explicitly, because a recycled view may come from a diagonal
			// child that showed them.
			itemHolder.Practice_thin_three_child_img.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_bo.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_xquan.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_top.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_bottom.setVisibility(View.GONE);
			
		}

		return convertView;
	}
	
	
	/**
	 * Caches the child row's view lookups so that findViewById runs only once per inflated view.
	 */
	public class ItemHolder {
		public RoundedImageView Practice_thin_three_child_img;
		public TextView child_groupIcon;
		public ImageView Practice_thin_three_child_xquan;
		
		public TextView Practice_thin_three_child_bo;
		
		public RelativeLayout Practice_thin_three_child_top,Practice_thin_three_child_bottom;

		
		public ItemHolder(View itemView) {
			Practice_thin_three_child_img = (RoundedImageView) itemView.findViewById(R.id.Practice_thin_three_child_img);
			Practice_thin_three_child_xquan = (ImageView) itemView.findViewById(R.id.Practice_thin_three_child_xquan);
			Practice_thin_three_child_bo = (TextView) itemView.findViewById(R.id.Practice_thin_three_child_bo);
			Practice_thin_three_child_top = (RelativeLayout) itemView.findViewById(R.id.Practice_thin_three_child_top);
			Practice_thin_three_child_bottom = (RelativeLayout) itemView.findViewById(R.id.Practice_thin_three_child_bottom);
			

		}
	}

	/**
	 * Caches the answer and score views of a group row.
	 */
	public class GroupHolder {
		public TextView answer;
		public TextView scorce;

		public GroupHolder(View itemView) {
			answer = (TextView) itemView.findViewById(R.id.answer);
			scorce = (TextView) itemView.findViewById(R.id.score);
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable, so the play control's own listener handles the taps.
		return false;
	}
	
	
	
}

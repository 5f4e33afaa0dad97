/*
 * Feeds an ExpandableListView from a list of maps. Each group map supplies a "questtext" header
 * and a "child" list of maps, and each child map supplies a "time" length and a "recordpath". Only
 * the child whose position equals its group's position shows a recording row, sized by time bucket
 * and screen width; every other child hides that row. Group clicks are handled here, so clicking a
 * new group collapses the one clicked before and stops any playback. Playback state lives in the
 * shared fields lyorno, csra and apAnimation, so one recording at a time is played and animated
 * across all rows.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.StudentEnterTranscriptActivity;
import com.branezo.oral.android.utils.AudioPlayerAnimationUtils;
import com.branezo.oral.android.utils.CircleProgressBar;
import com.branezo.oral.android.utils.CollectionSoundRecordingAudioPlayerUtils;
import com.branezo.oral.android.utils.CollectionSoundRecordingUtils;
import com.branezo.oral.android.utils.CollectionlRecorderUtil;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.utils.TimeUtils;
import com.makeramen.RoundedImageView;

import java.util.List;
import java.util.Map;

/*
 * Adapter / 薄弱环节训练
 * */
@SuppressLint("NewApi")
public class PracticeThinThreeListAdapter extends BaseExpandableListAdapter {

	/**
	 * Backing data, one map per group. It is kept by reference, so changes made by a caller reach
	 * the adapter directly.
	 */
	private List<Map<String, Object>> group_list;
	private Context context;
	/**
	 * Used by the group click handler to expand and collapse groups directly. That handler returns
	 * true, which replaces the list's default toggle.
	 */
	private ExpandableListView expandableListView;// 全局
	/**
	 * Set by casting the constructor's context, so the adapter can only be built with a
	 * StudentEnterTranscriptActivity. Any other context throws ClassCastException.
	 */
	public StudentEnterTranscriptActivity myc;
	CircleProgressBar progressBar;
	public SharpnessAdapter sap;// 清晰度
	public ImageView child_bttom_my_collection_s;
	public ImageView child_bttom_my_collection_mebokl;
	public ImageView child_bttom_my_collection_bok;
	/**
	 * Player for the recording now playing. It is replaced on each new play and used later to stop
	 * it, so it is non-null only after the first play click.
	 */
	public CollectionSoundRecordingAudioPlayerUtils csra;
	public CollectionSoundRecordingUtils csru;
	/**
	 * One animation helper shared by all rows. Starting the animation on a row and stopping it
	 * from anywhere both go through this instance.
	 */
	private AudioPlayerAnimationUtils apAnimation;// 动画
	private LayoutInflater listContainer; // 视图容器
	private View v;
	private boolean xno = true;
	/**
	 * True while a recording is playing. It decides whether the play button starts or stops, and
	 * it tells the group click handler whether there is playback to stop.
	 */
	private boolean lyorno = false;

	/**
	 * Position of the group clicked last, or -1 before any click. The click handler compares each
	 * click against it to choose between first open, switch and toggle.
	 */
	private int lastClick = -1;// 未选中状态
	private String topid;
	private int screenWidth;

	// 录音时长分段界限
	private int one = 1;
	/**
	 * Together with one, these are the lower bounds of five half-open buckets: [1,20), [20,40),
	 * [40,60), [60,80) and 80 or more. A time below one matches none of them, and the row keeps
	 * whatever widths its recycled view last had.
	 */
	private int two = 20;
	private int three = 40;
	private int four = 60;
	private int five = 80;
	public ImageView child_bttom_my_collection_l;

	/**
	 * Stores its inputs and builds the inflater used for both row types. It then starts a
	 * background thread that calls CollectionlRecorderUtil.getRecorder with the context, so that
	 * call does not run on the constructing thread. The constructor returns without waiting for
	 * it.
	 */
	public PracticeThinThreeListAdapter(Context context, List<Map<String, Object>> group_list,
			ExpandableListView expandableListView, String topid, int screenWidth) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.group_list = group_list;
		this.topid = topid;
		this.screenWidth = screenWidth;
		this.expandableListView = expandableListView;
		myc = (StudentEnterTranscriptActivity) context;
		apAnimation = new AudioPlayerAnimationUtils();
		final Context con = this.context;
		new Thread(new Runnable() {
			@Override
			public void run() {
				CollectionlRecorderUtil.getRecorder(con);
			}
		}).start();

	}

	@Override
	public int getGroupCount() {
		return group_list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Assumes every group map holds a "child" list. The cast is unchecked, and a map without
		// that key yields null, which throws NullPointerException on size().
		List<Map<String, Object>> item_list = (List<Map<String, Object>>) (group_list.get(groupPosition).get("child"));
		return item_list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group_list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List<Map<String, Object>> item_list = (List<Map<String, Object>>) (group_list.get(groupPosition).get("child"));
		return item_list.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves, in both getGroupId and getChildId. A given id names
		// the same item only while the lists keep their order.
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
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children never take selection; the play area inside a child handles its own clicks.
		return false;
	}

	/**
	 * Caches the four header views once per inflated header, so a recycled header skips the
	 * findViewById lookups.
	 */
	public class GroupHolder {

		public TextView Practicethin_groupto;
		public TextView Practicethin_groupto_x;
		public ImageView Practicethin_groupto_wen;
		public ImageView Practicethin_groupto_yin;

		public GroupHolder(View view) {
			Practicethin_groupto = (TextView) view.findViewById(R.id.Practicethin_groupto);
			Practicethin_groupto_x = (TextView) view.findViewById(R.id.Practicethin_groupto_x);
			Practicethin_groupto_wen = (ImageView) view.findViewById(R.id.Practicethin_groupto_wen);
			Practicethin_groupto_yin = (ImageView) view.findViewById(R.id.Practicethin_groupto_yin);
		}
	}

	/**
	 * Caches the child row's views, including the three aperture images that the play animation
	 * drives.
	 */
	public class ItemHolder {

		/** 图标 */
		public RoundedImageView Practice_thin_three_child_img;// 小图
		public ImageView Practice_thin_three_child_xquan;// 小圈
		public RelativeLayout Practice_thin_three_child_bo;// 播放
		public RelativeLayout Practice_thin_three_child_top;
		public RelativeLayout Practice_thin_three_child_bottom;
		public TextView Practice_thin_three_child_botext;// 时间内容
		public ImageView Practice_thin_three_child_null;// 空白
		public ImageView Practice_thin_three_child_saperture1;
		public ImageView Practice_thin_three_child_saperture2;
		public ImageView Practice_thin_three_child_saperture3;

		public ItemHolder(View view) {
			Practice_thin_three_child_img = (RoundedImageView) view.findViewById(R.id.Practice_thin_three_child_img);
			Practice_thin_three_child_xquan = (ImageView) view.findViewById(R.id.Practice_thin_three_child_xquan);
			Practice_thin_three_child_bo = (RelativeLayout) view.findViewById(R.id.Practice_thin_three_child_bo);
			Practice_thin_three_child_top = (RelativeLayout) view.findViewById(R.id.Practice_thin_three_child_top);
			Practice_thin_three_child_bottom = (RelativeLayout) view
					.findViewById(R.id.Practice_thin_three_child_bottom);
			Practice_thin_three_child_botext = (TextView) view.findViewById(R.id.Practice_thin_three_child_botext);
			Practice_thin_three_child_null = (ImageView) view.findViewById(R.id.Practice_thin_three_child_null);
			Practice_thin_three_child_saperture1 = (ImageView) view
					.findViewById(R.id.Practice_thin_three_child_saperture1);
			Practice_thin_three_child_saperture2 = (ImageView) view
					.findViewById(R.id.Practice_thin_three_child_saperture2);
			Practice_thin_three_child_saperture3 = (ImageView) view
					.findViewById(R.id.Practice_thin_three_child_saperture3);

		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		// A header is inflated only when there is no view to recycle. The holder is stored as the
		// view's tag and read back when the view is reused.
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.practice_thinthree_group_header, parent, false);
			groupHolder = new GroupHolder(convertView);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}

		// These are reset on every bind because a recycled header may carry the state of its
		// previous group: the two icons are hidden and the second text is shown.
		groupHolder.Practicethin_groupto_wen.setVisibility(View.GONE);
		groupHolder.Practicethin_groupto_yin.setVisibility(View.GONE);
		groupHolder.Practicethin_groupto_x.setVisibility(View.VISIBLE);
		// 文字
		groupHolder.Practicethin_groupto.setText(group_list.get(groupPosition).get("questtext").toString());
		// 同一时间只展开一组
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Example: a first click on group 2 expands it. A later click on group 4 collapses
				// 2 and expands 4. A further click on 4 collapses it, and one more reopens it.
				if (lastClick == -1) {// 第一次
					expandableListView.expandGroup(groupPosition);
				}
				if (lastClick != -1 && lastClick != groupPosition) {// 切换（收）
					expandableListView.collapseGroup(lastClick);
					expandableListView.expandGroup(groupPosition);
					// Leaving a group while a recording plays stops the player and the animation.
					// It also clears the flag, so the next play click starts a recording instead
					// of stopping one.
					if (lyorno) {
						lyorno = false;
						csra.stopPlayQuestion();
						apAnimation.AudioPlayerAnimationStudentEel();
					}
				} else if (lastClick == groupPosition) {
					if (expandableListView.isGroupExpanded(groupPosition)) {
						expandableListView.collapseGroup(groupPosition);
					} else if (!expandableListView.isGroupExpanded(groupPosition)) {
						expandableListView.expandGroup(groupPosition);
					}
				}
				// Recorded after every click, so the next click is compared with this group.
				lastClick = groupPosition;
				return true;
			}

			private GroupHolder groupHolders;
		});

		return convertView;
	}

	@SuppressLint("NewApi")
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		final ItemHolder itemHolder;

		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.practice_thinthree_child, parent, false);
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();

		}

		// Only the diagonal child gets the recording row, where child index equals group index,
		// for example child 1 of group 1. Views are recycled, so each shown part is set back to
		// VISIBLE here and to GONE in the else branch.
		if (groupPosition == childPosition) {

			itemHolder.Practice_thin_three_child_img.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_bo.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_xquan.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_top.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_bottom.setVisibility(View.VISIBLE);
			final Map<String, Object> map = (Map<String, Object>) getChild(groupPosition, childPosition);
			// 小圆
			ImageUtils.studentImageSrc(itemHolder.Practice_thin_three_child_img);
			// 长短控制
			if (screenWidth == 1080 || screenWidth == 720) {
				// Each comparison parses "time" again with Long.valueOf, so it must be the string
				// form of a whole number. A non-numeric value throws NumberFormatException.
				if (Long.valueOf(map.get("time").toString().toString()) >= one
						&& Long.valueOf(map.get("time").toString().toString()) < two) {
					ViewGroup.LayoutParams param1 = itemHolder.Practice_thin_three_child_null.getLayoutParams();
					param1.width = 100;
					itemHolder.Practice_thin_three_child_null.setLayoutParams(param1);
					ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
					param.width = 160;
					itemHolder.Practice_thin_three_child_bo.setLayoutParams(param);
				} else if (Long.valueOf(map.get("time").toString().toString()) >= two
						&& Long.valueOf(map.get("time").toString().toString()) < three) {
					ViewGroup.LayoutParams param1 = itemHolder.Practice_thin_three_child_null.getLayoutParams();
					param1.width = 160;
					itemHolder.Practice_thin_three_child_null.setLayoutParams(param1);
					ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
					param.width = 220;
					itemHolder.Practice_thin_three_child_bo.setLayoutParams(param);
				} else if (Long.valueOf(map.get("time").toString().toString()) >= three
						&& Long.valueOf(map.get("time").toString().toString()) < four) {
					ViewGroup.LayoutParams param1 = itemHolder.Practice_thin_three_child_null.getLayoutParams();
					param1.width = 220;
					itemHolder.Practice_thin_three_child_null.setLayoutParams(param1);
					ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
					param.width = 280;
					itemHolder.Practice_thin_three_child_bo.setLayoutParams(param);
				} else if (Long.valueOf(map.get("time").toString().toString()) >= four
						&& Long.valueOf(map.get("time").toString().toString()) < five) {
					ViewGroup.LayoutParams param1 = itemHolder.Practice_thin_three_child_null.getLayoutParams();
					param1.width = 280;
					itemHolder.Practice_thin_three_child_null.setLayoutParams(param1);
					ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
					param.width = 340;
					itemHolder.Practice_thin_three_child_bo.setLayoutParams(param);
				} else if (Long.valueOf(map.get("time").toString().toString()) >= five) {
					// Times of 80 and above all share the widest sizes here, 340 and 400.
					ViewGroup.LayoutParams param1 = itemHolder.Practice_thin_three_child_null.getLayoutParams();
					param1.width = 340;
					itemHolder.Practice_thin_three_child_null.setLayoutParams(param1);
					ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
					param.width = 400;
					itemHolder.Practice_thin_three_child_bo.setLayoutParams(param);
				}
			} else if (screenWidth == 480 || screenWidth == 320 || screenWidth == 240) {
				if (Long.valueOf(map.get("time").toString().toString()) >= one
						&& Long.valueOf(map.get("time").toString().toString()) < two) {
					ViewGroup.LayoutParams param1 = itemHolder.Practice_thin_three_child_null.getLayoutParams();
					param1.width = 100;
					itemHolder.Practice_thin_three_child_null.setLayoutParams(param1);
					ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
					param.width = 140;
					itemHolder.Practice_thin_three_child_bo.setLayoutParams(param);
				} else if (Long.valueOf(map.get("time").toString().toString()) >= two
						&& Long.valueOf(map.get("time").toString().toString()) < three) {
					ViewGroup.LayoutParams param1 = itemHolder.Practice_thin_three_child_null.getLayoutParams();
					param1.width = 140;
					itemHolder.Practice_thin_three_child_null.setLayoutParams(param1);
					ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
					param.width = 180;
					itemHolder.Practice_thin_three_child_bo.setLayoutParams(param);
				} else if (Long.valueOf(map.get("time").toString().toString()) >= three
						&& Long.valueOf(map.get("time").toString().toString()) < four) {
					ViewGroup.LayoutParams param1 = itemHolder.Practice_thin_three_child_null.getLayoutParams();
					param1.width = 180;
					itemHolder.Practice_thin_three_child_null.setLayoutParams(param1);
					ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
					param.width = 220;
					itemHolder.Practice_thin_three_child_bo.setLayoutParams(param);
				} else if (Long.valueOf(map.get("time").toString().toString()) >= four
						&& Long.valueOf(map.get("time").toString().toString()) < five) {
					ViewGroup.LayoutParams param1 = itemHolder.Practice_thin_three_child_null.getLayoutParams();
					param1.width = 220;
					itemHolder.Practice_thin_three_child_null.setLayoutParams(param1);
					ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
					param.width = 260;
					itemHolder.Practice_thin_three_child_bo.setLayoutParams(param);
				} else if (Long.valueOf(map.get("time").toString().toString()) >= five) {
					ViewGroup.LayoutParams param1 = itemHolder.Practice_thin_three_child_null.getLayoutParams();
					param1.width = 260;
					itemHolder.Practice_thin_three_child_null.setLayoutParams(param1);
					ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
					param.width = 300;
					itemHolder.Practice_thin_three_child_bo.setLayoutParams(param);
				}
			}

			// 时间
			itemHolder.Practice_thin_three_child_botext.setVisibility(View.VISIBLE);
			// The label formats the same "time" value that chose the widths above.
			itemHolder.Practice_thin_three_child_botext
					.setText(TimeUtils.formatDuringDisplay(Long.valueOf(map.get("time").toString().toString())));

			// 录音
			itemHolder.Practice_thin_three_child_bo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The button toggles on the shared flag. With nothing playing, it starts this
					// row's recording; otherwise it stops whatever is playing, even a recording
					// started from another row.
					if (!lyorno) {
						lyorno = true;
						// Only the file name after the last slash is passed on, so
						// "dir/sub/rec.amr" becomes "rec.amr". A path with no slash is used whole,
						// because lastIndexOf returns -1 and the substring starts at 0.
						final String recordpath = map.get("recordpath").toString();
						csra = new CollectionSoundRecordingAudioPlayerUtils(context,
								recordpath.substring(recordpath.lastIndexOf("/") + 1), "aa");
						csra.playQuestion();
						// The animation runs on this row's three aperture images until a natural
						// end or a stop call ends it.
						apAnimation.AudioPlayerAnimationStudent(itemHolder.Practice_thin_three_child_saperture1,
								itemHolder.Practice_thin_three_child_saperture2,
								itemHolder.Practice_thin_three_child_saperture3);
						// 注册播放完毕监听
						csra.registerPlayOverListeners(
								new CollectionSoundRecordingAudioPlayerUtils.PlayQuestionOverListeners() {
									@Override
									public void playOver(boolean isUserStop) {
										// Only a natural end clears the flag here. A stop made by
										// the user clears the flag where that stop is made.
										if (!isUserStop) {
											lyorno = false;
											apAnimation.AudioPlayerAnimationStudentEel();
										}

									}

									// Pause and resume events are ignored; the flag and the
									// animation change only on an end or a stop.
									@Override
									public void playPause() {

									}

									@Override
									public void playContinue() {

									}
								});
					} else {
						// The flag and animation are cleared here because playOver leaves them
						// alone when the stop comes from the user.
						lyorno = false;// 播放结束
						csra.stopPlayQuestion();
						apAnimation.AudioPlayerAnimationStudentEel();

					}
				}
			});
		} else {
			// Non-diagonal children hide all six views that the diagonal branch shows.
			itemHolder.Practice_thin_three_child_img.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_bo.setVisibility(View.GONE);

			itemHolder.Practice_thin_three_child_botext.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_xquan.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_top.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_bottom.setVisibility(View.GONE);

		}
		return convertView;
	}

}

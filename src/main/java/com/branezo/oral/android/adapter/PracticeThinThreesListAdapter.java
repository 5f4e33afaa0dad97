/*
 * Backs an expandable list with one group per practice question, where each group's child row
 * shows the student's total recorded time and any teacher feedback as text, audio or both. Row
 * data comes from the group maps passed in. The recorded answers come from a local greenDAO
 * "answer" database, queried by topic, part, question, level "3" and the current user id. Tapping
 * the student bar plays the recorded answer through rAudioPlayer, and tapping the teacher bar
 * plays the teacher clip through tAudioPlayer. The ctyesorno and tyesorno flags and the audio
 * callbacks coordinate which player is active. forceStop tells a user stop apart from playback
 * reaching its end, which is what drives the question-then-answer chain through soundhandler.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.StudentEnterTranscriptActivity;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.DaoMaster;
import com.branezo.oral.android.dao.DaoSession;
import com.branezo.oral.android.dao.PartDaoImpl;
import com.branezo.oral.android.entity.PartCheckpointHardOfHearingEntity;
import com.branezo.oral.android.utils.AudioPlayerAnimationUtils;
import com.branezo.oral.android.utils.CircleProgressBar;
import com.branezo.oral.android.utils.CollectionSoundRecordingUtils;
import com.branezo.oral.android.utils.CollectionlRecorderUtil;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.android.utils.TimeUtils;
import com.makeramen.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class PracticeThinThreesListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater listContainer;
	/**
	 * Each group map needs "questtext" and a "child" list, and each child map needs "questionid",
	 * "teacherurl", "teachericon", "teacherevaluate" and "teacherurllength" as non-null values,
	 * because they are read with toString().
	 */
	private List<Map<String, Object>> group_list;
	private ExpandableListView expandableListView;
	private AudioPlayerAnimationUtils apAnimation;
	public CollectionSoundRecordingUtils csru;

	public AudioPlayer mAudioPlayer;
	public AudioPlayer rAudioPlayer;
	public AudioPlayer tAudioPlayer;
	private PlayQuestionOverListener mPlayQuestionOverListener;
	private PlayQuestionOverListener rPlayQuestionOverListener;

	public ImageView child_bttom_my_collection_bok;
	public ImageView child_bttom_my_collection_l;
	public ImageView child_bttom_my_collection_s;
	public ImageView child_bttom_my_collection_mebokl;

	/**
	 * Holds the constructor's Context cast to StudentEnterTranscriptActivity, so the adapter can
	 * only be built from that activity.
	 */
	public StudentEnterTranscriptActivity myc;
	public OralApplication studnetdeclare;
	/**
	 * Total of the LONGTIME column for the child row being bound; getChildView resets it to 0 and
	 * overwrites it on every bind.
	 */
	private int cgtime;
	/**
	 * Question id of the last student bar tapped; playQuestion and playQuestion1 both use it as
	 * the QUESTIONID query parameter, so a tap must set it before playback starts.
	 */
	private String bfquestid;
	private boolean xno = false;
	/**
	 * Index into pcroundall's question list; playQuestion1 increments it when it finds no
	 * recordings, and playQuestion resets it to 0 once it passes the end of the list.
	 */
	private int currentQuestionNumber = 0;
	/**
	 * Index into pcidall's recording list; this class only ever assigns it 0, so startPlayRouder
	 * always plays the first matching recording.
	 */
	private int currentRoundNumber = 0;
	/**
	 * Starts true and is not reassigned in this class, so playQuestion and playQuestion1 always
	 * reach their start call.
	 */
	private boolean homePressed = true;
	/**
	 * Set to true just before a user-requested stop and back to false after each start; the onStop
	 * callbacks pass it on, so listeners run their end-of-playback chaining only when playback
	 * ends on its own.
	 */
	private volatile boolean forceStop = false;
	private String part;
	/**
	 * ctyesorno is true while student playback is active and tyesorno while teacher playback is
	 * active; the click handlers read them to decide between starting and stopping playback.
	 */
	private boolean ctyesorno, tyesorno;
	/**
	 * Matched against exact pixel values only (1080, 720, 480, 320, 240); any other width skips
	 * every bar-sizing branch.
	 */
	private int screenWidth;
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	private PartDaoImpl partDao;
	/**
	 * Holds the QUESTIONURL values playQuestion reads for the current question, one entity per
	 * database row.
	 */
	private PartCheckpointHardOfHearingEntity pcroundall;
	private String topid;
	private SQLiteDatabase partdb;
	public SharpnessAdapter sap;
	CircleProgressBar progressBar;
	private View v;
	/**
	 * Holds the file names taken from AUDIOURL by playQuestion1; it is reused without a new query
	 * while rounderdistinct is true.
	 */
	private PartCheckpointHardOfHearingEntity pcidall;
	/**
	 * When true, playQuestion1 skips its query and soundhandler skips message 1; playQuestion sets
	 * it true once its question list is used up.
	 */
	private boolean rounderdistinct = false;
	/**
	 * playQuestion queries again while this is false; this class only ever assigns it false.
	 */
	private boolean qustiondistinct = false;

	/**
	 * Duration bucket limits for bar widths: [1,20), [20,40), [40,60), [60,80) and 80 or more,
	 * compared against the summed LONGTIME and teacherurllength values.
	 */
	private int one = 1;
	private int two = 20;
	private int three = 40;
	private int four = 60;
	private int five = 80;

	/**
	 * Group position of the previous group click, or -1 before the first click; the group click
	 * listener uses it to keep only one group expanded.
	 */
	private int lastClick = -1;

	/**
	 * Opens the "answer" database synchronously and gets the question and teacher players. The
	 * recorder is set up on a separate thread so that work does not block construction.
	 */
	public PracticeThinThreesListAdapter(Context context, List<Map<String, Object>> group_list, ExpandableListView expandableListView, String topid, int screenWidth,
			String part) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.group_list = group_list;
		this.topid = topid;
		this.part = part;
		this.screenWidth = screenWidth;
		this.apAnimation = new AudioPlayerAnimationUtils();
		this.expandableListView = expandableListView;
		this.myc = (StudentEnterTranscriptActivity) context;

		// 在后台线程中初始化录音器
		final Context con = this.context;
		// Runs CollectionlRecorderUtil.getRecorder on a plain background thread, so the recorder
		// may not be ready yet when the first rows are bound.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CollectionlRecorderUtil.getRecorder(con);
			}
		}).start();

		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "answer", null);// 创建数据库answer
		this.partdb = helper.getWritableDatabase();// 获取可写的数据库
		this.daoMaster = new DaoMaster(partdb);// 这样就可以使用greenDao提供的api了
		this.daoSession = daoMaster.newSession();
		this.partDao = daoSession.getNoteDao();

		// Both player fields start out null, so these checks always pass in the constructor;
		// rAudioPlayer is not set here, and playQuestion1 fetches it on each call.
		if (mAudioPlayer == null) {
			this.mAudioPlayer = AudioPlayer.getAudioPlayer();
		}
		if (tAudioPlayer == null) {
			this.tAudioPlayer = AudioPlayer.getAudioPlayer();
		}
	}

	@Override
	public int getGroupCount() {
		return group_list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Divides the child list's size by itself, which gives exactly one child row for any
		// non-empty list.
		List<Map<String, Object>> item_list = (List<Map<String, Object>>) group_list.get(groupPosition).get("child");
		return item_list.size() / item_list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group_list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Looks up the child by index in the group's "child" list. Callers in this class pass
		// groupPosition as the index, so each group's list must hold at least groupPosition+1
		// entries.
		List<Map<String, Object>> item_list = (List<Map<String, Object>>) group_list.get(groupPosition).get("child");
		return item_list.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// IDs are the raw positions from getGroupId and getChildId.
		return true;
	}

	/**
	 * 组
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Reuses a recycled header when one is passed in and rebinds every field, since a recycled
		// header still shows the last group's state.
		GroupHolder groupHolder = null;
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.practice_thinthree_group_header, parent, false);
			groupHolder = new GroupHolder(convertView);
			convertView.setTag(groupHolder);
		}
		groupHolder = (GroupHolder) convertView.getTag();
		// The extra label is always hidden for this list.
		groupHolder.Practicethin_groupto_x.setVisibility(View.GONE);
		// Reads the child map at index groupPosition, the same entry getChildView shows, so the
		// header icons match the teacher data in the expanded row.
		Map<String, Object> maps = (Map<String, Object>) getChild(groupPosition, groupPosition);
		groupHolder.Practicethin_groupto.setText(group_list.get(groupPosition).get("questtext").toString());
		String turl = maps.get("teacherurl").toString();
		String teacherevaluate = maps.get("teacherevaluate").toString();
		// The four branches reduce to: the text icon shows only if teacherevaluate is non-empty,
		// and the audio icon shows only if teacherurl is non-empty. With both empty, neither
		// shows.
		if (turl.length() == 0 && teacherevaluate.length() != 0) {
			groupHolder.Practicethin_groupto_wen.setVisibility(View.VISIBLE);
			groupHolder.Practicethin_groupto_yin.setVisibility(View.GONE);
		} else if (turl.length() != 0 && teacherevaluate.length() == 0) {
			groupHolder.Practicethin_groupto_yin.setVisibility(View.VISIBLE);
			groupHolder.Practicethin_groupto_wen.setVisibility(View.GONE);
		} else if (turl.length() != 0 && teacherevaluate.length() != 0) {
			groupHolder.Practicethin_groupto_wen.setVisibility(View.VISIBLE);
			groupHolder.Practicethin_groupto_yin.setVisibility(View.VISIBLE);
		} else {
			groupHolder.Practicethin_groupto_wen.setVisibility(View.GONE);
			groupHolder.Practicethin_groupto_yin.setVisibility(View.GONE);

		}

		// The list keeps a single listener, so this call runs on every header bind and replaces
		// the previous listener with an identical one. All its state is in the lastClick field,
		// not in the header.
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Example: the first click on group 2 expands it. A later click on group 5
				// collapses 2, expands 5 and stops any playback. Clicking 5 again collapses it,
				// and clicking once more expands it again.
				if (lastClick == -1) {
					expandableListView.expandGroup(groupPosition);
				}
				if (lastClick != -1 && lastClick != groupPosition) {
					expandableListView.collapseGroup(lastClick);
					expandableListView.expandGroup(groupPosition);
					// Switching groups stops the student and teacher players so audio from a
					// collapsed row does not keep playing.
					if (ctyesorno == true) {
						stopPlayQuestion();
						apAnimation.AudioPlayerAnimationStudentEel();
					}
					if (tyesorno == true) {
						stopTPlayQuestion();
						apAnimation.AudioPlayerAnimationTeacherEel();
					}
				} else if (lastClick == groupPosition) {
					if (expandableListView.isGroupExpanded(groupPosition)) {
						expandableListView.collapseGroup(groupPosition);
					} else if (!expandableListView.isGroupExpanded(groupPosition)) {
						expandableListView.expandGroup(groupPosition);
					}
				}
				lastClick = groupPosition;
				// Returning true consumes the click, so the list's default toggle does not run on
				// top of the expand and collapse calls above.
				return true;
			}
		});

		return convertView;
	}

	/**
	 * Binds the single child row. It reads the question and teacher data from the child map, sums
	 * the student's recording time from the database, sizes the student and teacher bars by
	 * duration bucket and screen width, and attaches the play and stop click handlers.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.practice_thinthrees_child, parent, false);
			ItemHolder holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		}
		final ItemHolder itemHolder = (ItemHolder) convertView.getTag();
		final Map<String, Object> map = (Map<String, Object>) getChild(groupPosition, groupPosition);
		// Reset before summing because cgtime is an adapter field shared by every row bound.
		cgtime = 0;

		// Recycled rows may still carry visibility from an earlier bind, so the main views are set
		// visible first and then hidden by the branches below as needed.
		itemHolder.Practice_thin_three_child_main.setVisibility(View.VISIBLE);
		itemHolder.Practice_thin_three_child_right_infn.setVisibility(View.VISIBLE);
		itemHolder.Practice_thin_three_child_right_bo.setVisibility(View.VISIBLE);
		itemHolder.Practice_thin_three_child_right_xquan.setVisibility(View.VISIBLE);
		itemHolder.Practice_thin_three_child_xquan.setVisibility(View.VISIBLE);
		itemHolder.Practice_thin_three_child_right_img.setVisibility(View.VISIBLE);
		itemHolder.Practice_thin_three_child_bo.setVisibility(View.VISIBLE);
		itemHolder.Practice_thin_three_child_img.setVisibility(View.VISIBLE);

		ImageUtils.studentImageSrc(itemHolder.Practice_thin_three_child_img);
		final String qsid = map.get("questionid").toString();
		final String teacherurl = map.get("teacherurl").toString();
		final String ticon = map.get("teachericon").toString();
		final String teacherevaluate = map.get("teacherevaluate").toString();
		final String teacherurllength = map.get("teacherurllength").toString();

		// Runs a query on every bind of this row. Each matching level-3 row for this topic, part,
		// question and user adds its LONGTIME value to cgtime.
		Cursor cursorctime = partdb.rawQuery("select *  from " + partDao.getTablename()
				+ " where TOPICID = ? and PARTID= ? and QUESTIONID= ? and LEVEL= ? and USERID=?", new String[] { topid, part, qsid, "3",
				String.valueOf(SharedPreferenceUtil.getUserId()) });

		cursorctime.moveToFirst();
		while (!cursorctime.isAfterLast()) {
			int timeIndex = cursorctime.getColumnIndex("LONGTIME");
			String longTime = cursorctime.getString(timeIndex);
			// LONGTIME must be a decimal integer string; Integer.parseInt throws
			// NumberFormatException on anything else.
			int longTimes = Integer.parseInt(longTime);
			cgtime = cgtime + longTimes;
			cursorctime.moveToNext();
		}
		cursorctime.close();
		// The spacer and student bar widths grow with the bucket. For example, cgtime 25 falls in
		// [20,40), which gives a spacer of 160 and a bar of 220 on 1080 or 720 wide screens, or
		// 140 and 180 on smaller ones. Below 1, or at an unlisted width, no branch runs and the
		// view keeps its previous width.
		if (screenWidth == 1080 || screenWidth == 720) {
			if (Long.valueOf(cgtime) >= one && Long.valueOf(cgtime) < two) {
				ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 100;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 160;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			} else if (Long.valueOf(cgtime) >= two && Long.valueOf(cgtime) < three) {
				ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 160;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 220;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			} else if (Long.valueOf(cgtime) >= three && Long.valueOf(cgtime) < four) {
				ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 220;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 280;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			} else if (Long.valueOf(cgtime) >= four && Long.valueOf(cgtime) < five) {
				ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 280;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 340;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			} else if (Long.valueOf(cgtime) >= five) {
				ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 340;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 400;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			}
		} else if (screenWidth == 480 || screenWidth == 320 || screenWidth == 240) {
			if (Long.valueOf(cgtime) >= one && Long.valueOf(cgtime) < two) {
				ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 100;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 140;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			} else if (Long.valueOf(cgtime) >= two && Long.valueOf(cgtime) < three) {
				ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 140;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 180;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			} else if (Long.valueOf(cgtime) >= three && Long.valueOf(cgtime) < four) {
				ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 180;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 220;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			} else if (Long.valueOf(cgtime) >= four && Long.valueOf(cgtime) < five) {
				ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 220;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 260;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			} else if (Long.valueOf(cgtime) >= five) {
				ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 260;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 300;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			}
		}
		// Labels the bar with the summed time, including 0 when no rows matched.
		itemHolder.Practice_thin_three_child_botexts.setText(TimeUtils.formatDuringDisplay(Long.valueOf(cgtime)));

		// There are four teacher layouts. Audio only sizes and shows the teacher bar and hides the
		// text bubble. Text only shows the bubble and hides the bar. Neither hides both
		// containers. Both sizes the bar and shows the bubble and the bar together.
		if (teacherevaluate.equals("") && !teacherurl.equals("")) {
			if (screenWidth == 1080 || screenWidth == 720) {
				// teacherurllength is parsed with Long.valueOf only in the branches where
				// teacherurl is non-empty, so it must be numeric there. The widths follow the same
				// bucket table as the student bar.
				if (Long.valueOf(teacherurllength) >= one && Long.valueOf(teacherurllength) < two) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 160;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				} else if (Long.valueOf(teacherurllength) >= two && Long.valueOf(teacherurllength) < three) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 220;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				} else if (Long.valueOf(teacherurllength) >= three && Long.valueOf(teacherurllength) < four) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 280;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				} else if (Long.valueOf(teacherurllength) >= four && Long.valueOf(teacherurllength) < five) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 340;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				} else if (Long.valueOf(teacherurllength) >= five) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 400;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}
			} else if (screenWidth == 480 || screenWidth == 320 || screenWidth == 240) {
				if (Long.valueOf(teacherurllength) >= one && Long.valueOf(teacherurllength) < two) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 140;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				} else if (Long.valueOf(teacherurllength) >= two && Long.valueOf(teacherurllength) < three) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 180;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				} else if (Long.valueOf(teacherurllength) >= three && Long.valueOf(teacherurllength) < four) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 220;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				} else if (Long.valueOf(teacherurllength) >= four && Long.valueOf(teacherurllength) < five) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 260;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				} else if (Long.valueOf(teacherurllength) >= five) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 300;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}
			}

			itemHolder.Practice_thin_three_child_right_infn.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_right_botext.setText(TimeUtils.formatDuringDisplay(Long.valueOf(teacherurllength)));
			itemHolder.Practice_thin_three_child_right_bo.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_right.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_right_rbo.setVisibility(View.VISIBLE);

		} else if (!teacherevaluate.equals("") && teacherurl.equals("")) {
			itemHolder.Practice_thin_three_child_right_infn.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_right_infn.setText(teacherevaluate);
			itemHolder.Practice_thin_three_child_right_bo.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_right.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_right_rbo.setVisibility(View.GONE);
		} else if (teacherevaluate.equals("") && teacherurl.equals("")) {
			itemHolder.Practice_thin_three_child_right.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_right_rbo.setVisibility(View.GONE);
		} else {
			if (screenWidth == 1080 || screenWidth == 720) {
				if (Long.valueOf(teacherurllength) >= one && Long.valueOf(teacherurllength) < two) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 160;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				} else if (Long.valueOf(teacherurllength) >= two && Long.valueOf(teacherurllength) < three) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 220;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				} else if (Long.valueOf(teacherurllength) >= three && Long.valueOf(teacherurllength) < four) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 280;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				} else if (Long.valueOf(teacherurllength) >= four && Long.valueOf(teacherurllength) < five) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 340;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				} else if (Long.valueOf(teacherurllength) >= five) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 400;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}
			} else if (screenWidth == 480 || screenWidth == 320 || screenWidth == 240) {
				if (Long.valueOf(teacherurllength) >= one && Long.valueOf(teacherurllength) < two) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 140;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				} else if (Long.valueOf(teacherurllength) >= two && Long.valueOf(teacherurllength) < three) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 180;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				} else if (Long.valueOf(teacherurllength) >= three && Long.valueOf(teacherurllength) < four) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 220;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				} else if (Long.valueOf(teacherurllength) >= four && Long.valueOf(teacherurllength) < five) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 260;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				} else if (Long.valueOf(teacherurllength) >= five) {
					ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 300;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}
			}
			itemHolder.Practice_thin_three_child_right_infn.setText(teacherevaluate);
			itemHolder.Practice_thin_three_child_right.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_right_rbo.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_right_botext.setText(TimeUtils.formatDuringDisplay(Long.valueOf(teacherurllength)));
			itemHolder.Practice_thin_three_child_right_bo.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_right_infn.setVisibility(View.VISIBLE);

		}

		// Loads the teacher icon from teachericon into both image views, the one next to the
		// bubble and the one next to the bar.
		ImageUtils.teacherimgSrc(itemHolder.Practice_thin_three_child_right_img, ticon);
		ImageUtils.teacherimgSrcText(itemHolder.Practice_thin_three_child_right_imgs, ticon);

		// Toggles the student's recording. The first tap records the question id, starts the
		// three-frame animation and calls playQuestion1. A tap while ctyesorno is true calls
		// stopPlayQuestion instead.
		itemHolder.Practice_thin_three_child_bo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Must be set before playQuestion1 runs, because that method queries by bfquestid.
				bfquestid = qsid;
				if (ctyesorno == false) {
					ctyesorno = true;
					apAnimation.AudioPlayerAnimationStudent(itemHolder.Practice_thin_three_child_saperture1, itemHolder.Practice_thin_three_child_saperture2,
							itemHolder.Practice_thin_three_child_saperture3);
					playQuestion1();
				} else {
					stopPlayQuestion();
				}
			}
		});
		// Toggles the teacher clip on tAudioPlayer. tyesorno goes true on start and back to false
		// when stopped here or when QuestionCallback4Playmn receives onStop.
		itemHolder.Practice_thin_three_child_right_bo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tyesorno == false) {
					tyesorno = true;
					// With an empty teacherurl the flag still turns true but nothing plays, so the
					// next tap takes the stop branch and clears it.
					if (map.get("teacherurl").toString().length() != 0) {
						apAnimation.AudioPlayerAnimationTeacher(itemHolder.Practice_thin_three_child_right_saperture1, itemHolder.Practice_thin_three_child_right_saperture2,
								itemHolder.Practice_thin_three_child_right_saperture3);
						// The path is the performance root, then a folder named
						// part-3-practiceThinId, then "temp", then the teacherurl file name.
						String path = StorageUtils.getThroughPerformanceRootPath(context) + File.separator + part + "-" + "3" + "-"
								+ SharedPreferenceUtil.getPRACTICETHINID() + File.separator + "temp" + File.separator + map.get("teacherurl").toString();
						tAudioPlayer.play(path, new QuestionCallback4Playmn());
					}
				} else {
					stopTPlayQuestion();
					tyesorno = false;
				}
			}
		});
		return convertView;
	}

	/**
	 * Child rows cannot be selected; taps reach only the bar listeners set in getChildView.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Always clears ctyesorno. It stops at most one player, checking mAudioPlayer before
	 * rAudioPlayer, and returns true only if one was playing.
	 */
	public boolean stopPlayQuestion() {
		boolean stopFlg = false;
		this.ctyesorno = false;
		if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
			// forceStop is set before stop() so the onStop callback passes true, and the listener
			// then skips its auto-advance or reset.
			forceStop = true;
			apAnimation.AudioPlayerAnimationStudentEel();
			mAudioPlayer.stop();
			stopFlg = true;
		} else if (rAudioPlayer != null && rAudioPlayer.isPlaying()) {
			forceStop = true;
			rAudioPlayer.stop();
			apAnimation.AudioPlayerAnimationStudentEel();
			stopFlg = true;
		}
		return stopFlg;
	}

	/**
	 * Stops the teacher player only if it is playing and returns whether it did. It does not clear
	 * tyesorno, which is left to the caller or to the onStop callback.
	 */
	public boolean stopTPlayQuestion() {
		boolean stopFlg = false;
		if (tAudioPlayer != null) {
			if (tAudioPlayer.isPlaying()) {
				tAudioPlayer.stop();
				apAnimation.AudioPlayerAnimationTeacherEel();
				stopFlg = true;
			}
		}
		return stopFlg;
	}

	/**
	 * Callback for teacher playback; only onStop acts, clearing the teacher flag and its animation
	 * when the clip ends or is stopped.
	 */
	private class QuestionCallback4Playmn implements AudioPlayer.Callback4Play {
		@Override
		public void onStart() {
		}

		@Override
		public void onPause() {
		}

		@Override
		public void onResume() {
		}

		@Override
		public void onStop() {
			tyesorno = false;
			apAnimation.AudioPlayerAnimationTeacherEel();
		}

		@Override
		public void onProgress(float progress) {
		}
	}

	/**
	 * 开启播放题的声音
	 */
	public void playQuestion() {
		// Loads the question audio list for bfquestid and plays the entry at
		// currentQuestionNumber. When it ends on its own, message 1 goes to soundhandler, which
		// chains into playQuestion1.
		ctyesorno = true;

		if (qustiondistinct == false) {
			pcroundall = new PartCheckpointHardOfHearingEntity();
			Cursor cursor = partdb.rawQuery("select  QUESTIONURL from " + partDao.getTablename() + " where TOPICID = ? and PARTID= ? and LEVEL= ? and QUESTIONID=? and USERID=?", new String[] { topid, part, "3", bfquestid,
					String.valueOf(SharedPreferenceUtil.getUserId()) });
			// The toast is only a notice. The loop below then builds an empty list, and the bounds
			// check falls into the reset branch.
			if (cursor.getCount() == 0) {
				MyToast.makeText(context, 17, "\u6682\u65e0\u5f55\u97f3\u6570\u636e", Toast.LENGTH_SHORT).show();
			}
			List<PartCheckpointHardOfHearingEntity> pclist = new ArrayList<PartCheckpointHardOfHearingEntity>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PartCheckpointHardOfHearingEntity pc = new PartCheckpointHardOfHearingEntity();
				int questionUrlIndex = cursor.getColumnIndex("QUESTIONURL");
				String questionUrl = cursor.getString(questionUrlIndex);
				pc.setPcround(questionUrl);
				pclist.add(pc);
				cursor.moveToNext();
			}
			pcroundall.setPcroundlist(pclist);
		}
		// Example: with two QUESTIONURL rows and currentQuestionNumber 0, item 0 plays. With
		// currentQuestionNumber 2 the else branch resets the state instead.
		if (currentQuestionNumber < pcroundall.getPcroundlist().size()) {
			bindData(pcroundall);
			// This replaces any earlier listener, so only the most recent playQuestion call reacts
			// to the end of question playback.
			registerPlayOverListener(new PlayQuestionOverListener() {
				@Override
				public void playPause() {

				}

				@Override
				public void playOver(boolean forceStop) {
					if (!forceStop) {
						// The zero-delay message runs the next step on the handler's thread after
						// the current callback returns, rather than inside it.
						soundhandler.sendEmptyMessageDelayed(1, 0);
					}
				}

				@Override
				public void playContinue() {

				}
			});
			if (homePressed) {
				startPlayQuestion(currentQuestionNumber);
			}
		} else {
			// Once the list is used up, the question index resets, and rounderdistinct is set true
			// so that message 1 and playQuestion1 stop querying again.
			currentQuestionNumber = 0;
			qustiondistinct = false;
			rounderdistinct = true;
			ctyesorno = false;
		}
	}

	/**
	 * Does nothing if mAudioPlayer is already playing. Otherwise it resolves the extracted MP3
	 * path for the chosen entry and starts playback; the index must be within pcroundall's list.
	 */
	public void startPlayQuestion(int currentQuestionNumber) {

		if (!mAudioPlayer.isPlaying()) {
			String questionpath = StorageUtils.getPartExtractMp3Path(context, topid,
					((PartCheckpointHardOfHearingEntity) pcroundall.getPcroundlist().get(currentQuestionNumber)).getPcround());
			mAudioPlayer.play(questionpath, new QuestionCallback4Play());
			// Cleared after play() so a later natural end reports forceStop false and continues
			// the chain.
			forceStop = false;
		}
	}

	/**
	 * Forwards the question player's pause, resume and stop events to whatever listener is
	 * registered in mPlayQuestionOverListener, and passes the current forceStop value on stop.
	 */
	private class QuestionCallback4Play implements AudioPlayer.Callback4Play {
		@Override
		public void onStart() {
		}

		@Override
		public void onPause() {
			if (mPlayQuestionOverListener != null) {
				mPlayQuestionOverListener.playPause();
			}
		}

		@Override
		public void onResume() {
			if (mPlayQuestionOverListener != null) {
				mPlayQuestionOverListener.playContinue();
			}
		}

		@Override
		public void onStop() {
			if (mPlayQuestionOverListener != null) {
				mPlayQuestionOverListener.playOver(forceStop);
			}
		}

		@Override
		public void onProgress(float progress) {
		}
	}

	/**
	 * Only replaces the field; playQuestion passes the object already stored in it.
	 */
	public void bindData(PartCheckpointHardOfHearingEntity pcroundall) {
		this.pcroundall = pcroundall;
	}

	// 註冊一個監聽器
	public void registerPlayOverListener(PlayQuestionOverListener mPlayQuestionOverListener) {
		// Holds a single listener, so each call replaces the previous one.
		this.mPlayQuestionOverListener = mPlayQuestionOverListener;
	}

	/**
	 * Callbacks for playback state changes. playOver receives forceStop, so implementations can
	 * tell a user stop from playback finishing.
	 */
	public interface PlayQuestionOverListener {
		/**
		 * 播放暂停
		 */
		void playPause();

		/**
		 * 播放停止
		 */
		void playOver(boolean forceStop);

		/**
		 * 继续播放
		 */
		void playContinue();
	}

	/**
	 * Plays the student's recording for bfquestid on a freshly obtained rAudioPlayer. When that
	 * playback ends on its own, the round index, the student animation and ctyesorno are reset.
	 * With no matching rows it instead moves currentQuestionNumber forward and clears ctyesorno.
	 */
	public void playQuestion1() {
		rAudioPlayer = AudioPlayer.getAudioPlayer();
		// When rounderdistinct is true the query is skipped and pcidall from an earlier call is
		// reused. That object exists only if an earlier call built it while the flag was false.
		if (rounderdistinct == false) {
			pcidall = new PartCheckpointHardOfHearingEntity();
			Cursor cursor = partdb.rawQuery("select  AUDIOURL from " + partDao.getTablename() + " where TOPICID = ? and PARTID= ? and LEVEL= ?  and QUESTIONID=? and USERID=?", new String[] { topid, part, "3",
					bfquestid, String.valueOf(SharedPreferenceUtil.getUserId()) });
			List<PartCheckpointHardOfHearingEntity> pclist = new ArrayList<PartCheckpointHardOfHearingEntity>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PartCheckpointHardOfHearingEntity pc = new PartCheckpointHardOfHearingEntity();
				int recorderUrlIndex = cursor.getColumnIndex("AUDIOURL");
				String recorderUrl = cursor.getString(recorderUrlIndex);
				// Keeps only the part after the last '/', so "dir/sub/take.mp3" becomes
				// "take.mp3". A value with no '/' is kept whole, because lastIndexOf returns -1
				// and the substring starts at 0.
				String bddz = recorderUrl.substring(recorderUrl.lastIndexOf("/") + 1);
				pc.setPcid(bddz);
				pclist.add(pc);
				cursor.moveToNext();
			}
			pcidall.setPcidlist(pclist);
		}
		if (currentRoundNumber < pcidall.getPcidlist().size()) {
			bindData1(pcidall);
			// Replaces rPlayQuestionOverListener. On a natural end it returns the row to its idle
			// state; on a forced stop, stopPlayQuestion has already done that.
			registerPlayOverListener1(new PlayQuestionOverListener() {
				@Override
				public void playPause() {

				}

				@Override
				public void playOver(boolean forceStop) {
					if (!forceStop) {
						currentRoundNumber = 0;
						apAnimation.AudioPlayerAnimationStudentEel();
						ctyesorno = false;
					}
				}

				@Override
				public void playContinue() {

				}

			});
			if (homePressed) {
				startPlayRouder(currentRoundNumber);
			}
		} else {
			// No recordings at this round index: the round index resets and the question index
			// moves forward, so the next playQuestion call targets the following question.
			currentRoundNumber = 0;
			currentQuestionNumber++;
			ctyesorno = false;
		}
	}

	/**
	 * Does nothing if rAudioPlayer is already playing. Otherwise it builds the checkpoint MP3 path
	 * from the stored file name and starts playback.
	 */
	public void startPlayRouder(int currentRoundNumber) {
		if (!rAudioPlayer.isPlaying()) {
			String rouderpath = StorageUtils.getPartCheckpointRounderMp3Path(context,
					((PartCheckpointHardOfHearingEntity) pcidall.getPcidlist().get(currentRoundNumber)).getPcid());
			rAudioPlayer.play(rouderpath, new QuestionCallback4Play1());
			forceStop = false;
		}
	}

	/**
	 * Same forwarding as QuestionCallback4Play, but it reports to rPlayQuestionOverListener, so
	 * recording playback and question playback each have their own listener.
	 */
	private class QuestionCallback4Play1 implements AudioPlayer.Callback4Play {
		@Override
		public void onStart() {
		}

		@Override
		public void onPause() {
			if (rPlayQuestionOverListener != null) {
				rPlayQuestionOverListener.playPause();
			}
		}

		@Override
		public void onResume() {
			if (rPlayQuestionOverListener != null) {
				rPlayQuestionOverListener.playContinue();
			}
		}

		@Override
		public void onStop() {
			if (rPlayQuestionOverListener != null) {
				rPlayQuestionOverListener.playOver(forceStop);
			}
		}

		@Override
		public void onProgress(float progress) {
		}
	}

	/**
	 * Only replaces the field; playQuestion1 passes the object already stored in it.
	 */
	public void bindData1(PartCheckpointHardOfHearingEntity pcidall) {
		this.pcidall = pcidall;
	}

	/**
	 * Holds a single listener; each call replaces the one set by the previous playQuestion1.
	 */
	public void registerPlayOverListener1(PlayQuestionOverListener rPlayQuestionOverListener) {
		this.rPlayQuestionOverListener = rPlayQuestionOverListener;
	}

	/**
	 * Declares the same three callbacks as PlayQuestionOverListener. The field with the same name
	 * is typed as PlayQuestionOverListener, not as this interface.
	 */
	public interface rPlayQuestionOverListener {
		/**
		 * 播放暂停
		 */
		void playPause();

		/**
		 * 播放停止
		 */
		void playOver(boolean forceStop);

		/**
		 * 继续播放
		 */
		void playContinue();
	}

	/**
	 * The no-argument Handler uses the Looper of the thread that constructs the adapter, so
	 * playQuestion and playQuestion1 run on that thread when a message is handled.
	 */
	private Handler soundhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Message 1 follows the end of question playback. It starts the recording only
				// while rounderdistinct is false, and playQuestion sets that flag true once its
				// list runs out.
				if (rounderdistinct == false) {
					rAudioPlayer = AudioPlayer.getAudioPlayer();
					playQuestion1();
				}
				break;
			case 2:
				// Message 2 starts question playback directly.
				playQuestion();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 组
	 * 
	 */
	public class GroupHolder {
		public TextView Practicethin_groupto;
		public TextView Practicethin_groupto_x;
		public ImageView Practicethin_groupto_wen;
		public ImageView Practicethin_groupto_yin;

		/**
		 * Looks up the header's four views once per inflated header, so rebinding a recycled
		 * header needs no further findViewById calls.
		 */
		public GroupHolder(View view) {
			Practicethin_groupto = (TextView) view.findViewById(R.id.Practicethin_groupto);
			Practicethin_groupto_x = (TextView) view.findViewById(R.id.Practicethin_groupto_x);
			Practicethin_groupto_wen = (ImageView) view.findViewById(R.id.Practicethin_groupto_wen);
			Practicethin_groupto_yin = (ImageView) view.findViewById(R.id.Practicethin_groupto_yin);
		}
	}

	/**
	 * 子
	 * 
	 */
	public class ItemHolder {
		/**
		 * Spacer in front of the student bar; getChildView sets its width together with the bar's.
		 */
		public ImageView Practice_thin_three_child_null;
		public RoundedImageView Practice_thin_three_child_img;
		public TextView Practice_thin_three_child_botexts;
		public ImageView Practice_thin_three_child_saperture1;
		public ImageView Practice_thin_three_child_saperture2;
		public ImageView Practice_thin_three_child_saperture3;
		public ImageView Practice_thin_three_child_xquan;
		public RelativeLayout Practice_thin_three_child_bo;
		public RoundedImageView Practice_thin_three_child_right_img;
		public RoundedImageView Practice_thin_three_child_right_imgs;
		public TextView Practice_thin_three_child_right_infn;
		RelativeLayout Practice_thin_three_child_right;
		public ImageView Practice_thin_three_child_right_xquan;
		RelativeLayout Practice_thin_three_child_main;
		RelativeLayout Practice_thin_three_child_right_rbo;
		public RelativeLayout Practice_thin_three_child_right_bo;
		public TextView Practice_thin_three_child_right_botext;
		private ImageView Practice_thin_three_child_right_saperture1;
		private ImageView Practice_thin_three_child_right_saperture2;
		private ImageView Practice_thin_three_child_right_saperture3;

		/**
		 * Caches every child view once per inflated row, so getChildView can rebind a recycled row
		 * without looking views up again.
		 */
		public ItemHolder(View view) {
			Practice_thin_three_child_null = (ImageView) view.findViewById(R.id.Practice_thin_three_child_null);
			Practice_thin_three_child_img = (RoundedImageView) view.findViewById(R.id.Practice_thin_three_child_img);
			Practice_thin_three_child_botexts = (TextView) view.findViewById(R.id.Practice_thin_three_child_botexts);
			Practice_thin_three_child_saperture1 = (ImageView) view.findViewById(R.id.Practice_thin_three_child_saperture1);
			Practice_thin_three_child_saperture2 = (ImageView) view.findViewById(R.id.Practice_thin_three_child_saperture2);
			Practice_thin_three_child_saperture3 = (ImageView) view.findViewById(R.id.Practice_thin_three_child_saperture3);
			Practice_thin_three_child_xquan = (ImageView) view.findViewById(R.id.Practice_thin_three_child_xquan);
			Practice_thin_three_child_bo = (RelativeLayout) view.findViewById(R.id.Practice_thin_three_child_bo);
			Practice_thin_three_child_right_img = (RoundedImageView) view.findViewById(R.id.Practice_thin_three_child_right_img);
			Practice_thin_three_child_right_imgs = (RoundedImageView) view.findViewById(R.id.Practice_thin_three_child_right_imgs);
			Practice_thin_three_child_right_infn = (TextView) view.findViewById(R.id.Practice_thin_three_child_right_infn);
			Practice_thin_three_child_right = (RelativeLayout) view.findViewById(R.id.Practice_thin_three_child_right);
			Practice_thin_three_child_right_xquan = (ImageView) view.findViewById(R.id.Practice_thin_three_child_right_xquan);
			Practice_thin_three_child_main = (RelativeLayout) view.findViewById(R.id.Practice_thin_three_child_main);
			// This field is bound to the view with id Practice_thin_three_child_rights;
			// getChildView shows or hides it as the container of the teacher audio bar.
			Practice_thin_three_child_right_rbo = (RelativeLayout) view.findViewById(R.id.Practice_thin_three_child_rights);
			Practice_thin_three_child_right_bo = (RelativeLayout) view.findViewById(R.id.Practice_thin_three_child_right_bo);
			Practice_thin_three_child_right_botext = (TextView) view.findViewById(R.id.Practice_thin_three_child_right_botext);
			Practice_thin_three_child_right_saperture1 = (ImageView) view.findViewById(R.id.Practice_thin_three_child_right_saperture1);
			Practice_thin_three_child_right_saperture2 = (ImageView) view.findViewById(R.id.Practice_thin_three_child_right_saperture2);
			Practice_thin_three_child_right_saperture3 = (ImageView) view.findViewById(R.id.Practice_thin_three_child_right_saperture3);
		}

	}

}

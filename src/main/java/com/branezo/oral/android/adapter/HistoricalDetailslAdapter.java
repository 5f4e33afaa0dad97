/*
 * Fills an expandable list with a student's answers to the level-3 questions of one topic and
 * part, with one header and one answer row per question, and plays the audio behind each row. Row
 * text comes from the group maps passed in. Durations and audio file names are read from the local
 * "answer" SQLite table, filtered by topic, part, level "3" and the current user id. Tapping the
 * student bubble starts a chain: playQuestion plays a stored question file, its stop callback
 * posts message 1 to soundhandler, and playQuestion1 then plays the matching answer recording.
 * Counters and flags on the adapter carry this chain between callbacks, and a separate player
 * handles the teacher's recording.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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
import com.branezo.oral.android.utils.CircleProgressBar;
import com.branezo.oral.android.utils.CollectionSoundRecordingUtils;
import com.branezo.oral.android.utils.CollectionlRecorderUtil;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.utils.StorageUtils;
import com.makeramen.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 学生作答（历史作答、详情）适配器
 *
 */
@SuppressLint("NewApi")
public class HistoricalDetailslAdapter extends BaseExpandableListAdapter {
	private LayoutInflater listContainer;
	/**
	 * One map per group: "questtext" holds the header text and "child" holds a list of maps read
	 * for the keys questionid, teacherurl, teachericon, teacherevaluate and teacherurllength; each
	 * is converted with toString, so the keys must be present and not null.
	 */
	private List<Map<String, Object>> group_list;
	/**
	 * Topic id and part id are used both as SQL filters and as parts of the audio file paths.
	 */
	private String topid;
	private String part;
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	public CollectionSoundRecordingUtils csru;
	/**
	 * Writable handle on the "answer" database, opened once in the constructor and queried
	 * directly with raw SQL against the DAO's table name.
	 */
	private SQLiteDatabase partdb;
	private boolean xno = false;
	private PartDaoImpl partDao;
	public ImageView child_bttom_my_collection_l;
	public ImageView child_bttom_my_collection_s;
	/**
	 * True while the question-and-answer playback chain is running; the student bubble reads it to
	 * decide between starting and stopping.
	 */
	private boolean ctyesorno;
	/**
	 * True while the teacher recording is meant to be playing; the teacher bubble flips it and the
	 * player's stop callback clears it.
	 */
	private boolean tyesorno;
	private View v;
	public ImageView child_bttom_my_collection_mebokl;
	public StudentEnterTranscriptActivity myc;
	public OralApplication studnetdeclare;
	public ImageView child_bttom_my_collection_bok;
	public SharpnessAdapter sap;
	// 播放问题录音
	private AudioPlayer mAudioPlayer;
	// 播放轮次录音
	private AudioPlayer rAudioPlayer;
	// 播放录音
	private AudioPlayer tAudioPlayer;
	private Context context;
	CircleProgressBar progressBar;
	/**
	 * Sum of the LONGTIME column over the user's level-3 rows for this topic, recomputed on every
	 * child bind and shown divided by 1000.
	 */
	private int cgtime;
	private String bfquestid;
	/**
	 * Question audio file names for the current question, one entity per row in its round list.
	 */
	private PartCheckpointHardOfHearingEntity pcroundall;
	/**
	 * Answer recording file names for the current question file, one entity per row in its id
	 * list.
	 */
	private PartCheckpointHardOfHearingEntity pcidall;
	private ExpandableListView expandableListView;

	// 当前播放的题目序号
	private int currentQuestionNumber = 0;
	/**
	 * Index into pcidall's list of the answer recording to play next; it advances only when a
	 * recording ends on its own.
	 */
	private int currentRoundNumber = 0;
	// 是否运行播放
	private boolean homePressed = true;
	private PlayQuestionOverListener mPlayQuestionOverListener;
	private PlayQuestionOverListener rPlayQuestionOverListener;
	// 强制结束播放
	private volatile boolean forceStop = false;
	/**
	 * When false, playQuestion1 re-reads the answer list and soundhandler goes on to play answers;
	 * once true, message 1 only clears ctyesorno.
	 */
	private boolean rounderdistinct = false;
	/**
	 * When false, playQuestion re-reads the question list from the database on each call.
	 */
	private boolean qustiondistinct = false;

	/**
	 * Runs on the thread that created the adapter, so player stop callbacks continue the chain
	 * through messages rather than calling back directly.
	 */
	private Handler soundhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// Sent when a question file finishes on its own: the next answer recording plays,
			// unless rounderdistinct ends the chain here.
			case 1:
				if (!rounderdistinct) {
					rAudioPlayer = AudioPlayer.getAudioPlayer();
					playQuestion1();
				} else {
					ctyesorno = false;
				}
				break;
			// Restarts the question step through playQuestion.
			case 2:
				playQuestion();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The context must be a StudentEnterTranscriptActivity, because it is cast to that type below
	 * and a different Context throws ClassCastException.
	 */
	public HistoricalDetailslAdapter(Context context,
			List<Map<String, Object>> group_list,
			ExpandableListView expandableListView, String topid,
			SharpnessAdapter sap, String part) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.group_list = group_list;
		this.topid = topid;
		this.part = part;
		this.sap = sap;
		this.expandableListView = expandableListView;
		myc = (StudentEnterTranscriptActivity) context;
		Context con = this.context;
		// Prepares the recorder on a background thread so the constructor does not wait for it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CollectionlRecorderUtil.getRecorder(con);
			}
		}).start();

		// Opens the "answer" database through the generated DAO helper; the session's DAO is kept
		// only for its table name in the raw queries.
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "answer",
				null);
		partdb = helper.getWritableDatabase();
		daoMaster = new DaoMaster(partdb);
		daoSession = daoMaster.newSession();
		partDao = daoSession.getNoteDao();

		// Question and teacher players are fetched here, while the answer player is fetched later
		// in soundhandler just before answer playback.
		if (mAudioPlayer == null) {
			mAudioPlayer = AudioPlayer.getAudioPlayer();
		}
		
		if (tAudioPlayer == null) {
			tAudioPlayer = AudioPlayer.getAudioPlayer();
		}

	}

	@Override
	public int getGroupCount() {
		return group_list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads the group's "child" list to size the group.
		List<Map<String, Object>> item_list = (List<Map<String, Object>>) group_list.get(groupPosition)
				.get("child");
		// Yields 1 for any non-empty list, so each group shows exactly one answer row.
		return item_list.size() / item_list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group_list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List<Map<String, Object>> item_list = (List<Map<String, Object>>) group_list.get(groupPosition)
				.get("child");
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

	/**
	 * Ids are plain positions, so they stay stable only while group_list is not reordered.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder GroupHolder;
		// Reuses the holder stored in the tag of a recycled header view, so findViewById runs only
		// when a header is first inflated.
		if (convertView == null) {
			convertView = listContainer.inflate(
					R.layout.practice_thinthree_group_header, parent, false);
			// 绑定控件、对象
			GroupHolder = new GroupHolder(convertView);
			convertView.setTag(GroupHolder);
		} else {
			GroupHolder = (GroupHolder) convertView.getTag();
		}

		// 组件填充
		GroupHolder.Practicethin_groupto_x.setVisibility(View.GONE);
		// Takes the child map at index groupPosition from this group's own list to decide which
		// teacher-feedback icons to show.
		Map<String, Object> maps = (Map<String, Object>) getChild(
				groupPosition, groupPosition);
		GroupHolder.Practicethin_groupto.setText(group_list.get(groupPosition)
				.get("questtext").toString());
		GroupHolder.Practicethin_groupto_x.setVisibility(View.GONE);

		String turl = maps.get("teacherurl").toString();
		String teacherevaluate = maps.get("teacherevaluate").toString();
		// Icon "wen" shows when a written evaluation exists and "yin" shows when a teacher
		// recording exists; for example, url "" with evaluation "good" shows only "wen".
		if (turl.length() == 0 && teacherevaluate.length() != 0) {
			GroupHolder.Practicethin_groupto_yin.setVisibility(View.GONE);
			GroupHolder.Practicethin_groupto_wen.setVisibility(View.VISIBLE);
		} else if (turl.length() != 0 && teacherevaluate.length() == 0) {
			GroupHolder.Practicethin_groupto_wen.setVisibility(View.GONE);
			GroupHolder.Practicethin_groupto_yin.setVisibility(View.VISIBLE);
		} else if (turl.length() != 0 && teacherevaluate.length() != 0) {
			GroupHolder.Practicethin_groupto_wen.setVisibility(View.VISIBLE);
			GroupHolder.Practicethin_groupto_yin.setVisibility(View.VISIBLE);
		} else {
			GroupHolder.Practicethin_groupto_wen.setVisibility(View.GONE);
			GroupHolder.Practicethin_groupto_yin.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	@SuppressLint("NewApi")
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ItemHolder itemHolder;
		if (convertView == null) {
			convertView = listContainer.inflate(
					R.layout.practice_thinthrees_child, parent, false);
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		// Like the header, the row reads its data from index groupPosition of the group's child
		// list rather than from childPosition.
		final Map<String, Object> map = (Map<String, Object>) getChild(
				groupPosition, groupPosition);

		// Resets before summing so rebinding a recycled row does not add onto the last total.
		cgtime = 0;
		// Runs a database query on the UI thread each time the row is bound, covering every
		// question of the topic for this user rather than only this row's question.
		Cursor cursorctime = partdb
				.rawQuery(
						"select *  from "
								+ partDao.getTablename()
								+ " where TOPICID = ? and PARTID= ? and LEVEL= ? and USERID=?",
						new String[] {
								topid,
								part,
								"3",
								String.valueOf(SharedPreferenceUtil.getUserId()) });
		for (cursorctime.moveToFirst(); !cursorctime.isAfterLast(); cursorctime
				.moveToNext()) {
			int timeIndex = cursorctime.getColumnIndex("LONGTIME");
			String questionUrl = cursorctime.getString(timeIndex);
			// Each LONGTIME value must parse as an integer, otherwise NumberFormatException
			// escapes getChildView; rows of 1500 and 2700 give cgtime 4200.
			int times = Integer.parseInt(questionUrl);
			cgtime += times;
		}
		cursorctime.close();

		itemHolder.Practice_thin_three_child_main.setVisibility(View.VISIBLE);
		itemHolder.Practice_thin_three_child_right_infn
				.setVisibility(View.VISIBLE);
		itemHolder.Practice_thin_three_child_right_bo.setVisibility(View.VISIBLE);
		itemHolder.Practice_thin_three_child_right_xquan
				.setVisibility(View.VISIBLE);
	
		itemHolder.Practice_thin_three_child_xquan.setVisibility(View.VISIBLE);
		itemHolder.Practice_thin_three_child_right_img
				.setVisibility(View.VISIBLE);
		itemHolder.Practice_thin_three_child_bo.setVisibility(View.VISIBLE);
		itemHolder.Practice_thin_three_child_img.setVisibility(View.VISIBLE);

		ImageUtils.studentImageSrc(itemHolder.Practice_thin_three_child_img);
		int teacherurllengths = 0;
		// Integer division drops the remainder: 4200 shows as 4''.
		teacherurllengths = cgtime / 1000;
		itemHolder.Practice_thin_three_child_bo.setText(teacherurllengths + "''");
		final String qsid = map.get("questionid").toString();
		final String teacherurl = map.get("teacherurl").toString();
		String ticon = map.get("teachericon").toString();
		final String teacherevaluate = map.get("teacherevaluate").toString();
		map.get("teacherurllength").toString();

		// Four cases on the teacher feedback: voice only shows the voice bubble, text only shows
		// the text block, neither hides both, and both shows both.
		if (teacherevaluate.equals("") && !teacherurl.equals("")) {
			itemHolder.Practice_thin_three_child_right_infn
					.setVisibility(View.GONE);
			// The voice bubble's duration also comes from cgtime, the same total shown on the
			// student side.
			int teacherurllengthes = cgtime / 1000;
			itemHolder.Practice_thin_three_child_right_bo
					.setText(teacherurllengthes + "''");
			itemHolder.Practice_thin_three_child_right_bo
					.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_right.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_right_rbo.setVisibility(View.VISIBLE);
		} else if (!teacherevaluate.equals("") && teacherurl.equals("")) {
			itemHolder.Practice_thin_three_child_right_infn
					.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_right_infn
					.setText(teacherevaluate);
			itemHolder.Practice_thin_three_child_right_bo.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_right.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_right_rbo.setVisibility(View.GONE);
		} else if (teacherevaluate.equals("") && teacherurl.equals("")) {
			itemHolder.Practice_thin_three_child_right.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_right_rbo.setVisibility(View.GONE);
		} else {
			int teacherurllengthes = cgtime / 1000;
			itemHolder.Practice_thin_three_child_right_infn
					.setText(teacherevaluate);
			itemHolder.Practice_thin_three_child_right_bo
					.setText(teacherurllengthes + "''");
			itemHolder.Practice_thin_three_child_right_bo
					.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_right_infn.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_right.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_right_rbo.setVisibility(View.VISIBLE);
		}
		ImageUtils.teacherimgSrc(itemHolder.Practice_thin_three_child_right_img,
				ticon);
		ImageUtils.teacherimgSrcText(itemHolder.Practice_thin_three_child_right_imgs,
				ticon);
		// Student bubble: each tap records the row's question id for the queries, then toggles
		// playback by ctyesorno.
		itemHolder.Practice_thin_three_child_bo
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bfquestid = qsid;
						if (!ctyesorno) {
							ctyesorno = true;
							playQuestion();
						} else {
							stopPlayQuestion();
							ctyesorno = false;
						}
					}
				});

		// Teacher bubble: toggles teacher-recording playback by tyesorno.
		itemHolder.Practice_thin_three_child_right_bo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The flag turns true even when teacherurl is empty and nothing plays, so the next
				// tap goes to the stop branch and resets it.
				if(!tyesorno){
					tyesorno = true;
					if(map.get("teacherurl").toString().length() != 0){
						// Builds root/part-3-topid/temp/teacherurl; with part "2", topid "17" and
						// teacherurl "a.mp3" this is root/2-3-17/temp/a.mp3.
						String path = StorageUtils
						.getPartExtractionRootPath(context)
						+ File.separator
						+ part
						+ "-"
						+ "3"
						+ "-"
						+ topid
						+ File.separator
						+ "temp"
						+ File.separator
						+ map.get("teacherurl").toString();
						tAudioPlayer.play(path,new QuestionCallback4Playmn());
					}
				}else{
					stopTPlayQuestion();
					tyesorno = false;
				}
				
			}
		});
		return convertView;
	}

	/**
	 * Caches the header's four views in the view tag.
	 */
	public class GroupHolder {
		public TextView Practicethin_groupto;
		public ImageView Practicethin_groupto_wen;
		public ImageView Practicethin_groupto_yin;
		public TextView Practicethin_groupto_x;

		public GroupHolder(View item) {
			Practicethin_groupto = (TextView) item
					.findViewById(R.id.Practicethin_groupto);
			Practicethin_groupto_x = (TextView) item
					.findViewById(R.id.Practicethin_groupto_x);
			Practicethin_groupto_wen = (ImageView) item
					.findViewById(R.id.Practicethin_groupto_wen);
			Practicethin_groupto_yin = (ImageView) item
					.findViewById(R.id.Practicethin_groupto_yin);
		}
	}

	/**
	 * Caches the answer row's views; the view with id Practice_thin_three_child_rights is held as
	 * Practice_thin_three_child_right_rbo.
	 */
	public class ItemHolder {
		public TextView Practice_thin_three_child_right_infn;
		public RoundedImageView Practice_thin_three_child_img;
		public TextView Practice_thin_three_child_bo;
		public RoundedImageView Practice_thin_three_child_right_img,Practice_thin_three_child_right_imgs;
		public TextView Practice_thin_three_child_right_bo;
		RelativeLayout Practice_thin_three_child_right;
		RelativeLayout Practice_thin_three_child_right_rbo;
		public ImageView Practice_thin_three_child_right_xquan;
		public ImageView Practice_thin_three_child_xquan;
		RelativeLayout Practice_thin_three_child_main;

		public ItemHolder(View item) {
			Practice_thin_three_child_right_infn = (TextView) item
					.findViewById(R.id.Practice_thin_three_child_right_infn);
			Practice_thin_three_child_img = (RoundedImageView) item
					.findViewById(R.id.Practice_thin_three_child_img);
			Practice_thin_three_child_bo = (TextView) item
					.findViewById(R.id.Practice_thin_three_child_bo);
			Practice_thin_three_child_right_img = (RoundedImageView) item
					.findViewById(R.id.Practice_thin_three_child_right_img);
			Practice_thin_three_child_right_imgs = (RoundedImageView) item
					.findViewById(R.id.Practice_thin_three_child_right_imgs);
			Practice_thin_three_child_right_bo = (TextView) item
					.findViewById(R.id.Practice_thin_three_child_right_bo);
			Practice_thin_three_child_right = (RelativeLayout) item
					.findViewById(R.id.Practice_thin_three_child_right);
			Practice_thin_three_child_right_xquan = (ImageView) item
					.findViewById(R.id.Practice_thin_three_child_right_xquan);
			Practice_thin_three_child_xquan = (ImageView) item
					.findViewById(R.id.Practice_thin_three_child_xquan);
			Practice_thin_three_child_main = (RelativeLayout) item
					.findViewById(R.id.Practice_thin_three_child_main);
			Practice_thin_three_child_right_rbo = (RelativeLayout) item
					.findViewById(R.id.Practice_thin_three_child_rights);
		}
	}

	/**
	 * Rows take no selection; taps are handled by the click listeners on the bubbles.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	// 停止播放问题语音
	public boolean stopPlayQuestion() {
		// Stops at most one player, checking the question player before the answer player, and
		// returns whether it stopped one; the teacher player is left alone.
		boolean isplaying = false;
		if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
			// Set before stop() so the stop callback passes true and the registered listener does
			// not go on to the next step.
			forceStop = true;
			mAudioPlayer.stop();
			isplaying = true;
		} else if (rAudioPlayer != null && rAudioPlayer.isPlaying()) {
			forceStop = true;
			rAudioPlayer.stop();
			isplaying = true;
		}
		return isplaying;
	}
	// 停止播放录音
	public boolean stopTPlayQuestion() {
		boolean isplaying = false;
		if ( tAudioPlayer != null && tAudioPlayer.isPlaying()) {
			tAudioPlayer.stop();
			isplaying = true;
		}
		return isplaying;
	}

	/**
	 * Marks the chain as running and rebuilds the question file list for the clicked question,
	 * then plays the entry at currentQuestionNumber or, past the end, resets and ends the chain.
	 */
	public void playQuestion() {
		ctyesorno = true;
		if (!qustiondistinct) {
			pcroundall = new PartCheckpointHardOfHearingEntity();
			Cursor cursor = partdb.rawQuery("select  QUESTIONURL from "
					+ partDao.getTablename()
					+ " where TOPICID = ? and PARTID= ? and LEVEL= ? and QUESTIONID=? and USERID=?",
					new String[] { topid, part, "3", bfquestid,
							String.valueOf(SharedPreferenceUtil.getUserId()) });
			// An empty result only shows a toast; the empty list that follows sends control to the
			// reset branch below.
			if (cursor.getCount() == 0) {
				MyToast.makeText(context, Gravity.CENTER, "暂无录音数据", Toast.LENGTH_SHORT).show();
			}
			List<PartCheckpointHardOfHearingEntity> pclist = new ArrayList<PartCheckpointHardOfHearingEntity>();
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				PartCheckpointHardOfHearingEntity pc = new PartCheckpointHardOfHearingEntity();
				int questionUrlIndex = cursor.getColumnIndex("QUESTIONURL");
				String questionUrl = cursor.getString(questionUrlIndex);
				pc.setPcround(questionUrl);
				pclist.add(pc);
			}
			cursor.close();
			pcroundall.setPcroundlist(pclist);
		}

		// For example, with two stored question files and currentQuestionNumber 2, the else branch
		// resets the index to 0 and closes the chain.
		if (currentQuestionNumber < pcroundall.getPcroundlist().size()) {
			bindData(pcroundall);
			// Replaces any earlier question listener; only a stop that was not forced moves on, by
			// posting message 1 with no delay.
			registerPlayOverListener(new PlayQuestionOverListener() {
				@Override
				public void playOver(boolean forceStop) {
					if (!forceStop) {
						soundhandler.sendEmptyMessageDelayed(1, 0);
					}
				}

				@Override
				public void playPause() {

				}

				@Override
				public void playContinue() {

				}
			});
			if (homePressed) {

				startPlayQuestion(currentQuestionNumber);
			}
		} else {
			currentQuestionNumber = 0;
			qustiondistinct = false;
			// After the last question the handler stops starting answer playback, so message 1
			// only clears ctyesorno.
			rounderdistinct = true;
			ctyesorno = false;
		}
	}

	/**
	 * Does nothing if the question player is already playing, so repeat calls do not start a
	 * second file; the file path is built from the topic id and the stored question file name.
	 */
	public void startPlayQuestion(int currentQuestionNumber) {
		if (!mAudioPlayer.isPlaying()) {
			String questionpath = StorageUtils.getPartExtractMp3Path(context,
					topid, ((PartCheckpointHardOfHearingEntity) pcroundall.getPcroundlist().get(
							currentQuestionNumber)).getPcround());
			mAudioPlayer.play(questionpath, new QuestionCallback4Play());
			// Cleared only after play() is called, so a later natural stop is reported as not
			// forced.
			forceStop = false;
		}
	}

	public void bindData(PartCheckpointHardOfHearingEntity pcroundall) {
		this.pcroundall = pcroundall;
	}

	/**
	 * Passes the question player's stop, pause and resume events to whichever listener was
	 * registered last through registerPlayOverListener.
	 */
	private class QuestionCallback4Play implements AudioPlayer.Callback4Play {

		@Override
		public void onStart() {
		}

		@Override
		public void onStop() {
			if (mPlayQuestionOverListener != null) {
				mPlayQuestionOverListener.playOver(forceStop);
			}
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
		public void onProgress(float progress) {

		}
	}

	/**
	 * Contract for the end of a playback step; playOver gets the forceStop value current when the
	 * player stopped.
	 */
	public interface PlayQuestionOverListener {
		void playOver(boolean forceStop);

		void playPause();

		void playContinue();
	}

	public void registerPlayOverListener(
			PlayQuestionOverListener mPlayQuestionOverListener) {
		this.mPlayQuestionOverListener = mPlayQuestionOverListener;
	}

	/**
	 * Loads the answer recordings stored for the current question file and clicked question, then
	 * plays the one at currentRoundNumber; past the end it moves on to the next question and ends
	 * the chain.
	 */
	public void playQuestion1() {
		if (!rounderdistinct) {
			pcidall = new PartCheckpointHardOfHearingEntity();
			// Indexes pcroundall at currentQuestionNumber, so playQuestion must have filled that
			// list before message 1 arrives.
			Cursor cursor = partdb.rawQuery("select  AUDIOURL from "
					+ partDao.getTablename()
					+ " where TOPICID = ? and PARTID= ? and LEVEL= ? and QUESTIONURL=? and QUESTIONID=? and USERID=?",
					new String[] {
							topid,
							part,
							"3",
							((PartCheckpointHardOfHearingEntity) pcroundall.getPcroundlist()
									.get(currentQuestionNumber)).getPcround(),
							bfquestid,
							String.valueOf(SharedPreferenceUtil.getUserId()) });

			List<PartCheckpointHardOfHearingEntity> pclist = new ArrayList<PartCheckpointHardOfHearingEntity>();
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				PartCheckpointHardOfHearingEntity pc = new PartCheckpointHardOfHearingEntity();
				int recorderUrlIndex = cursor.getColumnIndex("AUDIOURL");
				String recorderUrl = cursor.getString(recorderUrlIndex);
				// Keeps only the text after the last '/', so "x/y/rec.mp3" becomes "rec.mp3", and
				// the player path is rebuilt from that name.
				String rorder = recorderUrl.substring(recorderUrl
						.lastIndexOf("/") + 1);
				pc.setPcid(rorder);
				pclist.add(pc);
			}
			cursor.close();
			pcidall.setPcidlist(pclist);
		}

		if (currentRoundNumber < pcidall.getPcidlist().size()) {
			bindData1(pcidall);
			// On a natural end, steps to the next answer recording and ends the chain; the next
			// tap starts it again.
			registerPlayOverListener1(new PlayQuestionOverListener() {
				@Override
				public void playOver(boolean forceStop) {
					if (!forceStop) {
						currentRoundNumber++;
						rounderdistinct = true;
						ctyesorno = false;
					}
				}

				@Override
				public void playPause() {
				}

				@Override
				public void playContinue() {
				}
			});

			if (homePressed) {
				startPlayRouder(currentRoundNumber);
			}
		} else {
			// Once all answers of a question are played, the round index rewinds and the question
			// index advances for the next tap.
			currentRoundNumber = 0;
			currentQuestionNumber++;
			ctyesorno = false;
		}
	}

	/**
	 * Does nothing if the answer player is already playing; the path comes from the stored file
	 * name of the entry at currentRoundNumber.
	 */
	public void startPlayRouder(int currentRoundNumber) {
		if (!rAudioPlayer.isPlaying()) {
			String rouderpath = StorageUtils.getPartCheckpointRounderMp3Path(
					context, ((PartCheckpointHardOfHearingEntity) pcidall.getPcidlist().get(currentRoundNumber))
							.getPcid());
			rAudioPlayer.play(rouderpath, new QuestionCallback4Play1());
			forceStop = false;
		}
	}

	public void bindData1(PartCheckpointHardOfHearingEntity pcidall) {
		this.pcidall = pcidall;
	}

	/**
	 * Same forwarding as QuestionCallback4Play, but to the listener set through
	 * registerPlayOverListener1.
	 */
	private class QuestionCallback4Play1 implements AudioPlayer.Callback4Play {

		@Override
		public void onStart() {
		}

		@Override
		public void onStop() {
			if (rPlayQuestionOverListener != null) {
				rPlayQuestionOverListener.playOver(forceStop);
			}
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
		public void onProgress(float progress) {

		}
	}

	/**
	 * Declares the same three callbacks as PlayQuestionOverListener; the listener field and
	 * registerPlayOverListener1 are typed with PlayQuestionOverListener.
	 */
	public interface rPlayQuestionOverListener {
		void playOver(boolean forceStop);

		void playPause();

		void playContinue();
	}

	public void registerPlayOverListener1(
			PlayQuestionOverListener rPlayQuestionOverListener) {
		this.rPlayQuestionOverListener = rPlayQuestionOverListener;
	}
	
	/**
	 * Callback for the teacher recording: its stop clears tyesorno so the next tap on the teacher
	 * bubble plays again.
	 */
	private class QuestionCallback4Playmn implements AudioPlayer.Callback4Play {

		@Override
		public void onStart() {
		}

		@Override
		public void onStop() {
			tyesorno = false;
		}

		@Override
		public void onPause() {
		}

		@Override
		public void onResume() {
		}

		@Override
		public void onProgress(float progress) {
		}
	}
}

/*
 * Shows the current user's teacher evaluation of one practice topic as an expandable question list
 * plus an overall comment panel. onCreate reads the topic extras, binds the views, opens the
 * "messagerecord" and "modelrecorder" SQLite databases and sends a POST request for the user's
 * waiting evaluations. The success handler inserts or updates one record per matching waiting
 * entry and asks StudentThreeEevaluationUtils for its details. TeacherEvaluation builds the list
 * by pairing question rows from the model database with per-question comments, and keeps the entry
 * with an empty question id as the overall comment. Clicks toggle the overall panel and play or
 * stop the teacher's recorded audio; the close icon and back both stop audio and reopen
 * StudentPracticeThinActivity.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.PracticeThinModelListAdapter;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.StudentInfoApi;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.MessageRecordDaoImpl;
import com.branezo.oral.android.dao.MessageRecordDaoMaster;
import com.branezo.oral.android.dao.MessageRecordDaoSession;
import com.branezo.oral.android.dao.ModelDaoMaster;
import com.branezo.oral.android.dao.ModelDaoSession;
import com.branezo.oral.android.dao.ModelPartDaoImpl;
import com.branezo.oral.android.entity.EvaluationEntity;
import com.branezo.oral.android.utils.AudioPlayerAnimationUtils;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.HardHearingAudioPlayerUtils;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.NetWorkUtils;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.android.utils.StudentThreeEevaluationUtils;
import com.branezo.oral.android.utils.TimeUtils;
import com.makeramen.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 学生打印出自己的历史成绩界面
 *
 */
public class StudentPracticethinModeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Topic id from the "topic" extra. It is the TOPICID in every query here and is passed back
	 * under "topid" when the screen is left.
	 */
	private String topic;
	/**
	 * Panels of the overall-evaluation block: zong is the whole block, right holds the text
	 * comment, rights the audio row, and right_bo the tappable audio bubble whose width tracks the
	 * recording length.
	 */
	private RelativeLayout student_enter_transcript_mode_zong,
			student_enter_transcript_mode_right,
			student_enter_transcript_mode_rights,
			student_enter_transcript_mode, student_enter_transcript_mode_right_bo;
	private ExpandableListView student_enter_transcript_mode_list;
	private RoundedImageView student_enter_transcript_mode_right_imgs,
			student_enter_transcript_mode_right_img;
	private TextView student_enter_transcript_mode_top_text,
			student_enter_transcript_mode_right_text,
			student_enter_transcript_mode_right_botext,
			student_enter_transcript_mode_rights_text,
			student_enter_transcript_mode_bit, student_enter_transcript_no;
	private ImageView student_enter_transcript_mode_canles,
			student_enter_transcript_mode_right_saperture1,
			student_enter_transcript_mode_right_saperture2,
			student_enter_transcript_mode_right_saperture3;

	/**
	 * Used as the title, and each waiting entry's topic name must equal it before the entry is
	 * stored.
	 */
	private String classType;
	/**
	 * Drives the three ripple images while the overall audio plays; started on the bubble tap and
	 * ended by a second tap or by the player's stop callback.
	 */
	private AudioPlayerAnimationUtils apAnimation;
	public StudentThreeEevaluationUtils studnetthreeutils;
	/**
	 * group_list holds question rows from the model database, group_list_two the per-question
	 * teacher comments, and grouplist the {"group","child"} pairs handed to the adapter. All three
	 * are rebuilt each time TeacherEvaluation finds stored data.
	 */
	private List<Map<String, Object>> group_list, group_list_two, grouplist;
	private List<Map<String, Object>> item_list;
	/**
	 * DAO objects for the message-record database; MessageRecorddb is also queried and updated
	 * directly with raw SQL.
	 */
	private MessageRecordDaoImpl MessageRecordDao;
	private MessageRecordDaoMaster MessageRecordMaster;
	private MessageRecordDaoSession MessageRecordSession;
	private SQLiteDatabase MessageRecorddb;
	/**
	 * DAO objects for the model-recording database, which holds the QUESTTEXT and PARTNUMBER of
	 * each part.
	 */
	private ModelPartDaoImpl mpartDao;
	private ModelDaoSession mdaoSession;
	private ModelDaoMaster mdaoMaster;
	private SQLiteDatabase modeldb;
	/**
	 * teachericon is overwritten for every waiting entry in the response, so it ends up holding
	 * the last entry's teacher url. TeacherEvaluation uses that value for both avatar views.
	 */
	private String score, hissns, zipURL, id, teachericon, skintype;
	/**
	 * zong records whether the overall panel is open; tyesorno records whether the overall audio
	 * was started. The player's onStop resets tyesorno.
	 */
	private boolean zong, tyesorno;
	private CustomCircleProgressDialog dialog;
	// 教师评价的数据
	private String teacherurllengths, teacherurlzong = "",
			teacherevaluates = "";
	/**
	 * Shared player for the overall teacher audio, separate from the HardHearingAudioPlayerUtils
	 * player that the exit paths also stop.
	 */
	private AudioPlayer tAudioPlayers;

	/**
	 * Duration thresholds for PracticeEzongAudio. They split lengths into the bands 1–20, 20–40,
	 * 40–60, 60–80 and 80+, and each band maps to one bubble width.
	 */
	private int one = 1;
	private int two = 20;
	private int three = 40;
	private int four = 60;
	private int five = 80;
	// 记录 上次点击的是那个
	private int lastClick = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_enter_transcript_mode);
		// 获取主题
		topic = (String) this.getIntent().getExtras().get("topic");
		// The launching intent must carry extras, because getExtras() is dereferenced directly.
		// topic, classType, skintype and zipURL are sent back unchanged on exit.
		classType = this.getIntent().getExtras().getString("classType");
		skintype = (String) this.getIntent().getExtras().get("skintype");
		zipURL = this.getIntent().getExtras().getString("zipURL");
		// Stores "0" as the button-selection preference every time this screen is created.
		SharedPreferenceUtil.setBUTTONSELETION("0");
		student_enter_transcript_mode_bit = (TextView) findViewById(R.id.student_enter_transcript_mode_bit);
		student_enter_transcript_no = (TextView) findViewById(R.id.student_enter_transcript_no);

		student_enter_transcript_mode_rights_text = (TextView) findViewById(R.id.student_enter_transcript_mode_rights_text);
		student_enter_transcript_mode_top_text = (TextView) findViewById(R.id.student_enter_transcript_mode_top_text);
		student_enter_transcript_mode_right_text = (TextView) findViewById(R.id.student_enter_transcript_mode_right_text);
		student_enter_transcript_mode_right_botext = (TextView) findViewById(R.id.student_enter_transcript_mode_right_botext);
		student_enter_transcript_mode_right = (RelativeLayout) findViewById(R.id.student_enter_transcript_mode_right);
		student_enter_transcript_mode = (RelativeLayout) findViewById(R.id.student_enter_transcript_mode);
		student_enter_transcript_mode_right_img = (RoundedImageView) findViewById(R.id.student_enter_transcript_mode_right_img);
		student_enter_transcript_mode_right_imgs = (RoundedImageView) findViewById(R.id.student_enter_transcript_mode_right_imgs);
		student_enter_transcript_mode_canles = (ImageView) findViewById(R.id.student_enter_transcript_mode_canles);
		student_enter_transcript_mode_right_bo = (RelativeLayout) findViewById(R.id.student_enter_transcript_mode_right_bo);
		student_enter_transcript_mode_list = (ExpandableListView) findViewById(R.id.student_enter_transcript_mode_list);
		student_enter_transcript_mode_rights = (RelativeLayout) findViewById(R.id.student_enter_transcript_mode_rights);
		student_enter_transcript_mode_zong = (RelativeLayout) findViewById(R.id.student_enter_transcript_mode_zong);
		// 波动动画
		student_enter_transcript_mode_right_saperture1 = (ImageView) findViewById(R.id.student_enter_transcript_mode_right_saperture1);
		student_enter_transcript_mode_right_saperture2 = (ImageView) findViewById(R.id.student_enter_transcript_mode_right_saperture2);
		student_enter_transcript_mode_right_saperture3 = (ImageView) findViewById(R.id.student_enter_transcript_mode_right_saperture3);

		// 初始化控件
		student_enter_transcript_mode_rights.setVisibility(View.GONE);
		// Everything starts hidden. The zong block appears only after TeacherEvaluation finds
		// stored records, and the comment panels only after the header is tapped.
		student_enter_transcript_mode_right.setVisibility(View.GONE);
		student_enter_transcript_mode_zong.setVisibility(View.GONE);
		student_enter_transcript_mode_rights_text.setVisibility(View.GONE);
		student_enter_transcript_no.setVisibility(View.GONE);
		// 设置点击监听
		student_enter_transcript_mode.setOnClickListener(this);
		// Three views are clickable: the header panel, the close icon and the audio bubble, all
		// handled in onClick.
		student_enter_transcript_mode_canles.setOnClickListener(this);
		student_enter_transcript_mode_right_bo.setOnClickListener(this);
		// 设置标题
		student_enter_transcript_mode_top_text.setText(classType);
		apAnimation = new AudioPlayerAnimationUtils();
		// 创建进度条对话框
		dialog = CustomCircleProgressDialog
				.createLoadingDialog(StudentPracticethinModeActivity.this);
		// 请求评价的接口
		studnetthreeutils = new StudentThreeEevaluationUtils();
		// 创建记录数据库
		MessageRecordDaoMaster.DevOpenHelper modelhelper = new MessageRecordDaoMaster.DevOpenHelper(
				getBaseContext(), "messagerecord", null);
		// Holds one row per waiting entry, keyed by TOPICID, PART, LEVEL and USERID, with HISSN,
		// WAITINGID and SCORE.
		MessageRecorddb = modelhelper.getWritableDatabase();
		MessageRecordMaster = new MessageRecordDaoMaster(MessageRecorddb);
		MessageRecordSession = (MessageRecordDaoSession) MessageRecordMaster
				.newSession();
		MessageRecordDao = MessageRecordSession.getNoteDao();
		// 创建原数据采集数据库
		// Get the database and create the database manager
		ModelDaoMaster.DevOpenHelper modelhelpers = new ModelDaoMaster.DevOpenHelper(
				this, "modelrecorder", null);
		// Source of the question text and part number for each TOPICID/PARTID/USERID.
		modeldb = modelhelpers.getWritableDatabase();
		mdaoMaster = new ModelDaoMaster(modeldb);
		mdaoSession = (ModelDaoSession) mdaoMaster.newSession();
		mpartDao = mdaoSession.getNoteDao();
		if (tAudioPlayers == null) {
			tAudioPlayers = AudioPlayer.getAudioPlayer();
		}
		// The request is sent last, so the dialog, the DAOs and the evaluation utility already
		// exist when its callbacks run.
		getStrudentInfo();
	}

	// 点击
	@Override
	public void onClick(View v) {
		// Handles three ids; any other view falls through to default.
		switch (v.getId()) {
		case R.id.student_enter_transcript_mode_canles:
			// Close: stops both audio sources, reopens the practice screen with the same extras
			// (topic goes out as "topid") and finishes this one.
			HardHearingAudioPlayerUtils caa = new HardHearingAudioPlayerUtils(
					StudentPracticethinModeActivity.this, topic);
			caa.stopPlayQuestion();
			stopTPlayQuestion();
			Intent intent = new Intent(StudentPracticethinModeActivity.this,
					StudentPracticeThinActivity.class);
			intent.putExtra("topid", topic);
			intent.putExtra("classType", classType);
			intent.putExtra("zipURL", zipURL);
			intent.putExtra("skintype", skintype);
			startActivity(intent);
			finish();
			break;
		case R.id.student_enter_transcript_mode:
			// The first tap opens the overall panel. What shows depends on which of teacherurlzong
			// (audio file name) and teacherevaluates (text) are non-empty, so there are four
			// cases.
			if (zong == false) {
				zong = true;
				// Text only: shows the comment and hides the audio bubble.
				if (teacherurlzong.equals("") && !teacherevaluates.equals("")) {
					student_enter_transcript_mode_right_text
							.setText(teacherevaluates);
					student_enter_transcript_mode_right_text
							.setVisibility(View.VISIBLE);
					student_enter_transcript_mode_right_bo
							.setVisibility(View.GONE);
					student_enter_transcript_mode_right
							.setVisibility(View.VISIBLE);
					student_enter_transcript_mode_rights
							.setVisibility(View.GONE);
					student_enter_transcript_mode_rights_text
							.setVisibility(View.VISIBLE);
				} else if (!teacherurlzong.equals("")
						&& teacherevaluates.equals("")) {
					// Audio only. teacherurllengths is assigned together with teacherurlzong, so
					// it must be a numeric string here; Long.valueOf throws on anything else. It
					// both sizes the bubble and becomes the duration label.
					PracticeEzongAudio(Long.valueOf(teacherurllengths));
					student_enter_transcript_mode_right_botext
							.setText(TimeUtils.formatDuringDisplay(Long
									.valueOf(teacherurllengths)));
					student_enter_transcript_mode_right_bo
							.setVisibility(View.VISIBLE);
					student_enter_transcript_mode_right_text
							.setVisibility(View.GONE);
					student_enter_transcript_mode_right
							.setVisibility(View.GONE);
					student_enter_transcript_mode_rights
							.setVisibility(View.VISIBLE);
					student_enter_transcript_mode_rights_text
							.setVisibility(View.VISIBLE);
				} else if (teacherurlzong.equals("")
						&& teacherevaluates.equals("")) {
					// Neither is present: everything stays hidden, but zong is still true, so the
					// next tap takes the closing branch.
					student_enter_transcript_mode_right_bo
							.setVisibility(View.GONE);
					student_enter_transcript_mode_right_text
							.setVisibility(View.GONE);
					student_enter_transcript_mode_right
							.setVisibility(View.GONE);
					student_enter_transcript_mode_rights
							.setVisibility(View.GONE);
					student_enter_transcript_mode_rights_text
							.setVisibility(View.GONE);
				} else if (!teacherurlzong.equals("")
						&& !teacherevaluates.equals("")) {
					// Both present: shows the text and the sized audio bubble together.
					student_enter_transcript_mode_right_text
							.setText(teacherevaluates);
					PracticeEzongAudio(Long.valueOf(teacherurllengths));
					student_enter_transcript_mode_right_botext
							.setText(TimeUtils.formatDuringDisplay(Long
									.valueOf(teacherurllengths)));
					student_enter_transcript_mode_right_bo
							.setVisibility(View.VISIBLE);
					student_enter_transcript_mode_right_text
							.setVisibility(View.VISIBLE);
					student_enter_transcript_mode_rights
							.setVisibility(View.VISIBLE);
					student_enter_transcript_mode_right
							.setVisibility(View.VISIBLE);
					student_enter_transcript_mode_rights_text
							.setVisibility(View.VISIBLE);
				}
			} else {
				// A second tap closes the panel by hiding the three container views.
				zong = false;
				student_enter_transcript_mode_right.setVisibility(View.GONE);
				student_enter_transcript_mode_rights_text
						.setVisibility(View.GONE);
				student_enter_transcript_mode_rights.setVisibility(View.GONE);
			}
			break;
		case R.id.student_enter_transcript_mode_right_bo:
			// First tap starts audio, second tap stops it. tyesorno becomes true even when there
			// is no audio name, so with no audio the next tap just runs the stop branch.
			if (tyesorno == false) {
				tyesorno = true;
				if (teacherurlzong.length() != 0) {
					// 播放动画
					apAnimation.AudioPlayerAnimationTeacher(
							student_enter_transcript_mode_right_saperture1,
							student_enter_transcript_mode_right_saperture2,
							student_enter_transcript_mode_right_saperture3);
					// Builds the folder as root + "/0" + practice id + "/temp/". For example, root
					// R and id 12 give R/012/temp/, and the teacher file name is appended to that.
					String path = StorageUtils
							.getModelPerformanceRootPath(StudentPracticethinModeActivity.this)
							+ File.separator
							+ "0"
							+ SharedPreferenceUtil.getPRACTICETHINID()
							+ File.separator + "temp" + File.separator;
					String paths = path + teacherurlzong;

					// QuestionCallback4Playmn resets the toggle and the ripple when playback
					// stops.
					tAudioPlayers.play(paths, new QuestionCallback4Playmn());
				}

			} else {
				// Ends the ripple, stops playback and clears the toggle so the next tap plays
				// again.
				apAnimation.AudioPlayerAnimationTeacherEel();
				stopTPlayQuestion();
				tyesorno = false;
			}
			break;
		default:
			break;
		}
	}

	/***
	 * 请求接口 获取老师评价的内容
	 *
	 */
	@SuppressLint("NewApi")
	private void getStrudentInfo() {
		// With no network only an alert is shown. No request is sent, so the list and the "no
		// data" hint both stay hidden.
		if (NetWorkUtils.getNetType() == NetWorkUtils.CONNECTON_NO_NET) {// 没有网络时弹出提示
			new AlertDialog.Builder(this).setTitle("网络异常")
					.setMessage("无网络链接,请链接网络再试")
					.setPositiveButton("确定", null).show();
		} else {
			// The API is an anonymous subclass whose overridden callbacks drive the dialog and the
			// storage below; it posts for the user id read from preferences.
			StudentInfoApi _StudentInfoApi = null;
			try {
				_StudentInfoApi = new StudentInfoApi(
						this, SharedPreferenceUtil.getUserId()) {
					@Override
					public void onStart() {
						// Shows the loading dialog as soon as the request starts.
						CustomCircleProgressDialog.setContext("加载数据中...");
						dialog.show();
					}

					@Override
					public void onFinish() {}

					// 请求成功执行的方法
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, EvaluationEntity response) {
						// 先保存到数据库
						if (response.getWaitingList() != null&& response.getWaitingList().size() > 0) {

							// Goes through every waiting entry. level, topicid, topicname, part
							// and teacherurl are each converted with toString(), so each of them
							// must be non-null.
							for (int i = 0; i < response.getWaitingList().size(); i++) {
								String level = response.getWaitingList().get(i)
										.getLevel().toString();
								String topid = response.getWaitingList().get(i)
										.getTopicid().toString();
								String classtype = response.getWaitingList()
										.get(i).getTopicname().toString();
								String partid = response.getWaitingList()
										.get(i).getPart().toString();
								teachericon = response.getWaitingList().get(i)
										.getTeacherurl().toString();
								// Stores only entries for this topic and class name whose level is
								// empty. All other entries only update teachericon.
								if (topid.equals(topic)&& classtype.equals(classType)&& level.length() == 0) {
									if (level.isEmpty() || level == null) {
										// Looks for an existing record for this topic, part and
										// empty level of the current user.
										Cursor cursor = MessageRecorddb.rawQuery("select * from "
													+ MessageRecordDao.getTablename()
													+ " where TOPICID = ? and  PART=? and LEVEL=? and USERID=?",
													new String[] {topic, partid,level,String.valueOf(SharedPreferenceUtil.getUserId())});
										// No record yet: the response entity is filled from this
										// entry and stored as the record itself. Its details are
										// then requested, and the whole request is sent again; on
										// that pass the stored row sends this entry to the update
										// branch.
										if (cursor.getCount() == 0) {
											response.setId(topic);
											response.setPart(partid);
											response.setLevel(level);
											response.setHissn(response.getWaitingList().get(i).getHissn());
											response.setTopicid(topic);
											response.setWaitingid(response.getWaitingList().get(i).getWaitingid());
											response.setUseid(SharedPreferenceUtil.getUserId());
											response.setScore(response.getWaitingList().get(i).getScore());
											MessageRecordDao.insertOrReplace(response);
											studnetthreeutils.getStrudentInfo(response.getWaitingList().get(i).getWaitingid(),StudentPracticethinModeActivity.this,level,topic,partid,response.getWaitingList().get(i).getHissn());
											getStrudentInfo();
											CustomCircleProgressDialog.setContext("加载完毕");
											dialog.hide();
										}else{
											// A record exists: takes its ID and refreshes only
											// HISSN and WAITINGID for that ID and user, then
											// requests the evaluation details.
											cursor.moveToFirst();
											id = cursor.getString(cursor.getColumnIndex("ID"));
											String hissn = response.getWaitingList().get(i).getHissn();
											String waiting = response.getWaitingList().get(i).getWaitingid();
											// 更新数据库
											ContentValues values = new ContentValues();
											values.put("HISSN", hissn);
											values.put("WAITINGID", waiting);
											MessageRecorddb.update(MessageRecordDao.getTablename(), values,"ID=?  and USERID=?", new String[]{id,String.valueOf(SharedPreferenceUtil.getUserId())});
											// As in the insert branch, the evaluation request
											// here passes the hissn taken from the current waiting
											// entry.
											studnetthreeutils.getStrudentInfo(response.getWaitingList().get(i).getWaitingid(),StudentPracticethinModeActivity.this, level, topic,partid, hissn);
										}
										// The cursor is closed after either branch.
										cursor.close();

									}
									CustomCircleProgressDialog.setContext("加载完毕");
									dialog.hide();
								}

							}
							// The dialog is hidden on every way out of onSuccess, including a null
							// or empty waiting list.
							CustomCircleProgressDialog.setContext("加载完毕");
							dialog.hide();
						} else {
							CustomCircleProgressDialog.setContext("加载完毕");
							dialog.hide();
						}
					}

					// 请求失败执行的方法
					@Override
					public void onFailure(int statusCode, Header[] headers,Throwable throwable, String rawJsonData,
							EvaluationEntity errorResponse) {
						// On failure nothing is stored and only the dialog text changes before
						// hiding.
						CustomCircleProgressDialog.setContext("获取失败");
						dialog.hide();
					}

					// 下载进度
					@Override
					public void onProgress(int bytesWritten, int totalSize) {
						// Forwards the transfer byte counts to the progress dialog.
						CustomCircleProgressDialog.setProgressValue(bytesWritten,totalSize);
					}
				};
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sends the request as POST.
			_StudentInfoApi.Call(ApiConst.HTTP_METHOD.POST);
		}
	}

	/***
	 * 向listview中添加数据
	 *
	 * @param Evaluation
	 */
	public void TeacherEvaluation(List<EvaluationEntity> Evaluation) {
		// An empty evaluation list shows the hint that sends the student to the history
		// transcript.
		if (Evaluation.size() != 0) {
			// 根据主题查询数据库
			Cursor cursormpart = modeldb
					.rawQuery(
							"select  * from "
									+ mpartDao.getTablename()
									+ " where TOPICID = ? and PARTID=? and USERID=?",
							new String[] { topic,
									Evaluation.get(0).getQuestionid()
											.toString(),
									String.valueOf(SharedPreferenceUtil
											.getUserId()) });
			// Two checks decide whether to show anything: the model database must have rows for
			// the first evaluation's question id, and the message database must have an
			// empty-level record for this topic and user.
			Cursor cursorslelct = MessageRecorddb
					.rawQuery(
							"select * from "
									+ MessageRecordDao.getTablename()
									+ " where TOPICID = ?  and LEVEL=? and USERID=?",
							new String[] {
									topic
									, "",
									String.valueOf(SharedPreferenceUtil
											.getUserId()) });
			// Leaves score holding the SCORE of the last matching record; the loop below
			// overwrites it again.
			cursorslelct.moveToFirst();
			while (!cursorslelct.isAfterLast()) {
				int scoreIndex = cursorslelct.getColumnIndex("SCORE");
				score = cursorslelct.getString(scoreIndex);
				cursorslelct.moveToNext();

			}

			// If either check finds no rows, only the hint is shown. For example, if there is no
			// recording for the first question, the hint appears even though evaluations exist.
			if ((cursormpart.getCount() == 0) || (cursorslelct.getCount() == 0)) {
				student_enter_transcript_no.setVisibility(View.VISIBLE);
				student_enter_transcript_no.setText("请去历史成绩单查看评价信息");
			} else {

				student_enter_transcript_mode_zong.setVisibility(View.VISIBLE);
				student_enter_transcript_no.setVisibility(View.GONE);
				group_list = new ArrayList<Map<String, Object>>();
				group_list_two = new ArrayList<Map<String, Object>>();
				grouplist = new ArrayList<Map<String, Object>>();

				// Splits the evaluations. An entry with an empty question id is the overall
				// comment and fills the teacher fields and score badge; every other entry becomes
				// one map in group_list_two.
				for (int j = 0; j < Evaluation.size(); j++) {
					String qusid = Evaluation.get(j).getQuestionid();
					String turl = Evaluation.get(j).getTeacherurl();
					String teacherurllength = Evaluation.get(j)
							.getTeacherurllength();
					String teacherevaluate = Evaluation.get(j)
							.getTeacherevaluate();
					// score is reassigned for every entity, but the badge is set only in the
					// overall branch, so it shows the overall entry's score.
					score = Evaluation.get(j).getScore();
					if (qusid.length() == 0) {// 总的评价
						teacherurllengths = teacherurllength;
						teacherurlzong = turl;
						teacherevaluates = teacherevaluate;
						// Both avatar views use teachericon, the url from the last waiting entry
						// of the most recent response.
						ImageUtils
								.teacherimgSrc(
										student_enter_transcript_mode_right_img,
										teachericon);
						ImageUtils
								.teacherimgSrcText(
										student_enter_transcript_mode_right_imgs,
										teachericon);
						student_enter_transcript_mode_rights_text
								.setVisibility(View.GONE);
						// Four score values are recognised: 5, 6, 6.5 and 7, each with its own
						// colour. "5.0" shows as "5". Any other value leaves the badge text as it
						// was.
						if (score.equals("5") || score.equals("5.0")) {
							student_enter_transcript_mode_bit.setText("5");
							student_enter_transcript_mode_bit
									.setTextColor(Color.parseColor("#ff3f25"));
						} else if ((score.equals("6") || score.equals("6.0"))) {
							student_enter_transcript_mode_bit.setText("6");
							student_enter_transcript_mode_bit
									.setTextColor(Color.parseColor("#ffd324"));
						} else if ((score.equals("6.5"))) {
							student_enter_transcript_mode_bit.setText("6.5");
							student_enter_transcript_mode_bit
									.setTextColor(Color.parseColor("#00b3e7"));
						} else if (((score.equals("7") || score.equals("7.0")))) {
							student_enter_transcript_mode_bit.setText("7");
							student_enter_transcript_mode_bit
									.setTextColor(Color.parseColor("#10c583"));
						}

					} else {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("teacherurllength", teacherurllength);
						map.put("teacherevaluate", teacherevaluate);
						map.put("teacherurl", turl);
						map.put("questionid", qusid);
						map.put("teachericon", teachericon);
						group_list_two.add(map);
					}

				}

				// 根据主题查询数据库
				for (int j = 0; j < group_list_two.size(); j++) {
					Cursor cursormparts = modeldb.rawQuery(
							"select  * from " + mpartDao.getTablename()
									+ " where TOPICID = ? and PARTID=? and USERID=?",
							new String[] {topic, group_list_two.get(j).get("questionid").toString(),
									String.valueOf(SharedPreferenceUtil.getUserId())});

					cursormparts.moveToFirst();
					while (!cursormparts.isAfterLast()) {
						int questiontextIndex = cursormparts.getColumnIndex("QUESTTEXT");
						String questiontext = cursormparts.getString(questiontextIndex);
						int partnumberIndex = cursormparts.getColumnIndex("PARTNUMBER");
						String partnumber = cursormparts.getString(partnumberIndex);
						Map<String, Object> maps = new HashMap<String, Object>();
						maps.put("questtext", questiontext);
						maps.put("partnumber", partnumber);
						maps.put("questionid", group_list_two.get(j).get("questionid").toString());
						group_list.add(maps);
						cursormparts.moveToNext();
					}
					cursormparts.close();

				}
				// 如果相等则添加到一个List集合当中
				for (int i = 0; i < group_list.size(); i++) {
					// Pairs each group_list entry with the group_list_two entry that has the same
					// question id. The adapter receives one map per pair,
					// with the question row under "group" and the teacher's evaluation under
					// "child".
					for (int k = 0; k < group_list_two.size(); k++) {
						Map<String, Object> map = new HashMap<String, Object>();
						// group_list was built from group_list_two's ids, so every row finds a
						// match. If ids repeat, the break pairs each row with the first comment
						// having that id.
						if (group_list.get(i).get("questionid").toString().equals(group_list_two.get(k).get("questionid").toString())) {
							map.put("group", group_list.get(i));
							map.put("child", group_list_two.get(k));
							grouplist.add(map);
							break;
						}
					}
				}
				// Hides the default expand arrow; the adapter receives the paired list, the list
				// view, the topic, the inherited screenWidth and an empty string.
				student_enter_transcript_mode_list.setGroupIndicator(null);
				PracticeThinModelListAdapter practiceyhinthree = new PracticeThinModelListAdapter(
						StudentPracticethinModeActivity.this, grouplist,
						student_enter_transcript_mode_list, topic,
						screenWidth, "");
				student_enter_transcript_mode_list
						.setAdapter(practiceyhinthree);
			}
			// Both cursors are closed whichever branch ran.
			cursormpart.close();
			cursorslelct.close();

		} else {
			student_enter_transcript_no.setVisibility(View.VISIBLE);
			student_enter_transcript_no.setText("请去历史成绩单查看评价信息");

		}

	}

	@Override
	public void onBackPressed() {
		// Does the same as the close icon: stops both audio sources, reopens the practice screen
		// with the original extras and finishes.
		super.onBackPressed();
		HardHearingAudioPlayerUtils caa = new HardHearingAudioPlayerUtils(
				StudentPracticethinModeActivity.this, topic);
		caa.stopPlayQuestion();
		stopTPlayQuestion();
		Intent intent = new Intent(StudentPracticethinModeActivity.this,
				StudentPracticeThinActivity.class);
		intent.putExtra("topid", topic);
		intent.putExtra("classType", classType);
		intent.putExtra("zipURL", zipURL);
		intent.putExtra("skintype", skintype);
		startActivity(intent);
		finish();

	}

	@Override
	public void onPause() {
		// Stops both audio sources whenever the screen is paused, so nothing keeps playing in the
		// background.
		super.onPause();
		// 释放音频
		HardHearingAudioPlayerUtils caa = new HardHearingAudioPlayerUtils(
				StudentPracticethinModeActivity.this, topic);
		caa.stopPlayQuestion();
		stopTPlayQuestion();

	}

	/**
	 * Returns whether the teacher player was playing when called, and stops it only in that case.
	 */
	public boolean stopTPlayQuestion() {
		boolean b = false;
		if (tAudioPlayers != null) {
			b = tAudioPlayers.isPlaying();

			if (b) {
				tAudioPlayers.stop();
			}
		}
		return b;
	}

	/***
	 * 进行总的录音的比例缩放
	 *
	 * @param time
	 */
	public void PracticeEzongAudio(Long time) {
		// Only the widths 1080 and 720, or 480, 320 and 240, change the bubble. Widths are raw
		// pixel values, and any other screen width leaves it unchanged. For example, a 45-second
		// clip gets 280 on 1080 but 220 on 480.
		if (screenWidth == 1080 || screenWidth == 720) {// 判断当前设备，不同设备比例不一样，因此显示的内容也不一样
			if (time >= one && time < two) {
				// 1-20
				ViewGroup.LayoutParams params1 = student_enter_transcript_mode_right_bo
						.getLayoutParams();
				params1.width = 160;
				student_enter_transcript_mode_right_bo.setLayoutParams(params1);
			} else if (time >= two && time < three) {
				// 20-40
				ViewGroup.LayoutParams params1 = student_enter_transcript_mode_right_bo
						.getLayoutParams();
				params1.width = 220;
				student_enter_transcript_mode_right_bo.setLayoutParams(params1);
			} else if ((time >= three && time < four)) {
				// 40-60
				ViewGroup.LayoutParams params1 = student_enter_transcript_mode_right_bo
						.getLayoutParams();
				params1.width = 280;
				student_enter_transcript_mode_right_bo.setLayoutParams(params1);

			} else if (time >= four && time < five) {
				// 60-80
				ViewGroup.LayoutParams params1 = student_enter_transcript_mode_right_bo
						.getLayoutParams();
				params1.width = 340;
				student_enter_transcript_mode_right_bo.setLayoutParams(params1);
			} else if (time >= five) {
				// 80-以上
				ViewGroup.LayoutParams params1 = student_enter_transcript_mode_right_bo
						.getLayoutParams();
				params1.width = 400;
				student_enter_transcript_mode_right_bo.setLayoutParams(params1);
			}
		} else if (screenWidth == 480 || screenWidth == 320
				|| screenWidth == 240) {
			// This group tests time > one, so a length of exactly 1 leaves the width unchanged
			// here, while the first group sets 160 for it.
			if (time > one && time < two) {
				// 1-20
				ViewGroup.LayoutParams params1 = student_enter_transcript_mode_right_bo
						.getLayoutParams();
				params1.width = 140;
				student_enter_transcript_mode_right_bo.setLayoutParams(params1);
			} else if (time >= two && time < three) {
				// 20-40
				ViewGroup.LayoutParams params1 = student_enter_transcript_mode_right_bo
						.getLayoutParams();
				params1.width = 180;
				student_enter_transcript_mode_right_bo.setLayoutParams(params1);
			} else if ((time >= three && time < four)) {
				// 40-60
				ViewGroup.LayoutParams params1 = student_enter_transcript_mode_right_bo
						.getLayoutParams();
				params1.width = 220;
				student_enter_transcript_mode_right_bo.setLayoutParams(params1);

			} else if (time >= four && time < five) {
				// 60-80
				ViewGroup.LayoutParams params1 = student_enter_transcript_mode_right_bo
						.getLayoutParams();
				params1.width = 260;
				student_enter_transcript_mode_right_bo.setLayoutParams(params1);
			} else if (time >= five) {
				// 80-以上
				ViewGroup.LayoutParams params1 = student_enter_transcript_mode_right_bo
						.getLayoutParams();
				params1.width = 300;
				student_enter_transcript_mode_right_bo.setLayoutParams(params1);
			}
		}
	}

	/**
	 * 总的音频
	 *
	 *
	 */
	private class QuestionCallback4Playmn implements AudioPlayer.Callback4Play {
		@Override
		public void onStart() {
		}

		@Override
		public void onProgress(float progress) {
		}

		@Override
		public void onPause() {
		}

		@Override
		public void onResume() {
		}

		@Override
		public void onStop() {
			// When the player reports a stop, the tap toggle is cleared and the ripple ends, so
			// the bubble is ready to play again.
			tyesorno = false;
			apAnimation.AudioPlayerAnimationTeacherEel();

		}
	}
}

/*
 * Runs one guided practice round (level "1") of a speaking part. It loads the topic's part data
 * from a downloaded file. An inner manager then takes each question and each of its answers
 * through a chain of delayed Handler messages: play the question, play the model answer, record
 * the learner, move on. The shared indices currentQuestionNumber and currentAnswerNumber, and the
 * homePressed flag that gates each auto-play step, are read and changed by the handler and by the
 * view listeners. When the question index passes the end, the stored answer scores are averaged,
 * saved as a checkpoint row and posted to the score service, and then the result screen opens.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.R;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.PartGetScoreInfoApi;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.CheckPointDaoImpl;
import com.branezo.oral.android.dao.CheckPointDaoMaster;
import com.branezo.oral.android.dao.CheckPointDaoSession;
import com.branezo.oral.android.dao.DaoMaster;
import com.branezo.oral.android.dao.DaoSession;
import com.branezo.oral.android.dao.PartDaoImpl;
import com.branezo.oral.android.entity.CheckPointEntity;
import com.branezo.oral.android.entity.PartEntity;
import com.branezo.oral.android.utils.CommonJSONParserUtis;
import com.branezo.oral.android.utils.FilesUtils;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.widget.AnswerView;
import com.branezo.oral.android.widget.QuestionView;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

@SuppressLint("NewApi")
public class PartOneCheckpointOneActivity extends BaseActivity {

	private static final int ALPHA_END = 255;
	private static final int ALPHA_START = 100;

	private String TAG = PartOneCheckpointOneActivity.class.getSimpleName();

	private Context context = null; // 设置上下文
	/**
	 * Gates auto-play: START_PLAY_QUESTION, START_PLAY_ANSWER and START_RECORDER are queued only
	 * while this is true. Pause, stop, back and page change set it false.
	 */
	private boolean homePressed = true; // 是否继续自动播放标志位
	private PartEntity part; // 当前这道闯关的json数据实体
	private QuestionAndAnswerManager mQuestionAndAnswerManager;
	private QuestionView mQuestionView; // 说话人
	private AnswerView mAnswerView; // 教师可回答问题的封装view
	private String partValue = null; // part值
	private String topic = null; // 主题
	private List<PartEntity> questionsList; // 题目集合
	private TextView parttitle;// 顶部的part标题
	private RelativeLayout answerLay;// 回答问题的布局
	private RelativeLayout teacher; // 老师图片
	/**
	 * Cleared by getScoreInfoApi once the round is scored, so onResume then stops playback instead
	 * of restarting the current question.
	 */
	private boolean bool = true;// 分数请求发出后置为false
	
	private CheckPointDaoImpl partInfoDao; //数据库中的闯关表
	private CheckPointEntity partInfoEntity; //闯关表实体
	private SQLiteDatabase partdb; //数据库
	
	private PartDaoImpl partDao; //数据库的答案表
	private DaoMaster daoMaster;
	private DaoSession daoSession;

	/**
	 * Index into the current question's answer list. recordOver advances it, and it goes back to 0
	 * when a question ends or an answer play is force-stopped.
	 */
	private int currentAnswerNumber = 0;// 当前答案条数 从0开始 。
	/**
	 * Index into questionsList. Once it reaches the list size, playQuestion scores the round
	 * instead of showing a question.
	 */
	private int currentQuestionNumber = 0;// 当前题目条数 从0开始
	/**
	 * Alpha given to the question view after a question or an answer finishes. START_PLAY_ANSWER
	 * drops it to 0 while the model answer plays.
	 */
	private int aple = 150;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 当前的part
		partValue = (String) getIntent().getExtras().get("part");
		// 当前的主题
		topic = getIntent().getExtras().getString("topicid");
		setContentView(R.layout.activity_part_one_checkpoint_one);
		context = this;
		parttitle = (TextView) findViewById(R.id.part_title);
		// Only the values "1", "2" and "3" set a title; any other part value leaves the layout's
		// own text.
		if (partValue != null && partValue.equals("1")) {
			parttitle.setText("Part1-初  练");
		} else if (partValue != null && partValue.equals("2")) {
			parttitle.setText("Part2-初  练");
		} else if (partValue != null && partValue.equals("3")) {
			parttitle.setText("Part3-初  练");
		}

		answerLay = (RelativeLayout) findViewById(R.id.answer_lay);
		teacher = (RelativeLayout) findViewById(R.id.question_lay);
	}

	@Override
	public void onStart() { // 界面初始化，读取讲义内容
		super.onStart();

		// onStart runs on every return to the foreground, so the file is read again and a new
		// manager with a fresh handler replaces the old one. The indices are activity fields, so
		// they carry over.
		String jsonStr = FilesUtils.readPartZipFile(this.getBaseContext(),
				topic);
		// Only non-empty text is parsed. Otherwise the user is told to download the material and
		// is sent back to MainActivity.
		if (!jsonStr.equals("") && jsonStr.toString() != null
				&& jsonStr.length() != 0) {
			// 获取part对象
			part = CommonJSONParserUtis.getPartInfo(jsonStr, partValue, "1");
			// 获得问题数组，并保存
			questionsList = CommonJSONParserUtis
					.getPartInfo(jsonStr, partValue, "1")
					.getPartsList()
					.get(0)
					.getQuestionlist();
			mQuestionAndAnswerManager = new QuestionAndAnswerManager();
			mQuestionAndAnswerManager.sendPlayQuestionMassage(part);
		} else {
			MyToast.makeText(PartOneCheckpointOneActivity.this,
					Gravity.CENTER, "请下载闯关教材，才能开始闯关！",
					Toast.LENGTH_LONG).show();
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}

	}

	@Override
	public void onResume() { // 界面重新获取焦点，接着手动回答。
		super.onResume();

		// homePressed is still true only on the first resume after launch. forceStop then skips
		// the question-side messages because mQuestionView is not built yet, so the queued
		// QUESTION_PLAY_START survives. After a pause, homePressed is false and is switched back
		// on here, and the current question starts again from its first answer unless onStart has
		// just queued it. Once the score request is out, every pending step is dropped instead.
		if (part == null || homePressed == true || bool == false) { // 没有播放问题
			if (mQuestionAndAnswerManager != null) {
				mQuestionAndAnswerManager.resetUI();
				mQuestionAndAnswerManager.forceStop();
			}
		} else { // 继续播放问题
			homePressed = true;
			if (!mQuestionAndAnswerManager.mHandler.hasMessages(QuestionAndAnswerManager.QUESTION_PLAY_START)) {
				mQuestionAndAnswerManager.mHandler.removeCallbacksAndMessages(null);
				currentAnswerNumber = 0;
				mQuestionAndAnswerManager.sendPlayQuestionMassage(part);
			}
		}
	}

	@Override
	public void onPause() { // 界面切换，取消自动播放
		// Hides the answer backgrounds, stops playback and recording and drops their queued steps,
		// then clears homePressed so that a step already running queues no auto-play follow-up.
		super.onPause();
		if (mQuestionAndAnswerManager != null) {
			mQuestionAndAnswerManager.resetUI();
			mQuestionAndAnswerManager.resetUIS();
			mQuestionAndAnswerManager.forceStop();
			homePressed = false;
		}
		if(mAnswerView!=null){
			// The answer view's own handlers are emptied completely, because forceStop removes
			// only one message kind from timehandler.
			mAnswerView.restUI();
			mAnswerView.clearUI();
			mAnswerView.handler.removeCallbacksAndMessages(null);
			mAnswerView.timehandler.removeCallbacksAndMessages(null);
		}
		if(mQuestionView!=null){
			mQuestionView.clearUI();
		}
	}

	public void onPageChange(int pageNumber) {

		// Drops only a queued question start. Steps already past that point keep running, but with
		// homePressed false they queue no further auto-play.
		if (mQuestionAndAnswerManager != null) {
			mQuestionAndAnswerManager.removePlayQuestionMassage();
			homePressed = false;
		}
	}

	@Override
	public void onBackPressed(){ //点击系统返回键的时候
		// The base call finishes the activity. Playback is then stopped and MainActivity is opened
		// explicitly.
		super.onBackPressed();
		if (mQuestionAndAnswerManager != null) {
			mQuestionAndAnswerManager.forceStop();
			homePressed = false;
		}
		
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Same stop as onPause, without the alpha resets, for a screen that is torn down directly.
		if (mQuestionAndAnswerManager != null) {
			mQuestionAndAnswerManager.forceStop();
			homePressed = false;
		}
		if(mAnswerView!=null){
			mAnswerView.restUI();
			mAnswerView.handler.removeCallbacksAndMessages(null);
			mAnswerView.timehandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onStop() { // 界面切换，取消自动播放
		super.onStop();
		// Repeats the onPause teardown in full.
		if (mQuestionAndAnswerManager != null) {
			mQuestionAndAnswerManager.resetUI();
			mQuestionAndAnswerManager.resetUIS();
			mQuestionAndAnswerManager.forceStop();
			homePressed = false;
		}
		if(mAnswerView!=null){
			mAnswerView.restUI();
			mAnswerView.clearUI();
			mAnswerView.handler.removeCallbacksAndMessages(null);
			mAnswerView.timehandler.removeCallbacksAndMessages(null);
		}
		if(mQuestionView!=null){
			mQuestionView.clearUI();
		}
	}

	/**
	 * 音频及进度控制。
	 * 
	 */
	class QuestionAndAnswerManager {

		/**
		 * Rebuilds the answer panel for the answer at currentAnswerNumber of the current question,
		 * then queues QUESTION_PLAY_START 10 ms later. pt is set here, so every later handler step
		 * reads this same part. Both indices must be valid for the part's first question list when
		 * this is called. The old answer view is removed first so that answerLay holds only one.
		 */
		void sendPlayQuestionMassage(PartEntity part) { // 发送消息：播放问题
			// 初始化答案视窗口
			Message mMessage = mHandler.obtainMessage();
			mMessage.what = QUESTION_PLAY_START;
			mMessage.obj = part;
			pt = part;
			// 初始化当前答案数组
			int answerNumber = currentAnswerNumber;
			String answerNext = pt.getPartsList().get(0).getQuestionlist()
					.get(currentQuestionNumber).getAnswerlist()
					.get(answerNumber).getAnswer();
			if (mAnswerView != null) {
				answerLay.removeView(mAnswerView);
			}
			mAnswerView = new AnswerView(context, partValue, sap,
					answerNext);
			answerLay.addView(mAnswerView);
			mHandler.sendMessageDelayed(mMessage, 10);
		}

		void removePlayQuestionMassage() { // 停止：播放问题
			// Each remove helper drops one message kind, which lets forceStop cancel the question
			// side and the answer side separately.
			if (mHandler.hasMessages(QUESTION_PLAY_START)) {
				mHandler.removeMessages(QUESTION_PLAY_START);
			}
		}

		void removeStartPlayQuestionMassage() { // 停止：开始播放问题
			if (mHandler.hasMessages(START_PLAY_QUESTION)) {
				mHandler.removeMessages(START_PLAY_QUESTION);
			}
		}

		void removePlayAnswerMassage() { // 停止：回答问题
			if (mHandler.hasMessages(ANSWER_PLAY_START)) {
				mHandler.removeMessages(ANSWER_PLAY_START);
			}
		}

		void removeStartPlayAnswerMassage() { // 停止：开始播放答案
			if (mHandler.hasMessages(START_PLAY_ANSWER)) {
				mHandler.removeMessages(START_PLAY_ANSWER);
			}
		}

		void forceStop() { // 返回键，home键，退出系统
			// Question-side messages are removed only once a question view exists. On the first
			// resume after launch that is not yet true, so the start queued by onStart is left in
			// place.
			if (mQuestionView != null) {
				mQuestionView.stopPlayQuestion();
				removePlayQuestionMassage();
				removeStartPlayQuestionMassage();
			}
			if (mAnswerView != null) {
				mAnswerView.stopPlayAnswer();
				mAnswerView.stopRecorder();
				// Also removes code 1 from the answer view's timer handler, next to this manager's
				// own answer messages.
				mAnswerView.timehandler.removeMessages(1);
				removePlayAnswerMassage();
				removeStartPlayAnswerMassage();
			}
		}

		/**
		 * resetUI and resetUIS set the answer view's two background alphas to 0.
		 */
		void resetUI() {
			if (mAnswerView != null) {
				mAnswerView.BackgroudAlpha(0);
			}
		}

		void resetUIS() {
			if (mAnswerView != null) {
				mAnswerView.BackgroudAlphas(0);
			}
		}

		/**
		 * Step codes for the handler chain. They must stay distinct because steps are checked and
		 * cancelled by code through hasMessages and removeMessages. Delays between steps: the
		 * question plays 2000 ms after it is shown, the answer step comes 500 ms after it, the
		 * model answer 1500 ms later, recording 2000 ms after that, the next answer 500 ms after
		 * recording, and the next question 500 ms after the last answer.
		 */
		private static final int QUESTION_PLAY_START = 5; // 开始播放问题
		private static final int QUESTION_PLAY_FINISH = -5; // 问题播放结束
		private static final int ANSWER_PLAY_START = 0; // 开始播放问题回答
		private static final int ANSWER_PLAY_FINISH = 9;// 问题回答播放结束
		private static final int ANSWER_RECORD_START = 1; // 开始录音
		private static final int ANSWER_RECORD_FINISH = 8; // 录音结束
		private static final int START_PLAY_ANSWER = 13; // 正在准备播放答案
		private static final int START_PLAY_QUESTION = 14; // 正在准备播放问题
		private static final int START_RECORDER = 15; // 正在准备录音

		private static final int ANSWER_RECORD_ALL_PLAY_FINISH = 12; // 完成整个part的回答
		private static final int ANSWER_RECORD_ALL_PLAY_START = -12;
		
		/**
		 * Part used by every handler step. It is set in sendPlayQuestionMassage, and the
		 * end-of-question branch passes it on again.
		 */
		private PartEntity pt;
		/**
		 * Created during onStart on the main thread, so every step runs on the UI thread and may
		 * change views directly.
		 */
		private Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case QUESTION_PLAY_START:
					// mAnswerView exists here: sendPlayQuestionMassage creates it before queueing
					// this message, and the end-of-question branch reuses the current one.
					mAnswerView.clearUI();
					mAnswerView.BackgroudAlpha(100);
					playQuestion((PartEntity) msg.obj);
					break;
				case QUESTION_PLAY_FINISH:
					mHandler.sendEmptyMessageDelayed(ANSWER_PLAY_START,
							500);
					break;
				case START_PLAY_QUESTION:
					mQuestionView.startPlayQuestion();
					break;
				case ANSWER_PLAY_START:
					// With 3 answers, indices 0 to 2 are played. When recordOver raises the index
					// to 3, this branch resets it and moves to the next question, whose
					// playQuestion may instead end the round.
					if (currentAnswerNumber >= pt.getPartsList().get(0)
							.getQuestionlist().get(currentQuestionNumber)
							.getAnswerlist().size()) { //结束当前题的所有问题
						currentAnswerNumber = 0;
						currentQuestionNumber = currentQuestionNumber + 1;
						Message mMessage = mHandler.obtainMessage();
						mMessage.what = QUESTION_PLAY_START;
						mMessage.obj = pt;
						mQuestionView.setAlpda(aple);
						mHandler.sendMessageDelayed(mMessage, 500);
					} else { //回答问题
						// One-based progress label: index 1 of 3 answers gives "2/3".
						String qa = (currentAnswerNumber + 1)
								+ "/"
								+ pt.getPartsList().get(0).getQuestionlist()
										.get(currentQuestionNumber)
										.getAnswerlist().size();
						PartEntity questionsEntitle = pt.getPartsList().get(0)
								.getQuestionlist().get(currentQuestionNumber)
								.getAnswerlist().get(currentAnswerNumber);
						String answerNext = "下面没有题啦!!!";
						int answerNumber = currentAnswerNumber + 1;
						// In this branch currentAnswerNumber is below the size. With index 2 of 3,
						// answerNumber 3 ≤ 3, so answerNext becomes the text of answer 2.
						if (answerNumber <= pt.getPartsList().get(0)
								.getQuestionlist().get(currentQuestionNumber)
								.getAnswerlist().size()) { //还有候选答案
							answerNext = pt.getPartsList().get(0)
									.getQuestionlist().get(currentQuestionNumber)
									.getAnswerlist().get(currentAnswerNumber)
									.getAnswer();
						}

						mAnswerView.bindData(questionsEntitle, answerNext,
								currentAnswerNumber, qa,partDao,screenWidth);
						mAnswerView
								.registerPlayOverListener(new AnswerView.PlayAnswerListener() {

									@Override
									public void playOver(boolean forceStop) {
										// A forced stop sets the answer index back to 0. A normal
										// finish goes on to the recording step through
										// ANSWER_PLAY_FINISH.
										if(forceStop){
											currentAnswerNumber = 0;
											mQuestionView.setAlpda(aple);
										}else{
											mHandler.sendEmptyMessage(ANSWER_PLAY_FINISH);// 录音
											mQuestionView.setAlpda(aple);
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
							Message mMessage = mHandler.obtainMessage();
							mMessage.what = START_PLAY_ANSWER;
							// The answer entity takes the part's id, which START_PLAY_ANSWER
							// passes to startPlayAnswer.
							questionsEntitle.setId(pt.getId());
							mMessage.obj = questionsEntitle;
							mHandler.sendMessageDelayed(mMessage, 1500);
						}
					}
					break;
				case START_PLAY_ANSWER:
					PartEntity pe = (PartEntity) msg.obj;
					mQuestionView.setAlpda(0);
					mAnswerView.startPlayAnswer(pe.getId(), pe);
					break;
				case START_RECORDER:
					// Records against the current answer, its question and the first part. Only
					// the recordOver callback moves the chain on from here.
					mAnswerView.startRecorder(
							pt.getPartsList().get(0).getQuestionlist()
									.get(currentQuestionNumber).getAnswerlist()
									.get(currentAnswerNumber),
							pt.getPartsList().get(0).getQuestionlist()
									.get(currentQuestionNumber), partValue,
							topic, pt.getPartsList().get(0),
							new AnswerView.RecorderListener() {

								@Override
								public void initError() {
								}

								@Override
								public void recordStart() {
								}

								@Override
								public void recordOver() { // 录音结束，下一条题目
									// Advancing the index before ANSWER_RECORD_FINISH is what
									// makes the next ANSWER_PLAY_START pick the following answer,
									// or the end-of-question branch after the last one.
									currentAnswerNumber = currentAnswerNumber + 1;
									mHandler.sendEmptyMessageDelayed(ANSWER_RECORD_FINISH,500);
								}
							});
					break;
				case ANSWER_PLAY_FINISH:
					mHandler.sendEmptyMessageDelayed(ANSWER_RECORD_START, 2000); // 录音开始
					break;
				case ANSWER_RECORD_START:
					// If auto-play was turned off during the 2000 ms wait, recording is skipped
					// and the chain stops here.
					if (homePressed) {
						mHandler.sendEmptyMessage(START_RECORDER);
					}
					break;
				case ANSWER_RECORD_FINISH:
					// This re-enters the answer step with the index that recordOver has already
					// advanced.
					mHandler.sendEmptyMessage(ANSWER_PLAY_START);
					break;
				case ANSWER_RECORD_ALL_PLAY_FINISH:
					mHandler.sendEmptyMessage(ANSWER_RECORD_ALL_PLAY_START);
					break;
				default:
					break;
				}
			}
		};

		public void playQuestion(PartEntity part) { // 播放问题

			// A fresh question view is built on each call, including the final call where the
			// round is scored and the view is never added.
			mQuestionView = new QuestionView(context, part, sap, screenWidth);

			// The question index has passed the last question, so the round is scored instead of
			// played.
			if (currentQuestionNumber >= questionsList.size()) {

				SQLiteDatabase checkPointDb;
				CheckPointDaoMaster.DevOpenHelper helper = new CheckPointDaoMaster.DevOpenHelper(context,
						"checkpoint", null);
				checkPointDb = helper.getWritableDatabase();
				CheckPointDaoMaster daoMasters = new CheckPointDaoMaster(checkPointDb);
				CheckPointDaoSession daoSessions = daoMasters.newSession();
				partInfoDao = daoSessions.getNoteDao();
				
				// The checkpoint key joins part, level "1" and topic; for example, part "2" and
				// topic "t5" give "21t5". A repeat run of the same level therefore replaces the
				// earlier row through insertOrReplace. The score starts at 0.
				partInfoEntity = new CheckPointEntity(partValue+"1"+topic, String.valueOf(SharedPreferenceUtil.getUserId())
						, part.getPartsList().get(0).getId(),"通关",0,"否","true",part.getPartsList().get(0).getPartid(),
						part.getPartsList().get(0).getLevel(),topic);
				
				
				DaoMaster.DevOpenHelper helpers = new DaoMaster.DevOpenHelper(context,
						"answer", null);
				partdb = helpers.getWritableDatabase();
				daoMaster = new DaoMaster(partdb);
				daoSession = daoMaster.newSession();
				partDao = daoSession.getNoteDao();
				
				int score = 0;
				int cid = 0;
				// This aggregate query yields one row with the summed score and the row count for
				// this part, level 1, the user, and the topic id held in SharedPreferenceUtil
				// rather than the topic extra.
				Cursor college_cursor =  partdb.rawQuery(
						"select sum(score) score,count(id) cid from " + partDao.getTablename()
								+ " where partid = ? and level = ? and userid = ? and TOPICID= ?",
						new String[] { partValue, 1+"",
								SharedPreferenceUtil.getUserId(), SharedPreferenceUtil.getTOPID()});
				college_cursor.moveToFirst();

				while (!college_cursor.isAfterLast()) { // 计算答案平均分
					int columnIndex = college_cursor.getColumnIndex("score");
					 score = college_cursor.getInt(columnIndex);
					int cidIndex = college_cursor.getColumnIndex("cid");
					 cid = college_cursor.getInt(cidIndex);
					//设置答案分数：
					if (cid != 0) {
						partInfoEntity.setScore(score/cid);
					}
					college_cursor.moveToNext();
				}
				// The row is saved before the request is sent, so the local result is stored
				// whatever the service replies.
				partInfoDao.insertOrReplace(partInfoEntity);
				getScoreInfoApi(partInfoEntity.getScore());
				
				if (checkPointDb != null) {
					checkPointDb.close();
				}
				if (college_cursor != null) {
					college_cursor.close();
				}
				if (partdb != null) {
					partdb.close();
				}
				// Returning here ends the chain. Nothing more is queued, and the result screen is
				// opened from the request callbacks.
				return;
			}
			// Only one question view is kept in the teacher layout.
			if (teacher.getChildCount() > 0) {
				teacher.removeAllViewsInLayout();
			}
			mQuestionView.bindData(currentQuestionNumber);
			teacher.addView(mQuestionView);
			mQuestionView
					.registerPlayOverListener(new QuestionView.PlayQuestionOverListener() {

						@Override
						public void playOver(boolean forceStop) {
							// On a normal finish the question dims to aple, the answer panel
							// becomes fully opaque, and QUESTION_PLAY_FINISH leads to the answer
							// step 500 ms later.
							if(!forceStop){
								mQuestionView.setAlpda(aple);
								mHandler.sendEmptyMessage(QUESTION_PLAY_FINISH);
								mAnswerView.BackgroudAlpha(255);
							}
						}

						@Override
						public void playPause() {
						}

						@Override
						public void playContinue() {
						}
					});
			// With auto-play off, the question is shown but not played. The chain waits until
			// onResume queues the question again.
			if (homePressed) {
				mHandler.sendEmptyMessageDelayed(START_PLAY_QUESTION, 2000);
			}
		}
	}
	
	/**
	 * 获取答案分数信息
	 */
	public void getScoreInfoApi(int scorce) {
		// Cleared first, so that a later onResume drops pending steps instead of replaying a
		// question while the request is out.
		bool = false;
		// getScoreInfoAPI
		PartGetScoreInfoApi partGetScoreInfoApi = new PartGetScoreInfoApi(
				context, topic, partValue, "1", scorce+"") {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String rawJsonResponse, Map<String, Object> typeValue) {

				Intent intent = new Intent(getBaseContext(),
						ThroughResultActivity.class);
				// The ranking text comes from the response's "newSize" entry when it is present.
				// Otherwise "0%" is sent, as in the failure case.
				if (typeValue != null && typeValue.containsKey("newSize")) {
					intent.putExtra("transcend_info", typeValue.get("newSize")
							.toString());
				} else {
					intent.putExtra("transcend_info", "0%");
				}
				intent.putExtra("scorce", scorce);// 获得总分
				intent.putExtra("part", partValue); // 完成part闯关的题型
				intent.putExtra("topicid", topic); //主题
				intent.putExtra("checkPoint", "1");
				startActivity(intent);
				finish();
				Log.i(PartOneCheckpointOneActivity.class.getSimpleName(), "调用获取分数信息接口成功");
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, String rawJsonData,
					Map<String, Object> typeValue) {
				// A failed request still ends the round on the result screen, with the locally
				// computed score and "0%".
				Intent intent = new Intent(getBaseContext(),
						ThroughResultActivity.class);
				intent.putExtra("transcend_info", "0%");
				intent.putExtra("scorce", scorce);// 获得总分
				intent.putExtra("part", partValue); // 完成part闯关的题型
				intent.putExtra("topicid", topic); //主题
				intent.putExtra("checkPoint", "1");
				startActivity(intent);
				finish();
				Log.i(PartOneCheckpointOneActivity.class.getSimpleName(), "调用获取分数信息接口失败");
			}
		};
		partGetScoreInfoApi.Call(ApiConst.HTTP_METHOD.POST);
	}
	
	/**
	 * 插入或更新当前part答案集合
	 */
	public void insertOrReplaceAnswer(PartEntity part){
		// Opens the "answer" database, writes the entity with insertOrReplace, then closes it.
		// partdb, daoMaster, daoSession and partDao are overwritten here, and the scoring step in
		// playQuestion overwrites the same fields.
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "answer", null);
		partdb = helper.getWritableDatabase();
		daoMaster = new DaoMaster(partdb);
		daoSession = daoMaster.newSession();
		partDao = daoSession.getNoteDao();
		//part答案集合插入或更新至数据库
		partDao.insertOrReplace(part);
		
		if (partdb != null) {
			partdb.close();
		}
	}
}

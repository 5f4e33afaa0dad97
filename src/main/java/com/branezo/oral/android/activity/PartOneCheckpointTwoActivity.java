/*
 * Runs the second checkpoint of a speaking part. It loads the part's JSON for the topic, then
 * steps through questions and their answers with a Handler state machine in the inner manager:
 * play the question, fade it, show an answer, record it, then move to the next answer or question.
 * When no questions remain, it averages the saved answer scores, stores a checkpoint record, posts
 * the score and opens the result screen. Lifecycle callbacks stop audio and recording and drop
 * pending messages. homePressed and bool decide whether playback resumes automatically.
 */
package com.branezo.oral.android.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.branezo.oral.android.utils.ViewInformation;
import com.branezo.oral.android.widget.CheckPointAnswerView;
import com.branezo.oral.android.widget.QuestionView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class PartOneCheckpointTwoActivity extends BaseActivity {
	
	private static final int ALPHA_START = 100;
	private static final int ALPHA_END = 255;
	private String TAG = "PartOneCheckpointTwoActivity";
	private Context context = null;
	/**
	 * False after pause, stop, back, destroy or a page change; while false, playQuestion and
	 * ANSWER_PLAY_START show their views but do not schedule automatic playback or recording.
	 */
	private boolean homePressed = true;
	private String partValue = null;
	private String topic = null;
	/**
	 * Stays true until getScoreInfoApi starts the score request.
	 */
	private boolean bool = true;
	private QuestionAndAnswerManager mQuestionAndAnswerManager;
	/**
	 * Index into the current question's answer list; ANSWER_RECORD_FINISH advances it, and it goes
	 * back to 0 when the question advances.
	 */
	private int currentAnswerNumber = 0;
	/**
	 * Index into questionsList; once it reaches the list size, playQuestion writes the result
	 * instead of showing a question.
	 */
	private int currentQuestionNumber = 0;
	private QuestionView mQuestionView;
	private CheckPointAnswerView mAnswerView;
	private PartEntity part;
	private List<PartEntity> questionsList;
	private RelativeLayout teacher;
	private RelativeLayout answerLay;
	/**
	 * Alpha given to the question view once its audio has finished, dimming it while the answer is
	 * shown.
	 */
	private int aple = 150;
	List<ViewInformation> listdata = new ArrayList<ViewInformation>();
	private SQLiteDatabase partdb;
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	private PartDaoImpl partDao;
	private CheckPointDaoImpl partInfoDao;
	private CheckPointEntity partInfoEntity;
	private TextView parttitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_part_one_checkpoint_two);
		// The "part" extra picks the title; a value other than "1", "2" or "3" keeps the layout's
		// own title text.
		partValue = (String) getIntent().getExtras().get("part");
		topic = getIntent().getExtras().getString("topicid");
		parttitle = (TextView) findViewById(R.id.part_title);
		if (partValue != null && partValue.equals("1")) {
			parttitle.setText("Part1-进  阶");
		} else if (partValue != null && partValue.equals("2")) {
			parttitle.setText("Part2-进  阶");
		} else if (partValue != null && partValue.equals("3")) {
			parttitle.setText("Part3-进  阶");
		}
		mQuestionAndAnswerManager = new QuestionAndAnswerManager();
		context = PartOneCheckpointTwoActivity.this;
		teacher = (RelativeLayout) findViewById(R.id.question_lay);
		answerLay = (RelativeLayout) findViewById(R.id.answer_lay);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The JSON is read on every start, and the same parts-list element at index 1 is used for
		// all question and answer lookups below.
		String jsonStr = FilesUtils.readPartZipFile(getBaseContext(), topic);
		part = CommonJSONParserUtis.getPartInfo(jsonStr, partValue, "2");
		questionsList = CommonJSONParserUtis.getPartInfo(jsonStr, partValue, "2").getPartsList().get(1).getQuestionlist();
		// Queues the first step each time the screen starts, replacing the answer view.
		mQuestionAndAnswerManager.sendPlayQuestionMassage(part);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This stops anything left running. homePressed is restored only when part has already
		// been loaded, and then the current question starts again unless onStart has just queued
		// it or the score request is out.
		if (mQuestionAndAnswerManager != null) mQuestionAndAnswerManager.forceStop();
		if (part != null && !homePressed) {
			homePressed = true;
			if (bool && !mQuestionAndAnswerManager.mHandler.hasMessages(QuestionAndAnswerManager.QUESTION_PLAY_START)) {
				// Clearing every pending message first leaves only one step chain running.
				mQuestionAndAnswerManager.mHandler.removeCallbacksAndMessages(null);
				mQuestionAndAnswerManager.sendPlayQuestionMassage(part);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops recording and drops answer messages but leaves question messages queued. With
		// homePressed false, a queued question is bound without autoplay, and onResume requeues
		// it.
		if (mQuestionAndAnswerManager != null) {
			mQuestionAndAnswerManager.resetUI();
			mQuestionAndAnswerManager.forceStop();
			mQuestionAndAnswerManager.removePlayAnswerMassage();
			homePressed = false;
		}
		if (mAnswerView != null) {
			mAnswerView.restUI();
			mAnswerView.clearUI();
			mAnswerView.timehandler.removeCallbacksAndMessages(null);
			mAnswerView.handler.removeCallbacksAndMessages(null);
		}
		if (mQuestionView != null) {
			mQuestionView.clearUI();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Same teardown as onPause, so the state is cleared even when onStop is reached by another
		// route.
		if (mQuestionAndAnswerManager != null) {
			mQuestionAndAnswerManager.resetUI();
			mQuestionAndAnswerManager.forceStop();
			mQuestionAndAnswerManager.removePlayAnswerMassage();
			homePressed = false;
		}
		if (mAnswerView != null) {
			mAnswerView.restUI();
			mAnswerView.clearUI();
			mAnswerView.timehandler.removeCallbacksAndMessages(null);
			mAnswerView.handler.removeCallbacksAndMessages(null);
		}
		if (mQuestionView != null) {
			mQuestionView.clearUI();
		}
	}

	/**
	 * Drops a queued question start and marks the flow as interrupted so onResume restarts it.
	 */
	public void onPageChange(int pageNumber) {
		if (mQuestionAndAnswerManager != null) {
			mQuestionAndAnswerManager.removePlayQuestionMassage();
			homePressed = false;
		}
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, MainActivity is started explicitly and this screen
		// finishes.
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
		if (mQuestionAndAnswerManager != null) {
			mQuestionAndAnswerManager.forceStop();
			homePressed = false;
		}
	}

	/**
	 * 调用获取分数信息接口
	 */
	public void getScoreInfoApi(final int scorce) {
		// This flag is set before the request, so onResume no longer restarts the question.
		bool = false;
		// Sends the averaged score as a string for checkpoint "2". Success and failure both open
		// the result screen with the same extras.
		PartGetScoreInfoApi partGetScoreInfoApi = new PartGetScoreInfoApi(context, topic, partValue, "2", scorce + "") {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Map<String, Object> typeValue) {
				Intent intent = new Intent(PartOneCheckpointTwoActivity.this.getBaseContext(), ThroughResultActivity.class);
				// Without a "newSize" value in the parsed response, the result screen is shown
				// "0%".
				if (typeValue != null && typeValue.containsKey("newSize")) {
					intent.putExtra("transcend_info", typeValue.get("newSize").toString());
				} else {
					intent.putExtra("transcend_info", "0%");
				}
				intent.putExtra("scorce", scorce);
				intent.putExtra("part", PartOneCheckpointTwoActivity.this.partValue);
				intent.putExtra("topicid", PartOneCheckpointTwoActivity.this.topic);
				intent.putExtra("checkPoint", "2");
				PartOneCheckpointTwoActivity.this.startActivity(intent);
				PartOneCheckpointTwoActivity.this.finish();
				Log.i(PartOneCheckpointOneActivity.class.getSimpleName(), "调用获取分数信息接口成功");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Map<String, Object> typeValue) {
				Intent intent = new Intent(PartOneCheckpointTwoActivity.this.getBaseContext(), ThroughResultActivity.class);
				intent.putExtra("transcend_info", "0%");
				intent.putExtra("scorce", scorce);
				intent.putExtra("part", PartOneCheckpointTwoActivity.this.partValue);
				intent.putExtra("topicid", PartOneCheckpointTwoActivity.this.topic);
				intent.putExtra("checkPoint", "2");
				PartOneCheckpointTwoActivity.this.startActivity(intent);
				PartOneCheckpointTwoActivity.this.finish();
				Log.i(PartOneCheckpointOneActivity.class.getSimpleName(), "调用获取分数信息接口失败");
			}

			@Override
			public void onFinish() {
			}
		};
		partGetScoreInfoApi.Call(ApiConst.HTTP_METHOD.POST);
	}

	/**
	 * @DESCRIPTION 保存成绩
	 */
	public void insertOrReplaceAnswer(PartEntity part) {
		// Opens the "answer" database, stores the entity and closes it again. The partDao assigned
		// here is what playQuestion later reads to get the table name for its score query.
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "answer", null);
		partdb = helper.getWritableDatabase();
		daoMaster = new DaoMaster(partdb);
		daoSession = daoMaster.newSession();
		partDao = daoSession.getNoteDao();
		partDao.insertOrReplace(part);
		if (partdb != null) {
			partdb.close();
		}

	}

	/**
	 * Drives the question and answer sequence by posting codes to its Handler, so every step runs
	 * in order on the thread that created the Handler.
	 */
	class QuestionAndAnswerManager {
		private static final int QUESTION_PLAY_START = 5;
		private static final int QUESTION_PLAY_FINISH = -5;
		private static final int ANSWER_PLAY_START = 0;
		private static final int START_PLAY_QUESTION = 14;
		private static final int START_RECORDER = 15;
		private static final int ANSWER_RECORD_FINISH = 1;
		/**
		 * The part last queued; the Handler reads every question and answer through it.
		 */
		private PartEntity pt;

		/**
		 * Builds the answer view again and schedules the question step 10 ms later, so the new
		 * view is in the layout before playQuestion uses it.
		 */
		void sendPlayQuestionMassage(PartEntity part) {
			Message mMessage = mHandler.obtainMessage();
			mMessage.what = QUESTION_PLAY_START;
			mMessage.obj = part;
			pt = part;
			int i = currentAnswerNumber;
			// A new answer view replaces the old one on every call, and onStart makes this call
			// each time the screen starts.
			if (mAnswerView != null) answerLay.removeView(mAnswerView);
			mAnswerView = new CheckPointAnswerView(context, partValue, sap);
			answerLay.addView(mAnswerView);
			mHandler.sendMessageDelayed(mMessage, 10);
		}

		void removePlayQuestionMassage() {
			if (mHandler.hasMessages(QUESTION_PLAY_START)) mHandler.removeMessages(QUESTION_PLAY_START);
		}

		void removeStartPlayQuestionMassage() {
			if (mHandler.hasMessages(START_PLAY_QUESTION)) mHandler.removeMessages(START_PLAY_QUESTION);
		}

		void removePlayAnswerMassage() {
			if (mHandler.hasMessages(ANSWER_PLAY_START)) mHandler.removeMessages(ANSWER_PLAY_START);
		}

		void removePlayAnswerRecorerMassage() {
			if (mHandler.hasMessages(START_RECORDER)) mHandler.removeMessages(START_RECORDER);
		}

		void removePlayAnswerRecorerFinishMassage() {
			if (mHandler.hasMessages(ANSWER_RECORD_FINISH)) mHandler.removeMessages(ANSWER_RECORD_FINISH);
		}

		/**
		 * Stops question audio and recording and drops pending answer and recording messages;
		 * queued question messages are kept.
		 */
		void forceStop() {
			if (mQuestionView != null) mQuestionView.stopPlayQuestion();
			if (mAnswerView != null) {
				mAnswerView.stopRecorder();
				removePlayAnswerMassage();
				removePlayAnswerRecorerMassage();
				removePlayAnswerRecorerFinishMassage();
			}
		}

		/**
		 * Sets the answer view's background alpha to 0.
		 */
		void resetUI() {
			if (mAnswerView != null) {
				mAnswerView.BackgroudAlpha(0);
			}
		}

		/**
		 * 播放答题
		 */
		public void playQuestion(PartEntity part) {
			// Example: with 3 questions, indexes 0 to 2 are shown, and at index 3 this branch
			// saves the result and returns.
			mQuestionView = new QuestionView(context, part, sap, screenWidth);
			if (currentQuestionNumber >= questionsList.size()) {
				SQLiteDatabase db;
				CheckPointDaoMaster.DevOpenHelper helper = new CheckPointDaoMaster.DevOpenHelper(context, "checkpoint", null);
				db = helper.getWritableDatabase();
				CheckPointDaoMaster checkPointDaoMaster = new CheckPointDaoMaster(db);
				CheckPointDaoSession checkPointDaoSession = checkPointDaoMaster.newSession();
				partInfoDao = checkPointDaoSession.getNoteDao();
				// The record key is part + "2" + topic, so part "1" and topic "t9" give "12t9";
				// saving again for the same key replaces the row.
				partInfoEntity = new CheckPointEntity(partValue+"2"+topic, SharedPreferenceUtil.getUserId() + "", part.getPartsList().get(1).getId(), "通关", 0, "否", "true", part
						.getPartsList().get(1).getPartid(), part.getPartsList().get(1).getLevel(), topic);

				DaoMaster.DevOpenHelper partHelper = new DaoMaster.DevOpenHelper(context, "answer", null);
				partdb = partHelper.getWritableDatabase();
				daoMaster = new DaoMaster(partdb);
				daoSession = daoMaster.newSession();
				// Sums and counts this user's saved answers for this part at level "2". The topic
				// filter comes from SharedPreferenceUtil.getTOPID(), not from the topic field.
				Cursor cursor = partdb.rawQuery("select sum(score) score," + "count(id) cid " + "from " + partDao.getTablename() + " where partid = ? and level = ? and userid = ?  and TOPICID= ?",
						new String[] { partValue, "2", SharedPreferenceUtil.getUserId(), SharedPreferenceUtil.getTOPID() });
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					int score_index = cursor.getColumnIndex("score");
					int score = cursor.getInt(score_index);
					int level_index = cursor.getColumnIndex("cid");
					int cid = cursor.getInt(level_index);
					// Integer average: a sum of 240 over 3 answers gives 80. With no rows, the
					// score stays at the value passed to the constructor.
					if (cid != 0) partInfoEntity.setScore(score / cid);
				}
				partInfoDao.insertOrReplace(partInfoEntity);
				// Runs after the checkpoint row is written, so the stored score and the posted
				// score are the same.
				getScoreInfoApi(partInfoEntity.getScore());
				if (cursor != null) {
					cursor.close();
				}
				if (partdb != null) {
					partdb.close();
				}
				if (db != null) {
					db.close();
				}
				return;
			}
			// Removes the previous question view so only one is shown.
			if (teacher.getChildCount() > 0) teacher.removeAllViewsInLayout();
			mQuestionView.bindData(currentQuestionNumber);
			teacher.addView(mQuestionView);
			// Only natural completion moves on. The question is dimmed, the answer view becomes
			// fully visible, and one second later QUESTION_PLAY_FINISH leads to the first answer.
			// A forced stop does nothing here.
			mQuestionView.registerPlayOverListener(new QuestionView.PlayQuestionOverListener() {

				@Override
				public void playOver(boolean isForceOver) {
					if (!isForceOver) {
						mQuestionView.setAlpda(aple);
						mHandler.sendEmptyMessageDelayed(QUESTION_PLAY_FINISH, 1000);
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
			// Audio starts 2 s after the view is bound, but only when the flow was not
			// interrupted.
			if (homePressed) {
				mHandler.sendEmptyMessageDelayed(START_PLAY_QUESTION, 2000);
			}
		}

		/**
		 * Created on the Activity's main thread, so the step indexes are only changed on that
		 * thread.
		 */
		Handler mHandler = new Handler() {

			public void handleMessage(Message msg) {

				switch (msg.what) {
				case QUESTION_PLAY_START:
					playQuestion((PartEntity) msg.obj);
					break;
				case QUESTION_PLAY_FINISH:
					mHandler.sendEmptyMessage(ANSWER_PLAY_START);
					break;
				case ANSWER_PLAY_START:
					// All answers done: with 2 answers, index 2 is reached after the second
					// recording. The question index then advances, the answer index resets, and
					// the next question is queued 200 ms later with the answer view at
					// ALPHA_START.
					if (currentAnswerNumber >= pt.getPartsList().get(1).getQuestionlist().get(currentQuestionNumber).getAnswerlist().size()) {
						currentAnswerNumber = 0;
						currentQuestionNumber = currentQuestionNumber + 1;
						Message mMessage = mHandler.obtainMessage();
						mMessage.what = QUESTION_PLAY_START;
						mMessage.obj = pt;
						mAnswerView.clearUI();
						mAnswerView.restUI();
						mAnswerView.BackgroudAlpha(ALPHA_START);
						mHandler.sendMessageDelayed(mMessage, 200);
					} else {
						mAnswerView.restUI();
						// Progress label, for example "1/2" for the first of two answers.
						String jishi = (currentAnswerNumber + 1) + "/"
								+ pt.getPartsList().get(1).getQuestionlist().get(currentQuestionNumber).getAnswerlist().size();
						PartEntity questionsEntitle = pt.getPartsList().get(1).getQuestionlist().get(currentQuestionNumber).getAnswerlist().get(currentAnswerNumber);
						String answerNext = "下面没有啦!!!";
						// In this branch the answer index is below the list size, so this takes
						// the current answer's text.
						if (currentAnswerNumber + 1 <= pt.getPartsList().get(1).getQuestionlist().get(currentQuestionNumber).getAnswerlist().size()) {
							answerNext = pt.getPartsList().get(1).getQuestionlist().get(currentQuestionNumber).getAnswerlist().get(currentAnswerNumber).getAnswer();
						}
						mAnswerView.bindData(questionsEntitle, answerNext, currentAnswerNumber, jishi, screenWidth, pt);
						// Recording begins 3 s after the answer is shown, giving time to read it,
						// and only when the flow was not interrupted.
						if (homePressed) {
							mHandler.sendEmptyMessageDelayed(START_RECORDER, 3000);
						}
					}
					break;

				case START_PLAY_QUESTION:
					mQuestionView.startPlayQuestion();
					break;
				case START_RECORDER:
					// The recorder gets the current answer, its question, the part section and the
					// identifiers. Its recordOver callback is the only path that advances to the
					// next answer.
					mAnswerView.startRecorder(pt.getPartsList().get(1).getQuestionlist().get(currentQuestionNumber).getAnswerlist().get(currentAnswerNumber), pt.getPartsList().get(1)
							.getQuestionlist().get(currentQuestionNumber), partValue, topic, pt.getPartsList().get(1), new CheckPointAnswerView.RecorderListener() {

						@Override
						public void recordStart() {

						}

						@Override
						public void recordOver() {
							mHandler.sendEmptyMessage(ANSWER_RECORD_FINISH);
						}

						@Override
						public void initError() {

						}
					});
					break;
				case ANSWER_RECORD_FINISH:
					// The next answer is shown at once; ANSWER_PLAY_START decides whether the
					// question is finished.
					currentAnswerNumber = currentAnswerNumber + 1;
					mHandler.sendEmptyMessage(ANSWER_PLAY_START);
					break;
				default:
					break;
				}
			}
		};
	}
}

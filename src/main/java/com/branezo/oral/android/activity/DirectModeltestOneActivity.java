/*
 * Runs part one of a timed oral model test: each part-one question is played as examiner audio,
 * then the student's answer is recorded for up to 60 seconds, while photo opacity, a status text
 * and progress markers show whose turn it is. onCreate parses the topic's part JSON and, when part
 * one has no questions, hands off to the part-two or part-three activity or returns home;
 * otherwise LogicOne binds views and ModelOneMain starts the message flow. Control moves through
 * Handlers on the main thread: mainHandler in QuestionAndAnswerManager runs the waits, recording
 * start and part end, statehandler steps the UI between asking and answering, and the audio
 * callbacks and the recorder's recordOver feed back into both. Shared flags (Pause, hrecording,
 * homePressed, DtimeStop, jumpyorn) and the static counters answer and readydelay pick each
 * message's branch, and forceStop resets them on back, pause or part end. When part one is the
 * only part, the saved recording rows are packed into a JSON file.
 */
package com.branezo.oral.android.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.DirectModeltestAdapter;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.audio.recorder.IRecorder;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.ModelDaoMaster;
import com.branezo.oral.android.dao.ModelDaoSession;
import com.branezo.oral.android.dao.ModelPartDaoImpl;
import com.branezo.oral.android.dao.StudentInformationDaoImpl;
import com.branezo.oral.android.dao.StudentInformationDaoMaster;
import com.branezo.oral.android.dao.StudentInformationDaoSession;
import com.branezo.oral.android.entity.ModelTestPartEntity;
import com.branezo.oral.android.entity.ModelTestRecorder;
import com.branezo.oral.android.utils.AudioPlayerUtilsTwo;
import com.branezo.oral.android.utils.CommonJSONParserUtis;
import com.branezo.oral.android.utils.CountDownTimer;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.CustomPopupWindow;
import com.branezo.oral.android.utils.FilesUtils;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.ModelCustomPopupWindow;
import com.branezo.oral.android.utils.ModelRecorderUtil;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.android.utils.TestTimesUtils;
import com.branezo.oral.android.utils.ThreadUtils;
import com.branezo.oral.android.utils.ViewInformation;
import com.branezo.oral.android.widget.CircularProgressDrawable;
import com.branezo.oral.android.widget.ProgressWheel;
import com.makeramen.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class DirectModeltestOneActivity extends BaseActivity implements View.OnClickListener {

	private static final int ALPHA_NO = 255;
	private static final int ALPHA_START = 60;
	private static final int EXAMINER_PLAY_START = 0;
	/**
	 * Holds one of the STATE_ values below, or -1 when nothing plays; the audio callbacks and
	 * stopPlayQuestion write it.
	 */
	private int currentState = -1;//没有播放
	public static final int STATE_PLAYING = 3;//播放中
	public static final int STATE_PAUSED = 4;//暂停
	public static final int STATE_RESUME = 5;//从暂停恢复播放
	public static final int STATE_STOP = 6;//播放结束
	private int cp;
	/**
	 * Set by forceStop and cleared when a question starts playing; its value is handed to the
	 * listener's playOver when playback stops.
	 */
	private volatile boolean forceStop = false;
	// 各种控件
	private RelativeLayout round;
	private RelativeLayout info;
	private TextView technological;
	private RelativeLayout teacher_img;
	private ImageView schedule_current_partone_small;
	private ImageView schedule_current_partone_small1;
	private ImageView schedule_current_partone_small2;
	private ImageView schedule_current_partone_small3;
	private ImageView schedule_current_partone_small4;
	private ImageView schedule_current_partone_small5;
	private ImageView schedule_current_partone_small6;
	private ImageView schedule_current_partone_small7;
	private ImageView schedule_current_partone_small8;
	private ImageView schedule_current_partone_small9;
	private ImageView schedule_current_partone_small10;
	private ImageView schedule_current_partone_small11;
	private ImageView schedule_current_partone_small12;
	private ImageView schedule_current_partone_small13;
	private ImageView schedule_current_partone_small14;
	private ImageView schedule_current_partone_small15;
	private ImageView schedule_current_partone_small16;
	private ImageView schedule_current_partone_small17;
	private ImageView schedule_current_partone_small18;
	private ImageView schedule_current_partone_small19;
	public ImageView[] schedule_current_partone = { schedule_current_partone_small, schedule_current_partone_small1,
			schedule_current_partone_small2, schedule_current_partone_small3, schedule_current_partone_small4,
			schedule_current_partone_small5, schedule_current_partone_small6, schedule_current_partone_small7,
			schedule_current_partone_small8, schedule_current_partone_small9, schedule_current_partone_small10,
			schedule_current_partone_small11, schedule_current_partone_small12, schedule_current_partone_small13,
			schedule_current_partone_small14, schedule_current_partone_small15, schedule_current_partone_small16,
			schedule_current_partone_small17, schedule_current_partone_small18, schedule_current_partone_small19 };
	private TextView time;
	private TextView direct_test_time;
	private ImageView direct_test_line;
	private CustomPopupWindow menuWindow;

	private ImageView aperture1;
	private int partonetime;
	private String partonetimes;
	private RelativeLayout top;
	private ImageView direct_title_return;
	private TextView direct_title_words;
	public int[] imgtest = { R.drawable.direct_test_no, R.drawable.direct_test_yes };
	private ImageView aperture2;
	private ImageView aperture3;
	private ModelCustomPopupWindow modelmenuWindow;
	/**
	 * Number of question lists in each part, set in onCreate. Zero for a part means it is skipped
	 * when choosing the next activity. Being static, the values are shared by every instance of
	 * this activity.
	 */
	private static int partoneyorno;
	private static int parttwoyorno;
	private static int partthreeyorno;
	private RelativeLayout button_img;
	private GridView gridView;
	private DirectModeltestAdapter gridadapter;
	private static final int ID_USER = 7;
	private String zipURL;
	private String skintype;
	private int currentQuestionNumber;
	RoundedImageView student_photo;
	private RelativeLayout student_rel1;
	private Bitmap bitmap1;
	private Context context;
	private MediaRecorder mr;

	private int[] images_teacher = { R.drawable.direct_test_teacher_baiquan, R.drawable.direct_test_teacher_photo_yellow,
			R.drawable.direct_test_teacher_photo_blue };

	private int[] images_student = { R.drawable.direct_test_student_baiquan, R.drawable.direct_test_student_photo_yellow,
			R.drawable.direct_test_student_photo_blue };
	/**
	 * True while the examiner audio is the active side (set in onStart, after recordOver and by
	 * forceStop paths), false after the audio stops; case 3 of statehandler and BackgroudAlpha
	 * branch on it to decide which photo is bright.
	 */
	private volatile boolean Pause;

	private ModelTestPartEntity part1;

	private List<ModelTestPartEntity> questionsListone;

	private List<ModelTestPartEntity> questionsListtwo;

	private List<ModelTestPartEntity> questionsListthree;

	private ModelTestPartEntity part3;

	private ModelTestPartEntity part2;

	private List<ModelTestRecorder> userrecorder;

	private String icon;

	/**
	 * Question count of each part's first question list; partone bounds currentQuestionNumber in
	 * playQuestion and recordOver.
	 */
	private static int partone;

	private static int parttwo;

	private static int partthree;

	private String studneticon;

	private String studneticonp;

	private StudentInformationDaoMaster studentdaoMaster;

	private StudentInformationDaoImpl studnetDao;

	private StudentInformationDaoSession studnetdaoSession;

	private SQLiteDatabase studnetdb;

	private QuestionAndAnswerManager mQuestionAndAnswerManager;

	private MediaPlayer player = new MediaPlayer();

	private int currentAnswerNumber = 0;

	private int mprogress = 0;

	/**
	 * Written in the GET_READY and recordOver branches.
	 */
	private volatile boolean Dtime;

	/**
	 * Once true, mStart and mStop no longer post the turn-change message 3, so audio callbacks
	 * stop driving the UI after part one ends.
	 */
	private volatile boolean DtimeStop;

	private static int m = 1;

	/**
	 * Set by back, pause and resume handling; when true, mStop leaves Pause true after playback
	 * stops, so the posted case 3 takes the examiner-side branch instead of prompting the student
	 * to answer.
	 */
	private volatile boolean Returnes = false;

	/**
	 * When true, the EXAMINER_PLAY_START wait loop ends without posting the next question;
	 * forceStop and the part-end paths set it.
	 */
	private volatile boolean hrecording = false;

	private CustomCircleProgressDialog dialog;

	private ImageView teacher_photo;
	/**
	 * Starts true; any interruption sets it false, after which playQuestion no longer starts audio
	 * and onResume treats the screen as interrupted.
	 */
	private boolean homePressed = true;

	private ThreadUtils threadutils;

	private TestTimesUtils ttu;

	private MyCount count_down;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_direct_modeltest_one);

		// All four extras are read unguarded; a missing extras Bundle fails here before anything
		// is shown.
		topic = (String) getIntent().getExtras().get("topicid");
		kctopicid = (String) getIntent().getExtras().get("kctopicid");
		skintype = (String) getIntent().getExtras().get("skintype");
		zipURL = (String) getIntent().getExtras().get("zipURL");

		// The stored JSON for this topic is parsed three times, once per part key "1", "2" and
		// "3".
		String jsonStr = FilesUtils.readModelTestPartZipFile(getBaseContext(), topic);
		part1 = CommonJSONParserUtis.getModelTestPartInfo(jsonStr, "1");
		part2 = CommonJSONParserUtis.getModelTestPartInfo(jsonStr, "2");
		part3 = CommonJSONParserUtis.getModelTestPartInfo(jsonStr, "3");

		this.questionsListtwo = part2.getQuestionlist();
		this.questionsListone = part1.getQuestionlist();
		this.questionsListthree = part3.getQuestionlist();

		partoneyorno = questionsListone.size();
		parttwoyorno = questionsListtwo.size();
		partthreeyorno = questionsListthree.size();
		threadutils = new ThreadUtils();
		ttu = new TestTimesUtils();
		context = this;
		ttu.isok(context, kctopicid, "2", "1", "");

		dialog = CustomCircleProgressDialog.createLoadingDialog(this);

		// Part one is empty: jump straight to the first later part that has questions, passing
		// partonenum (0 here) so the next screen knows nothing was answered in part one.
		if (partoneyorno == 0 && parttwoyorno != 0 && partthreeyorno != 0) {
			Intent i = new Intent(DirectModeltestOneActivity.this, DirectModeltestTwoActivity.class);
			int partonenum = partoneyorno;
			String topids = topic;
			i.putExtra("topicid", topids);
			i.putExtra("partonenum", partonenum);
			i.putExtra("kctopicid", kctopicid);
			i.putExtra("zipURL", zipURL);
			i.putExtra("skintype", skintype);
			startActivity(i);
			finish();
		} else if (partoneyorno == 0 && parttwoyorno == 0 && partthreeyorno != 0) {
			Intent i = new Intent(DirectModeltestOneActivity.this, DirectModeltestThreeActivity.class);
			int partonenum = partoneyorno;
			int parttwonum = parttwoyorno;
			String topids = topic;
			i.putExtra("kctopicid", kctopicid);
			i.putExtra("zipURL", zipURL);
			i.putExtra("skintype", skintype);
			i.putExtra("topicid", topids);
			i.putExtra("partonenum", partonenum);
			i.putExtra("parttwonum", parttwonum);
			startActivity(i);
			finish();
		} else if (partoneyorno == 0 && parttwoyorno == 0 && partthreeyorno == 0) {
			Toast t1 = Toast.makeText(getApplicationContext(), "对不起！没有此课程信息请重新下载,按返回键返回", Toast.LENGTH_LONG);
			t1.show();
			Intent intent = new Intent(DirectModeltestOneActivity.this, RecruitHomepageActivity.class);
			startActivity(intent);
			finish();
		} else if (partoneyorno != 0 && parttwoyorno != 0 && partthreeyorno != 0) {
			// For example, if part one's first question list holds 5 questions, partone is 5 and
			// questions 0 to 4 are played in order.
			partone = questionsListone.get(0).getQuestions().size();
			parttwo = questionsListtwo.get(0).getQuestions().size();
			partthree = questionsListthree.get(0).getQuestions().size();

			LogicOne();
			ModelOneMain();
		} else if (partoneyorno != 0 && parttwoyorno != 0 && partthreeyorno == 0) {

			partone = questionsListone.get(0).getQuestions().size();
			parttwo = questionsListtwo.get(0).getQuestions().size();
			partthree = 0;

			LogicOne();
			ModelOneMain();

		} else if (partoneyorno != 0 && parttwoyorno == 0 && partthreeyorno == 0) {

			partone = questionsListone.get(0).getQuestions().size();
			parttwo = 0;
			partthree = 0;

			LogicOne();
			ModelOneMain();

		} else if (partoneyorno != 0 && parttwoyorno == 0 && partthreeyorno != 0) {

			partone = questionsListone.get(0).getQuestions().size();
			parttwo = 0;
			partthree = questionsListthree.get(0).getQuestions().size();
			LogicOne();
			ModelOneMain();
		}

	}

	/**
	 * Prepares playback and recording and queues the first GET_READY message. The DAO setup after
	 * that call still runs first, because the message is only delivered on the main looper after
	 * onCreate returns, and mRecorder and the part-end export both rely on mpartDao and modeldb.
	 */
	protected void ModelOneMain() {

		pt = part1;
		mAudioPlayer = AudioPlayer.getAudioPlayer();// 实例化播放有哪些工作
		time = (TextView) findViewById(R.id.time);
		time.setVisibility(View.GONE);
		// 60000 ms with 1000 ms ticks matches the "60" seconds shown when recording begins in
		// statehandler case 2.
		count_down = new MyCount(60000, 1000);
		// 管理界面
		mQuestionAndAnswerManager = new QuestionAndAnswerManager();
		mQuestionAndAnswerManager.enterTestModeMassage(part1); // 执行问题

		Context activity = this;
		// Recorder setup runs on a separate thread so onCreate does not wait for it.
		new Thread(new Runnable() {
			@Override
			public void run() {

				ModelRecorderUtil.getRecorder(activity);
			}
		}).start();

		if (mAudioPlayer == null) {
			mAudioPlayer = AudioPlayer.getAudioPlayer();
		}

		// Opens the "modelrecorder" database whose table receives each recorded answer and is read
		// back when part one is the only part.
		ModelDaoMaster.DevOpenHelper modelhelper = new ModelDaoMaster.DevOpenHelper(getBaseContext(), "modelrecorder",null);
		modeldb = modelhelper.getWritableDatabase();
		mdaoMaster = new ModelDaoMaster(modeldb);
		mdaoSession = (ModelDaoSession) mdaoMaster.newSession();
		mpartDao = mdaoSession.getNoteDao();

	}

	/**
	 * Looks up every view used by the handlers and sets the initial screen: recording wheel
	 * hidden, student photo dimmed to alpha 120 and the status text "开始考试" animated in.
	 */
	public void LogicOne() {

		aperture1 = (ImageView) findViewById(R.id.aperture1);
		aperture2 = (ImageView) findViewById(R.id.aperture2);
		aperture3 = (ImageView) findViewById(R.id.aperture3);
		teacher_photo = (ImageView) findViewById(R.id.teacher_photo);
		student_photo = (RoundedImageView) findViewById(R.id.student_photo);
		schedule_current_partone_small = (ImageView) findViewById(R.id.schedule_current_partone_small);
		schedule_current_partone_small1 = (ImageView) findViewById(R.id.schedule_current_partone_small1);
		schedule_current_partone_small2 = (ImageView) findViewById(R.id.schedule_current_partone_small2);
		schedule_current_partone_small3 = (ImageView) findViewById(R.id.schedule_current_partone_small3);
		schedule_current_partone_small4 = (ImageView) findViewById(R.id.schedule_current_partone_small4);
		schedule_current_partone_small5 = (ImageView) findViewById(R.id.schedule_current_partone_small5);
		schedule_current_partone_small6 = (ImageView) findViewById(R.id.schedule_current_partone_small6);
		schedule_current_partone_small7 = (ImageView) findViewById(R.id.schedule_current_partone_small7);
		schedule_current_partone_small8 = (ImageView) findViewById(R.id.schedule_current_partone_small8);
		schedule_current_partone_small9 = (ImageView) findViewById(R.id.schedule_current_partone_small9);
		schedule_current_partone_small10 = (ImageView) findViewById(R.id.schedule_current_partone_small10);
		schedule_current_partone_small11 = (ImageView) findViewById(R.id.schedule_current_partone_small11);
		schedule_current_partone_small12 = (ImageView) findViewById(R.id.schedule_current_partone_small12);
		schedule_current_partone_small13 = (ImageView) findViewById(R.id.schedule_current_partone_small13);
		schedule_current_partone_small14 = (ImageView) findViewById(R.id.schedule_current_partone_small14);
		schedule_current_partone_small15 = (ImageView) findViewById(R.id.schedule_current_partone_small15);
		schedule_current_partone_small16 = (ImageView) findViewById(R.id.schedule_current_partone_small16);
		schedule_current_partone_small17 = (ImageView) findViewById(R.id.schedule_current_partone_small17);
		schedule_current_partone_small18 = (ImageView) findViewById(R.id.schedule_current_partone_small18);
		schedule_current_partone_small19 = (ImageView) findViewById(R.id.schedule_current_partone_small19);
		student_photo_wheel = (ImageView) findViewById(R.id.student_photo_wheel);
		recording = (ProgressWheel) findViewById(R.id.direct_test_button1);
		recording.setVisibility(View.INVISIBLE);
		ImageUtils.studentImageSrc(student_photo);
		student_photo.setAlpha(120);

		top = (RelativeLayout) findViewById(R.id.top);

		button_img = (RelativeLayout) findViewById(R.id.button_img);
		// 学生的相机
		student_rel1 = (RelativeLayout) findViewById(R.id.student_rel1);

		direct_title_words = (TextView) findViewById(R.id.direct_title_words);
		time = (TextView) findViewById(R.id.time);

		round = (RelativeLayout) findViewById(R.id.round);

		direct_test_line = (ImageView) findViewById(R.id.direct_test_line);

		teacher_img = (RelativeLayout) findViewById(R.id.teacher_imgs);

		info = (RelativeLayout) findViewById(R.id.info);

		technological = (TextView) findViewById(R.id.technological);
		technological.setText("开始考试");
		technological.setTextColor(Color.parseColor("#646464"));
		threadutils.technologicalpropertyValuesHolderNT(technological);

	}

	private void setContentView(Class<R.layout> class1) {

	}

	/**
	 * Plays question currentQuestionNumber if part one still has one; otherwise ends part one by
	 * stopping everything and posting EXAMINER_PLAY_START, which with hrecording true finishes
	 * without queuing another question.
	 */
	public void playQuestion(ModelTestPartEntity part) {

		// The wheel is left alone before the first question and reset before each later one.
		if (currentQuestionNumber != 0) {
			recording.setProgress(0);
		}

		if (currentQuestionNumber < partone) {

			// Refreshes the progress markers for the current question before the audio starts.
			threadutils.schedule_current(partone, parttwo, partthree, answer, currentQuestionNumber,
					schedule_current_partone_small, schedule_current_partone_small1, schedule_current_partone_small2,
					schedule_current_partone_small3, schedule_current_partone_small4, schedule_current_partone_small5,
					schedule_current_partone_small6, schedule_current_partone_small7, schedule_current_partone_small8,
					schedule_current_partone_small9, schedule_current_partone_small10,
					schedule_current_partone_small11, schedule_current_partone_small12,
					schedule_current_partone_small13, schedule_current_partone_small14,
					schedule_current_partone_small15, schedule_current_partone_small16,
					schedule_current_partone_small17, schedule_current_partone_small18,
					schedule_current_partone_small19, schedule_current_partone);
			bindData(part);
			// Registering even this empty listener makes mPlayQuestionOverListener non-null, which
			// onResume uses to decide that a test was in progress and to restart the activity.
			registerPlayOverListener(new DirectModeltestOneActivity.PlayQuestionOverListener() {

				@Override
				public void playOver(boolean forceStop) {
				}

				@Override
				public void playPause() {
				}

				@Override
				public void playContinue() {
				}
			});

			// After an interruption homePressed is false, so the question is not played.
			if (homePressed) {
				startPlayQuestion(currentQuestionNumber);
			}

		} else {
			// All part-one questions are done: DtimeStop stops audio callbacks from posting turn
			// changes, and both Pause branches run the same resets.
			DtimeStop = true;

			if (Pause) {
				homePressed = false;
				currentAnswerNumber = 0;
				forceStop();

			}
			if (Pause == false) {
				homePressed = false;
				currentAnswerNumber = 0;
				forceStop();

			}
			hrecording = true;
			Pause = true;
			recording.setProgress(0);

			mQuestionAndAnswerManager.mainHandler.sendEmptyMessage(QuestionAndAnswerManager.EXAMINER_PLAY_START);
		}

	}

	/**
	 * Starts the question's audio only when the player is idle; the QuestionCallback4Play
	 * callbacks then drive the UI and record the start and stop times.
	 */
	public void startPlayQuestion(int currentQuestionNumber) {

		// Clearing both times makes stopTime - startTime in mRecorder measure only this question's
		// playback.
		stopTime = 0;
		startTime = 0;
		if (!mAudioPlayer.isPlaying()) {

			// The audio file is the question's URL resolved inside the topic's extracted folder,
			// always from part one's first question list.
			String path = StorageUtils.getPartExtractMp3Path(this, topic, part1.getQuestionlist().get(0)
					.getQuestions().get(currentQuestionNumber).getUrl());

			mAudioPlayer.play(path, new QuestionCallback4Play());

			forceStop = false;

		}

	}

	public void bindData(ModelTestPartEntity part1) {
		this.part1 = part1;
	}

	public void registerPlayOverListener(PlayQuestionOverListener mPlayQuestionOverListener) {
		this.mPlayQuestionOverListener = mPlayQuestionOverListener;

	}

	/**
	 * Bridges player events into the activity: onStart marks the examiner turn and starts the tick
	 * counter, onStop marks the student turn, records the stop time and informs the registered
	 * listener.
	 */
	private class QuestionCallback4Play implements AudioPlayer.Callback4Play { // 声音组件的引用

		@Override
		public void onStart() {
			// Pause must be set before mStart, because the case 3 message it posts reads Pause
			// when handled.
			Pause = true;
			mStart();
			elapsedTime = 0;
			startTime = System.currentTimeMillis();
			hcount.sendEmptyMessage(1);
			currentState = STATE_PLAYING;

		}

		@Override
		public void onProgress(float progress) {
		}

		@Override
		public void onPause() {
			currentState = STATE_PAUSED;
			if (mPlayQuestionOverListener != null) {

				mPlayQuestionOverListener.playPause();
			}
		}

		@Override
		public void onResume() {
			currentState = STATE_RESUME;
			if (mPlayQuestionOverListener != null) {

				mPlayQuestionOverListener.playContinue();
			}
		}

		@Override
		public void onStop() {
			// mStop may set Pause back to true when Returnes is set, so the posted case 3 sees the
			// final value, not this false.
			Pause = false;
			mStop();
			currentState = -1; // 没有播放
			stopTime = System.currentTimeMillis();
			// Message 2 removes the pending tick so elapsedTime stops growing.
			hcount.sendEmptyMessage(2);
			if (mPlayQuestionOverListener != null) {

				mPlayQuestionOverListener.playOver(forceStop);
			}
		}
	}

	public interface PlayQuestionOverListener {
		// 可添加其他必要的回调方法
		void playOver(boolean forceStop);

		void playPause();

		void playContinue();
	}

	private PlayQuestionOverListener mPlayQuestionOverListener;

	private AudioPlayer mAudioPlayer;

	/**
	 * Drives the per-question UI steps on the main thread. Asking: 5 shows "考官正在提问" and after 1500
	 * ms 6 plays the question. Turn change: 3 goes to 1 when Pause is true, otherwise 7 ("请准备回答"),
	 * 8 (student bright) and 2 (wheel shown, 60-second text), then 11 starts recording. After an
	 * answer: 9 ("准备下一题") and 10 queue the next question.
	 */
	private Handler statehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 答完题
				threadutils.picture_Teacher(1, aperture2, aperture3, aperture1); // 老师照相图标
				break;

			case 2:
				recording = (ProgressWheel) findViewById(R.id.direct_test_button1);
				recording.setVisibility(View.VISIBLE);
				recording.setAlpha(255);

				// Static first frame of the countdown text; MyCount.onTick replaces the number
				// each second.
				String newMessageInfo = "<font color='#646464'>正在录音"+","+"还剩"+" </font><big><big><font color='#ff911a' >60</font></big></big><font color='#646464'> "+"秒</font>";
				technological.setText(Html.fromHtml(newMessageInfo));
				threadutils.technologicalpropertyValuesHolderNT(technological);

				threadutils.recodingpropertyValuesHolderNT(recording);

				statehandler.sendEmptyMessageDelayed(11, 1500);

				break;

			case 3:

				// Pause true means the examiner side is active, so only the photo states change;
				// false means audio finished and the answer preparation sequence begins.
				if (Pause == true) {

					BackgroudAlpha();
					statehandler.sendEmptyMessageDelayed(1, 0);
				} else if (Pause == false) {

					threadutils.picture_Teacher(0, aperture2, aperture3, aperture1); // 老师照相图标

					teacher_photo = (ImageView) findViewById(R.id.teacher_photo);
					teacher_photo.getBackground().setAlpha(120);

					statehandler.sendEmptyMessageDelayed(7, 1000); // 老师准备结束
				}
				break;

			case 5: //老师正在提问
				technological = (TextView) findViewById(R.id.technological);
				technological.setTextColor(Color.parseColor("#646464"));
				technological.setVisibility(View.VISIBLE);
				// Exactly 1080 or 720 pixels wide gets 15, any other width 12.
				if (screenWidth == 1080 || screenWidth == 720) {
					technological.setTextSize(15);
				} else {
					technological.setTextSize(12);
				}
				technological.setText("考官正在提问");
				// Full opacity on the teacher background marks the examiner turn.
				teacher_photo.getBackground().setAlpha(255);
				threadutils.technologicalpropertyValuesHolderNT(technological);

				statehandler.sendEmptyMessageDelayed(6, 1500);

				break;
			case 6:

				playQuestion(part1);

				break;

			case 7:

				technological = (TextView) findViewById(R.id.technological);
				technological.setText("请准备回答");
				threadutils.technologicalpropertyValuesHolderNT(technological);

				statehandler.sendEmptyMessageDelayed(8, 1000);
				break;

			// The student photo becomes fully opaque and is animated, then after 2000 ms case 2
			// shows the recording wheel.
			case 8: // 准备回答结束

				student_photo.setAlpha(255);
				BackgroudAlpha();
				threadutils.studnetpropertyValuesHolderF(student_photo);

				statehandler.sendEmptyMessageDelayed(2, 2000);

				break;
			case 9:
				student_photo = (RoundedImageView) findViewById(R.id.student_photo);
				student_photo.setAlpha(120);
				threadutils.studentpropertyValuesHolderS(student_photo);

				if (screenWidth == 1080 || screenWidth == 720) {
					technological.setTextSize(15);
				} else {
					technological.setTextSize(12);
				}
				technological.setTextColor(Color.parseColor("#646464"));
				technological.setText("准备下一题");

				threadutils.technologicalpropertyValuesHolderNT(technological);
				
				// Hides the recording wheel before the next question.
				threadutils.recodingpropertyValuesHolderT(recording);

				statehandler.sendEmptyMessageDelayed(10, 1500);

				break;

			case 10:
				// EXAMINER_PLAY_START starts the count toward the next question after 1000 ms.
				Message mMessage = mQuestionAndAnswerManager.mainHandler.obtainMessage();
				mMessage.what = QuestionAndAnswerManager.EXAMINER_PLAY_START;

				mQuestionAndAnswerManager.mainHandler.sendMessageDelayed(mMessage, 1000);

				break;
			case 11:
				// EXAMINER_PLAY_STOP on mainHandler starts the countdown and recording.
				mQuestionAndAnswerManager.mainHandler.sendEmptyMessageDelayed(QuestionAndAnswerManager.EXAMINER_PLAY_STOP, 0);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Static counters for the two wait loops in mainHandler; both start from 0, count to 200 and
	 * are reset to 0 by forceStop.
	 */
	private static int answer = 0;
	private static int readydelay = 0;

	/**
	 * Owns mainHandler and the message codes it uses, and the entry and cleanup calls around it;
	 * the handler runs on the main thread because the manager is created in ModelOneMain.
	 */
	class QuestionAndAnswerManager {

		private static final int EXAMINER_PLAY_START = 0;// 主考官开始答题
		private static final int RESPONDENTS_PLAT_START = 1;// 考生开始答题
		private static final int GET_READY = 5; // 开考前准备
		private static final int EXAMINER_PLAY_STOP = 9; // 主考官结束
		private static final int RESPONDENTS_PLAT_STOP = 8; // 考生结束

		/**
		 * Runs the timed phases of part one: the GET_READY loop before the first question, the
		 * EXAMINER_PLAY_START wait before each question, the start of recording, "回答完毕" after an
		 * answer and the end of the part.
		 */
		public Handler mainHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case EXAMINER_PLAY_START: // 主考官问题结束，开始倒计时

					// A busy wait by reposting: from readydelay 0 and hrecording false, 200
					// immediate reposts raise it to 200, and the 201st pass shows "准备提问". With
					// hrecording true the count jumps to 200 in one repost and the next pass
					// resets it to 0 without queuing a question.
					if (readydelay == 200) {

						if (hrecording == false) {
							readydelay = 200;
							technological.setText("准备提问");
							threadutils.technologicalpropertyValuesHolderNT(technological);
						
							// GET_READY is sent to statehandler, where value 5 is the "考官正在提问"
							// step, not this handler's GET_READY case.
							statehandler.sendEmptyMessageDelayed(GET_READY, 2000);
						} else if (hrecording == true) {
							readydelay = 0;
							teacher_photo = (ImageView) findViewById(R.id.teacher_photo);
							student_photo.setAlpha(120);
							button_img = (RelativeLayout) findViewById(R.id.button_img);
							teacher_photo.getBackground().setAlpha(120);// 老师的相机
						}
					} else {
						if (hrecording == false) {
							readydelay++;
							student_photo.setAlpha(120);
							teacher_photo.getBackground().setAlpha(120);// 老师的相机
							mainHandler.sendEmptyMessage(EXAMINER_PLAY_START);
						} else {
							readydelay = 200;
							mainHandler.sendEmptyMessage(EXAMINER_PLAY_START);
						}
					}
					break;

				case GET_READY: // 提问结束

					// Counts answer from 1 to 200: each pass below 200 reposts at once and
					// refreshes the markers, so 199 reposts run before the 1500 ms delayed start
					// of the first question.
					answer++; // 答题好了
					if (answer == 200) {
						Dtime = true;
						answer = 200;
						mainHandler.sendEmptyMessageDelayed(EXAMINER_PLAY_START, 1500);
					} else {
						mainHandler.sendEmptyMessage(GET_READY);

						teacher_photo = (ImageView) findViewById(R.id.teacher_photo);

						student_photo = (RoundedImageView) findViewById(R.id.student_photo);
						student_photo.setAlpha(120);
						button_img = (RelativeLayout) findViewById(R.id.button_img);
						teacher_photo.getBackground().setAlpha(120);// 老师的相机
						threadutils.schedule_current(partone, parttwo, partthree, answer, currentQuestionNumber,
								schedule_current_partone_small, schedule_current_partone_small1,
								schedule_current_partone_small2, schedule_current_partone_small3,
								schedule_current_partone_small4, schedule_current_partone_small5,
								schedule_current_partone_small6, schedule_current_partone_small7,
								schedule_current_partone_small8, schedule_current_partone_small9,
								schedule_current_partone_small10, schedule_current_partone_small11,
								schedule_current_partone_small12, schedule_current_partone_small13,
								schedule_current_partone_small14, schedule_current_partone_small15,
								schedule_current_partone_small16, schedule_current_partone_small17,
								schedule_current_partone_small18, schedule_current_partone_small19,
								schedule_current_partone);

					}

					break;

				case RESPONDENTS_PLAT_START:
					technological.setText("回答完毕");
					threadutils.technologicalpropertyValuesHolderNT(technological);
					technological.setTextColor(Color.parseColor("#646464"));
					student_photo_wheel.setVisibility(View.INVISIBLE);
					break;

				// Starts a fresh 60-second countdown and the recording for the current question;
				// readydelay is reset so the next question's wait loop counts from 0 again.
				case EXAMINER_PLAY_STOP:

					count_down = new MyCount(60000, 1000);
					count_down.start();
					readydelay = 0;

					mRecorder();
					break;

				case RESPONDENTS_PLAT_STOP: // 一部分结束

					// Runs at most once: backpressed skips it after a back press, and jumpyorn,
					// also set by onPause, blocks a second navigation.
					if (!backpressed && !jumpyorn) {

						readydelay = 200;
						DtimeStop = true;
						jumpyorn = true;
						if (Pause) {
							homePressed = false;
							currentAnswerNumber = 0;
							forceStop();
						}
						if (Pause == false) {
							homePressed = false;
							currentAnswerNumber = 0;
							forceStop();
						}
						hrecording = true;
						Pause = true;

						// Next activity: part three when part two is empty but part three is not,
						// part two whenever it has questions, and an export when part one is the
						// only part.
						if (parttwoyorno == 0 && partthreeyorno != 0) {
							Intent i = new Intent(DirectModeltestOneActivity.this, DirectModeltestThreeActivity.class);
							int partonenum = partone;
							int parttwonum = parttwoyorno;
							String topids = topic;
							i.putExtra("topicid", topids);
							i.putExtra("kctopicid", kctopicid);
							i.putExtra("zipURL", zipURL);
							i.putExtra("skintype", skintype);
							i.putExtra("partonenum", partonenum);
							i.putExtra("parttwonum", parttwonum);
							startActivity(i);
							finish();
						} else if (parttwoyorno != 0) {

							Intent i = new Intent(DirectModeltestOneActivity.this, DirectModeltestTwoActivity.class);
							int partonenum = partone;
							i.putExtra("partonenum", partonenum);
							String topids = topic;
							i.putExtra("topicid", topids);
							i.putExtra("kctopicid", kctopicid);
							i.putExtra("zipURL", zipURL);
							i.putExtra("skintype", skintype);
							startActivity(i);
							finish();
						} else if (partoneyorno != 0 && parttwoyorno == 0 && partthreeyorno == 0) {
							
							// Builds one JSON object from every stored row with TOPICID equal to
							// kctopicid: "modelpartInfo" gets one entry per row and each row's
							// recording file is collected for writing. With no rows, the loops are
							// skipped and only an empty "modelpartInfo" array is written.
							JSONObject jo = new JSONObject();
							Cursor cursor = null;
							try {
								cursor = modeldb.rawQuery(
										"select * from " + mpartDao.getTablename() + " where TOPICID = ? ", new String[] { kctopicid });
								JSONArray jarry = new JSONArray();
								List<File> listFile = new ArrayList<File>();

								int rowIndex = 0;
								int topicRowIndex = 0;
								cursor.moveToFirst();
								while (!cursor.isAfterLast()) {
									JSONObject job = new JSONObject();
									int partidIndex = cursor.getColumnIndex("PARTID");
									String partid = cursor.getString(partidIndex);
									job.put("partid", partid);
									int recorderUrlIndex = cursor.getColumnIndex("RECORDERURL");
									String recorderUrl = cursor.getString(recorderUrlIndex);
									// Only the file name is kept, for example "rec/q1.amr" becomes
									// "q1.amr"; the full path is kept as a File for the output.
									job.put("recorderUrl", recorderUrl.substring(recorderUrl.lastIndexOf("/") + 1));
									File file = new File(recorderUrl);
									listFile.add(file);
									int modellongtimeIndex = cursor.getColumnIndex("MODELLONGTIME");
									String modellongtime = cursor.getString(modellongtimeIndex);
									job.put("modellongtime", modellongtime);
									int urltimeIndex = cursor.getColumnIndex("URLTIME");
									String urltime = cursor.getString(urltimeIndex);
									job.put("urltime", urltime);
									int answerIndex = cursor.getColumnIndex("ANSWER");
									// This local String hides the static answer counter inside the
									// loop only.
									String answer = cursor.getString(answerIndex);
									job.put("answer", answer);
									jarry.put(job);
									cursor.moveToNext();

								}

								// USEID is written from the first row. The same holds for
								// "topic" below.
								cursor.moveToFirst();
								while (!cursor.isAfterLast()) {
									String useid = cursor.getString(cursor.getColumnIndex("USEID"));
									if (useid.equals(useid)) {
										if (rowIndex == 0) {
											jo.put("useid", useid);
										}
									}
									cursor.moveToNext();
									rowIndex++;
								}

								cursor.moveToFirst();
								while (!cursor.isAfterLast()) {
									int topicidIndex = cursor.getColumnIndex("TOPICID");
									String topicid = cursor.getString(topicidIndex);
									if (topicid.equals(topicid)) {

										if (topicRowIndex == 0) {
											jo.put("topic", topicid);
										}

									}
									cursor.moveToNext();
									topicRowIndex++;
								}

								jo.put("modelpartInfo", jarry);
								// Writes the JSON together with the collected recording files
								// under the topic id.
								FilesUtils.writeModelPartZipFile(getBaseContext(), jo.toString(), listFile, topic);

							} catch (JSONException e) {
								
								e.printStackTrace();
							} finally {
								if (cursor != null) {
									cursor.close();
								}
							}
						}
					}
					break;

				default:
					break;
				}
			}

		};

		/**
		 * Resets both question counters and queues GET_READY with no delay; pt is updated at once,
		 * but the message only runs after the current main-thread work ends.
		 */
		void enterTestModeMassage(ModelTestPartEntity part) { // 进入考试状态
			Message mMessage = mainHandler.obtainMessage();
			mMessage.what = GET_READY;
			mMessage.obj = part;

			pt = part;

			currentQuestionNumber = 0;
			currentAnswerNumber = 0;

			mainHandler.sendMessageDelayed(mMessage, 0);
		}

		/**
		 * Drops any queued GET_READY so the initial counting loop stops; forceStop calls it.
		 */
		void removePlayQuestionMassage() {
			if (mainHandler.hasMessages(GET_READY)) {
				mainHandler.removeMessages(GET_READY);

			}
		}

		/**
		 * Drops any queued EXAMINER_PLAY_START, the wait before a question.
		 */
		void rePlayQuestionMassage() {
			if (mainHandler.hasMessages(EXAMINER_PLAY_START)) {
				mainHandler.removeMessages(EXAMINER_PLAY_START);

			}

		}
	}

	/**
	 * Countdown for one answer: each tick rewrites the remaining seconds, and finishing triggers
	 * the recorder stop through starthandler.
	 */
	private class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			starthandler.sendEmptyMessageDelayed(1, 0);
			// The countdown text is recoloured to a near-white colour when time runs out.
			technological.setTextColor(Color.parseColor("#f6f9fa"));
		}

		public void onTick(long millisUntilFinished) {

			// Integer division drops the fraction, so 59999 ms remaining shows as 59.
			long millisUntilFinisheds = millisUntilFinished / 1000;

			String newMessageInfo = "<font color='#646464'>正在录音"+","+"还剩"+" </font><big><big><font color='#ff911a' >"+millisUntilFinisheds +"</font></big></big><font color='#646464'> "+"秒</font>";
			technological.setText(Html.fromHtml(newMessageInfo));
		}
	}

	/**
	 * Message 1 stops the answer recorder when one has been started, and hides the student wheel;
	 * MyCount.onFinish and the style-2 animation post it.
	 */
	public Handler starthandler = new Handler() {
		@SuppressLint("ResourceAsColor")

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (mAnswerView1.mIRecorder != null) {
					student_photo_wheel.setVisibility(View.INVISIBLE);
					mAnswerView1.mIRecorder.stop();
					// 停止录音
				}
				break;
			}
		}
	};

	// 播放问题期间计时，每次加10毫秒
	public Handler hcount = new Handler() {
		@SuppressLint("ResourceAsColor")

		public void handleMessage(Message msg) {
			// Message 1 reposts itself every 10 ms and adds 10 each time, so elapsedTime counts
			// ticks rather than measured time; message 2 removes the pending tick.
			switch (msg.what) {
			case 1:
				elapsedTime += 10;
				hcount.sendEmptyMessageDelayed(1, 10);
				break;
			case 2:
				hcount.removeMessages(1);
				break;
			}
		}
	};

	/**
	 * Both mStart and mStop post the turn change only while part one is running (DtimeStop false).
	 */
	private void mStart() {

		if (!DtimeStop) {
			Different_state();
		}
	}

	private void mStop() {
		if (!DtimeStop) {
			Different_state();
			// Leaving the screen keeps Pause true so the queued case 3 does not start the answer
			// prompts.
			if (Returnes) {
				Pause = true;
			} else if (!Returnes) {
				Pause = false;
			}

		}
	}

	/**
	 * backpressed stops the part-end navigation in RESPONDENTS_PLAT_STOP; both Pause branches do
	 * the same resets, so the outcome does not depend on Pause.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backpressed = true;
		if (Pause) {
			homePressed = false;
			Returnes = true;
			currentAnswerNumber = 0;
			forceStop();
		}
		if (Pause == false) {
			homePressed = false;
			Returnes = true;
			currentAnswerNumber = 0;
			forceStop();
		}

	}

	/**
	 * Any pause stops the countdown and, if the test was started and no navigation has happened
	 * yet, sends the user to the homepage with the topic extras before forcing everything to stop.
	 */
	@Override
	public void onPause() {
		super.onPause();
		homePressed = false;
		Returnes = true;
		currentAnswerNumber = 0;
		if (count_down != null) {

			count_down.cancel();
		}
		if (mQuestionAndAnswerManager != null) {
			if (!jumpyorn) {

				jumpyorn = true;
				Intent intent = new Intent(DirectModeltestOneActivity.this, RecruitHomepageActivity.class);
				intent.putExtra("topid", kctopicid);
				intent.putExtra("skintype", skintype);
				intent.putExtra("zipURL", zipURL);
				startActivity(intent);
				finish();
			}
			forceStop();

			statehandler.removeMessages(11);
		}

	}

	/**
	 * The first resume does nothing here because homePressed starts true and no listener exists
	 * yet. Once a question has been registered, returning to this screen stops all work and
	 * restarts this activity with the same extras.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (part1 != null && !homePressed) {
			forceStop();
			homePressed = false;
			Returnes = true;
			currentAnswerNumber = 0;
		}
		if (mPlayQuestionOverListener != null) {
			homePressed = false;
			Returnes = true;
			currentAnswerNumber = 0;
			forceStop();
			Intent i = new Intent(DirectModeltestOneActivity.this, DirectModeltestOneActivity.class);
			String topids = topic;
			i.putExtra("topicid", topids);
			i.putExtra("kctopicid", kctopicid);
			i.putExtra("zipURL", zipURL);
			i.putExtra("skintype", skintype);
			startActivity(i);
			finish();
		}

	}

	/**
	 * The database opened in ModelOneMain is closed only if it was opened; the redirect branches
	 * in onCreate never open it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.release();
		if (modeldb != null) {
			modeldb.close();
		}
	}

	/**
	 * Stops the question audio unconditionally and marks the state as stopped; it always returns
	 * true.
	 */
	public boolean stopPlayQuestion() {

		mAudioPlayer.stop();
		currentState = DirectModeltestOneActivity.STATE_STOP;

		return true;
	}

	/**
	 * Common stop routine: zeroing the counters and setting hrecording makes any
	 * EXAMINER_PLAY_START still queued end its loop without posting a question, and all
	 * statehandler messages and any pending GET_READY are dropped before audio and recording stop.
	 * It uses mQuestionAndAnswerManager directly, so ModelOneMain must have run.
	 */
	void forceStop() {

		answer = 0;
		readydelay = 0;

		hrecording = true;
		forceStop = true;
		statehandler.removeCallbacksAndMessages(null);
		mQuestionAndAnswerManager.removePlayQuestionMassage();
		stopPlayQuestion();
		if (mAnswerView1 != null) {
			mAnswerView1.stopRecorderAnswer();
		}

	}

	private boolean startandstop = false;

	List<ViewInformation> listdata = new ArrayList<ViewInformation>();

	@Override
	public void onClick(View view) {
	}

	/**
	 * Posts case 3 instead of running it directly, so the handler reads Pause after the caller has
	 * finished changing it.
	 */
	public void Different_state() {
		statehandler.sendEmptyMessageDelayed(3, 0);
	}

	/**
	 * Alpha 255 marks the active side and 120 the waiting side: the teacher background while the
	 * examiner speaks (Pause true), the student photo otherwise.
	 */
	public void BackgroudAlpha() {
		if (Pause == true) {
			student_photo.setAlpha(120);
			teacher_photo.getBackground().setAlpha(255);
		} else if (Pause == false) {
			student_photo.setAlpha(255);
			teacher_photo.getBackground().setAlpha(120);
		}
	}

	private String topic = null;
	private String kctopicid = null;

	private ModelTestPartEntity pt;

	private AudioPlayerUtilsTwo mAnswerView1;

	private AudioPlayerUtilsTwo.RecorderListener mRecorderListener;

	private ModelDaoMaster mdaoMaster;
	private SQLiteDatabase modeldb;
	private ModelPartDaoImpl mpartDao;
	private ModelDaoSession mdaoSession;
	public IRecorder mIRecorder;

	private int times = 0;

	/**
	 * Set once the screen navigates away, either at part end or in onPause, so only one of them
	 * starts an activity.
	 */
	private boolean jumpyorn = false;

	private boolean backpressed = false;

	private ProgressWheel recording;

	/**
	 * Set from System.currentTimeMillis in the play callbacks; their difference is stored with the
	 * recording as the question's playback length.
	 */
	public long startTime;

	public long stopTime;

	private int elapsedTime = 0;

	public ImageView student_photo_wheel;

	/**
	 * Creates a recorder helper bound to the model DAO and starts recording the current question,
	 * passing its entity, the user id, its part, the topic id, its URL and the playback duration;
	 * recordOver then moves the test on.
	 */
	public void mRecorder() {

		// For example, audio started at 10000 ms and stopped at 14500 ms gives 4500.
		long timezong = stopTime - startTime;

		mAnswerView1 = new AudioPlayerUtilsTwo(context, mpartDao);
		mAnswerView1.startRecorder(pt.getQuestionlist().get(0).getQuestions().get(currentQuestionNumber),
				String.valueOf(SharedPreferenceUtil.getUserId()),
				pt.getQuestionlist().get(0).getQuestions().get(currentQuestionNumber).getPart(), kctopicid,
				pt.getQuestionlist().get(0).getQuestions().get(currentQuestionNumber).getUrl(), timezong, 1,
				new AudioPlayerUtilsTwo.RecorderListener() {

					@Override
					public void initError() {

					}

					@Override
					public void recordOver() {

						// The queued EXAMINER_PLAY_STOP, the countdown and its pending stop
						// message are cancelled first so a second recording cannot start and the
						// timer cannot stop the next one.
						mQuestionAndAnswerManager.mainHandler.removeMessages(QuestionAndAnswerManager.EXAMINER_PLAY_STOP);

						count_down.cancel();
						starthandler.removeMessages(1);

						currentQuestionNumber++;
						mprogress = 0;
						Dtime = false;
						Pause = true;
						mQuestionAndAnswerManager.mainHandler.sendEmptyMessageDelayed(QuestionAndAnswerManager.RESPONDENTS_PLAT_START, 0);

						recording.setProgress(0);

						// After the increment, currentQuestionNumber equals the count answered:
						// with partone 3, answering the third question gives 3 + 1 > 3 and ends
						// the part, while after the second 2 + 1 > 3 is false and case 9 prepares
						// the next question.
						if (currentQuestionNumber + 1 > partone) {

							mQuestionAndAnswerManager.mainHandler.sendEmptyMessageDelayed(QuestionAndAnswerManager.RESPONDENTS_PLAT_STOP, 1500);
						} else {
							statehandler.sendEmptyMessageDelayed(9, 1500);
						}
					}

					@Override
					public void recordStart() {

					}
				}, recording);
	}

	private ObjectAnimator colorAnimator;

	Animator currentAnimation;

	CircularProgressDrawable drawable;

	/**
	 * Builds a 20-second animation that fills the drawable's progress from 0 to 1 and fades its
	 * ring from the green to the red colour resource; when the colour animation starts it
	 * schedules the recorder stop message for the same 20 seconds later.
	 */
	private Animator prepareStyle2Animation() {

		AnimatorSet animation = new AnimatorSet();
		ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(drawable, "progress", 0f, 1f);
		progressAnimation.setDuration(20000);
		progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

		colorAnimator = ObjectAnimator.ofInt(drawable, "ringColor",
				getResources().getColor(R.color.proess_green_color), getResources()
						.getColor(R.color.proess_red_color));

		colorAnimator.setEvaluator(new ArgbEvaluator());
		colorAnimator.setDuration(20000);

		animation.playTogether(progressAnimation, colorAnimator);
		colorAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
				starthandler.sendEmptyMessageDelayed(1, 20000);
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});

		return animation;
	}

}

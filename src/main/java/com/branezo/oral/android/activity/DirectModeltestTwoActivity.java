/*
 * Runs the part-two section of a timed oral mock test. For each question it plays the examiner's
 * audio and shows the prompt, then gives a 60-second preparation countdown and a 120-second
 * recorded answer, which is saved through a DAO. Two main-thread Handlers drive the flow: the
 * manager's mainHandler runs the warm-up and ready loops and starts recording, while statehandler
 * chains delayed numbered steps (12 plays, then 3, 5, 6, 7, 13, 8, 4 and 2) that move the screen
 * along. Audio callbacks and the recorder's recordOver feed back into those handlers, and
 * recordOver schedules either the next question or the end-of-part step. At the end the code
 * either opens the part-three activity or, when there is no part three, packs the saved recording
 * rows into JSON and writes them out with the files. Shared flags such as Pause, hrecording and
 * DtimeStop, and the static counters answer and readydelay, steer the loops; forceStop clears them
 * along with every pending message whenever the user leaves.
 */
package com.branezo.oral.android.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.branezo.oral.android.utils.AudioPlayerUtilsTwo;
import com.branezo.oral.android.utils.CommonJSONParserUtis;
import com.branezo.oral.android.utils.CountDownTimer;
import com.branezo.oral.android.utils.CustomPopupWindow;
import com.branezo.oral.android.utils.FilesUtils;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.ModelCustomPopupWindow;
import com.branezo.oral.android.utils.ModelRecorderUtil;
import com.branezo.oral.android.utils.StorageUtils;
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

/**
 * Holds the views, the per-question counters and the flags shared by the handlers, audio callbacks
 * and lifecycle methods below. Everything runs on the main thread except the recorder lookup, the
 * TimerLoop thread and the AsyncTask background step.
 */
@SuppressLint("NewApi") public class DirectModeltestTwoActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private static final int ID_USER = 7;
	private GridView gridView;
	private ModelTestPartEntity part1, part2, part3;
	private List<ModelTestPartEntity> questionsListone;
	private List<ModelTestPartEntity> questionsListtwo;
	private List<ModelTestPartEntity> questionsListthree;

	/**
	 * Question counts per part, passed to schedule_current2 to draw the progress dots. Being
	 * static, they are shared by every instance in the process. onCreate fixes partone at 1, sets
	 * parttwo to the part-two question count, and sets partthree to the first part-three group's
	 * size or 0.
	 */
	private static int partone, parttwo, partthree;
	/**
	 * Raw list sizes from the parsed JSON. partthreeyorno counts part-three groups, and a zero
	 * value sends the end of this part to the JSON export instead of the next activity.
	 */
	private static int partoneyorno;
	private static int parttwoyorno;
	private static int partthreeyorno;
	private RelativeLayout info;
	private TextView direct_title_words;
	private String skintype;
	private String zipURL;

	private String topic = null;

	private TextView time;
	private TextView timesamll;
	private RelativeLayout round;
	private RelativeLayout top;
	private RelativeLayout student_rel1;
	private RelativeLayout button_img;
	private RelativeLayout question_con_zong;
	private ScrollView scrollView;
	private ImageView direct_title_return;
	private ImageView schedule_current_parttwo_small;
	private ImageView schedule_current_parttwo_small1;
	private ImageView schedule_current_parttwo_small2;
	private ImageView schedule_current_parttwo_small3;
	private ImageView schedule_current_parttwo_small4;
	private ImageView schedule_current_parttwo_small5;
	private ImageView schedule_current_parttwo_small6;
	private ImageView schedule_current_parttwo_small7;
	private ImageView schedule_current_parttwo_small8;
	private ImageView schedule_current_parttwo_small9;
	private ImageView schedule_current_parttwo_small10;
	private ImageView schedule_current_parttwo_small11;
	private ImageView schedule_current_parttwo_small12;
	private ImageView schedule_current_parttwo_small13;
	private ImageView schedule_current_parttwo_small14;
	private ImageView schedule_current_parttwo_small15;
	private ImageView schedule_current_parttwo_small16;
	private ImageView schedule_current_parttwo_small17;
	private ImageView schedule_current_parttwo_small18;
	private ImageView schedule_current_parttwo_small19;
	private ProgressWheel recording;
	private ImageView aperture1;
	private ImageView aperture2;
	private ImageView aperture3;
	private Bitmap bitmap1;

	private TextView question_con_title;
	private TextView question_con_title_wu;
	private TextView question_con;
	private TextView question_con_zhe;
	private TextView technological;

	private ImageView teacher_photo;
	public ImageView student_photo_wheel;
	RoundedImageView student_photo;
	CircularProgressDrawable drawable;
	Animator currentAnimation;
	private ImageView student_aperture2;
	private ImageView student_aperture3;
	private ImageView direct_test_line;
	public long startTime;
	public long stopTime;
	public IRecorder mIRecorder;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_PLAYING = 3;
	public static final int STATE_RESUME = 5;
	public static final int STATE_STOP = 6;
	private static final int EXAMINER_PLAY_START = 0;
	/**
	 * Holds one of the STATE_ constants, or -1 once question audio has stopped.
	 */
	private int currentState = -1;
	private int toXDelta = 0;

	/**
	 * Set by forceStop() and cleared when new question audio starts; its value is handed to
	 * playOver when the audio stops.
	 */
	private volatile boolean forceStop = false;
	public int[] imgtest = {
			R.drawable.direct_test_no,
			R.drawable.direct_test_yes

	};

	private int[] images_teacher = {
			R.drawable.direct_test_teacher_baiquan,
			R.drawable.direct_test_teacher_photo_yellow,
			R.drawable.direct_test_teacher_photo_blue

	};
	private int[] images_student = {
			R.drawable.direct_test_student_baiquan,
			R.drawable.direct_test_student_photo_yellow,
			R.drawable.direct_test_student_photo_blue

	};

	/**
	 * 系统的语音播放工具
	 */
	private MediaPlayer player = new MediaPlayer();
	private MediaRecorder mr;

	/**
	 * 记录当前问题序号,从0开始,0表示第一个问题
	 */
	private int currentQuestionNumber;
	/**
	 * 播放过问题或录音回答的通道数量
	 */
	private int currentAnswerNumber = 0;
	private int mprogress = 1;
	/**
	 * Set true by every leave path. mStop copies it into Pause after question audio stops, so a
	 * stop caused by leaving keeps Pause true.
	 */
	private volatile boolean Returnes = false;
	/**
	 * While true, the EXAMINER_PLAY_START loop winds down instead of counting up to the next
	 * question. forceStop and the end branch of playQuestion set it.
	 */
	private volatile boolean hrecording = false;// 录音按钮状态转换时用的.
	/**
	 * Starts true. Once a leave path sets it false, playQuestion no longer starts audio and
	 * onResume treats the screen as interrupted.
	 */
	private boolean homePressed = true;
	private CustomPopupWindow menuWindow;
	private ModelCustomPopupWindow modelmenuWindow;
	private MyCount count_down;
	private MyCounts count_downs;
	private AudioPlayerUtilsTwo mAnswerView1;
	private int lineCount;
	private int partonetime;
	private String partonetimes;

	private AudioPlayerUtilsTwo.RecorderListener mRecorderListener;
	private PlayQuestionOverListener mPlayQuestionOverListener;
	private boolean Conduct = true;
	private QuestionAndAnswerManager mQuestionAndAnswerManager;

	private StudentInformationDaoImpl studnetDao;
	private StudentInformationDaoMaster studentdaoMaster;
	private StudentInformationDaoSession studnetdaoSession;
	private SQLiteDatabase studnetdb;
	private String icon;
	private String kctopicid = null;
	private String studneticon;
	private String studneticonp;
	private DirectModeltestAdapter gridadapter;
	private ThreadUtils threadutils;
	private DisplayMetrics dm;
	List<ViewInformation> listdata = new ArrayList<>();
	private String timezb = "60s''";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_direct_modeltest_two);
		threadutils=new ThreadUtils();

        // Binds the views first, because the part setup below and the handler steps use them.
        LogicOne();

    /*** 获取传递过来的topicid跟skintype*/

		topic = (String) getIntent().getExtras().get("topicid");
		kctopicid = (String) getIntent().getExtras().get("kctopicid");
		skintype = (String) getIntent().getExtras().get("skintype");
		zipURL = (String) getIntent().getExtras().get("zipURL");

		// Part two's questions come from the first entry of its question list, while part three is
		// counted by the number of entries in its list.
		String jsonStr = FilesUtils.readModelTestPartZipFile(getBaseContext(), topic);
		part2 = CommonJSONParserUtis.getModelTestPartInfo(jsonStr, "2");
		questionsListtwo = part2.getQuestionlist().get(0).getQuestions();
		parttwoyorno = questionsListtwo.size();

		part3 = CommonJSONParserUtis.getModelTestPartInfo(jsonStr, "3");
		questionsListthree = part3.getQuestionlist();
		partthreeyorno = questionsListthree.size();

		partone=1;

		parttwo=parttwoyorno;
		questionsListtwo = part2.getQuestionlist().get(0).getQuestions();

		if (partone==0&&parttwo==0&&partthree==0) {
			Toast	t1 = Toast
					.makeText(
							getApplicationContext(),
							"对不起！没有此课程信息请重新下载",
							Toast.LENGTH_SHORT);
			t1.show();
		}else {
			// Part three's count becomes the size of its first group when that part has groups,
			// and 0 otherwise. ModelTwoMain starts the test in both cases; nothing starts when
			// part two has no questions.
			if (parttwo!=0&&partthreeyorno!=0) {

				partthree=part3.getQuestionlist().get(0).getQuestions().size();
				ModelTwoMain();

			}else if (parttwo!=0&&partthreeyorno==0) {

				partthree=0;
				ModelTwoMain();
			}

		}

	}
	/**
	 * Sets up playback, posts the first GET_READY message and opens the recording database. The
	 * posted message runs only after the main thread finishes the current work, so the DAO fields
	 * set at the end exist before any handler step uses them.
	 */
	protected void ModelTwoMain() {

		pt = part2;

		mAudioPlayer = AudioPlayer.getAudioPlayer();

		time = (TextView) findViewById(R.id.time);
		timesamll = (TextView) findViewById(R.id.timesamll);
		/**<PRE> 直接考试答题的初始化
		 * */
		mQuestionAndAnswerManager = new QuestionAndAnswerManager();
		mQuestionAndAnswerManager.enterTestModeMassage(part2);
		final Context activity = this;
		// Fetches the recorder on its own thread so the main thread does not wait for it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ModelRecorderUtil.getRecorder(activity);
			}
		}).start();
		if (mAudioPlayer == null) {
			mAudioPlayer = AudioPlayer.getAudioPlayer();
		}
		// The DAO obtained here is passed to AudioPlayerUtilsTwo for each answer, and its table
		// name is used by the end-of-part export query.
		ModelDaoMaster.DevOpenHelper modelhelper = new ModelDaoMaster.DevOpenHelper(getBaseContext(),
				"modelrecorder", null);

		modeldb = modelhelper.getWritableDatabase();
		mdaoMaster = new ModelDaoMaster(modeldb);
		mdaoSession = (ModelDaoSession) mdaoMaster.newSession();
		mpartDao = mdaoSession.getNoteDao();
	}

	/**
	 * Binds the views and sets their starting state: the recording wheel is invisible, the
	 * question panel, overlay and empty-question title are gone, and the student photo is dimmed
	 * to alpha 120 of 255.
	 */
	public void LogicOne(){
		/**UI控件的相互对应**/

		aperture1 = (ImageView) findViewById(R.id.aperture1);
		aperture2 = (ImageView) findViewById(R.id.aperture2);
		aperture3 = (ImageView) findViewById(R.id.aperture3);
		recording = (ProgressWheel) findViewById(R.id.direct_test_button1);
		recording.setVisibility(View.INVISIBLE);
		aperture2 = (ImageView) findViewById(R.id.aperture2);
		aperture3 = (ImageView) findViewById(R.id.aperture3);
		teacher_photo = (ImageView) findViewById(R.id.teacher_photo);
		student_photo = (RoundedImageView) findViewById(R.id.student_photo);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		schedule_current_parttwo_small = (ImageView) findViewById(R.id.schedule_current_parttwo_small);
		schedule_current_parttwo_small1 = (ImageView) findViewById(R.id.schedule_current_parttwo_small1);
		schedule_current_parttwo_small2 = (ImageView) findViewById(R.id.schedule_current_parttwo_small2);
		schedule_current_parttwo_small3 = (ImageView) findViewById(R.id.schedule_current_parttwo_small3);
		schedule_current_parttwo_small4 = (ImageView) findViewById(R.id.schedule_current_parttwo_small4);
		schedule_current_parttwo_small5 = (ImageView) findViewById(R.id.schedule_current_parttwo_small5);
		schedule_current_parttwo_small6 = (ImageView) findViewById(R.id.schedule_current_parttwo_small6);

		schedule_current_parttwo_small7 = (ImageView) findViewById(R.id.schedule_current_parttwo_small7);
		schedule_current_parttwo_small8 = (ImageView) findViewById(R.id.schedule_current_parttwo_small8);
		schedule_current_parttwo_small9 = (ImageView) findViewById(R.id.schedule_current_parttwo_small9);
		schedule_current_parttwo_small10 = (ImageView) findViewById(R.id.schedule_current_parttwo_small10);

		schedule_current_parttwo_small11 = (ImageView) findViewById(R.id.schedule_current_parttwo_small11);
		schedule_current_parttwo_small12 = (ImageView) findViewById(R.id.schedule_current_parttwo_small12);
		schedule_current_parttwo_small13 = (ImageView) findViewById(R.id.schedule_current_parttwo_small13);
		schedule_current_parttwo_small14 = (ImageView) findViewById(R.id.schedule_current_parttwo_small14);
		schedule_current_parttwo_small15 = (ImageView) findViewById(R.id.schedule_current_parttwo_small15);
		schedule_current_parttwo_small16 = (ImageView) findViewById(R.id.schedule_current_parttwo_small16);
		schedule_current_parttwo_small17 = (ImageView) findViewById(R.id.schedule_current_parttwo_small17);
		schedule_current_parttwo_small18 = (ImageView) findViewById(R.id.schedule_current_parttwo_small18);
		schedule_current_parttwo_small19 = (ImageView) findViewById(R.id.schedule_current_parttwo_small19);
		student_photo_wheel = (ImageView) findViewById(R.id.student_photo_wheel);
		question_con_zhe = (TextView) findViewById(R.id.question_con_zhe);
		question_con_zhe.setVisibility(View.GONE);
		student_photo.setAlpha(120);
		ImageUtils.studentImageSrc(student_photo);
		top = (RelativeLayout) findViewById(R.id.top);
		button_img = (RelativeLayout) findViewById(R.id.button_img);
		student_rel1 = (RelativeLayout) findViewById(R.id.student_rel1);
		direct_title_words = (TextView) findViewById(R.id.direct_title_words);
		time = (TextView) findViewById(R.id.time);
		timesamll = (TextView) findViewById(R.id.timesamll);
		timesamll.setVisibility(View.GONE);
		round = (RelativeLayout) findViewById(R.id.round);
		// 问题移动的布局对象
		question_con_zong = (RelativeLayout) findViewById(R.id.question_con_zong);
		question_con_zong.setVisibility(View.GONE);
		direct_test_line = (ImageView) findViewById(R.id.direct_test_line);
		info = (RelativeLayout) findViewById(R.id.info);

		question_con_title = (TextView) findViewById(R.id.question_con_title);
		question_con = (TextView) findViewById(R.id.question_con);
		question_con_title_wu = (TextView) findViewById(R.id.question_con_title_wu);
		question_con_title_wu.setVisibility(View.GONE);

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

	}

	private void setContentView(Class<R.layout> class1) {

	}

	/**
	 * Called from statehandler step 12. While currentQuestionNumber is below the part-two count,
	 * it redraws the progress dots, registers a listener that zeroes the wheel when audio ends,
	 * and starts the question audio. Once the index reaches the count (for example 3 of 3), it
	 * stops everything instead.
	 */
	public void playQuestion(ModelTestPartEntity part2) {
		if (currentQuestionNumber != 0) {
			// Clears the answer wheel left from the previous question; the first question starts
			// with it untouched.
			recording.setProgress(0);
		}
		if (currentQuestionNumber < questionsListtwo.size()) {

			threadutils.schedule_current2(partone,parttwo,partthree,answer,currentQuestionNumber,
					schedule_current_parttwo_small,
					schedule_current_parttwo_small1,
					schedule_current_parttwo_small2,
					schedule_current_parttwo_small3,
					schedule_current_parttwo_small4,
					schedule_current_parttwo_small5,
					schedule_current_parttwo_small6,
					schedule_current_parttwo_small7,
					schedule_current_parttwo_small8,
					schedule_current_parttwo_small9,
					schedule_current_parttwo_small10,
					schedule_current_parttwo_small11,
					schedule_current_parttwo_small12,
					schedule_current_parttwo_small13,
					schedule_current_parttwo_small14,
					schedule_current_parttwo_small15,
					schedule_current_parttwo_small16,
					schedule_current_parttwo_small17,
					schedule_current_parttwo_small18,
					schedule_current_parttwo_small19);
			bindData(part2);
			registerPlayOverListener(new PlayQuestionOverListener() {

				@Override
				public void playOver(boolean forceStop) {
					recording.setProgress(0);
				}
				@Override
				public void playPause() {
				}

				@Override
				public void playContinue() {

				}
			});

			// A leave path has set homePressed false, so no new audio starts.
			if (homePressed) {
				startPlayQuestion(currentQuestionNumber);
			}




		} else {
			if (Pause) {
				homePressed = false;
				currentAnswerNumber = 0;
				forceStop();
			}
			if (!Pause) {
				homePressed = false;

				currentAnswerNumber = 0;
				forceStop();
			}

			// These flags halt further steps: hrecording makes the EXAMINER_PLAY_START posted
			// below wind the ready loop down, and DtimeStop stops mStart and mStop from posting
			// step 3.
			hrecording = true;
			Pause = true;
			DtimeStop = true;

			mQuestionAndAnswerManager.mainHandler.sendEmptyMessage(EXAMINER_PLAY_START);
		}
	}

	private ModelTestPartEntity pt;
	private AudioPlayer mAudioPlayer;
	/**
	 * Clears both timestamps so that mRecorder measures only this question's audio. If the player
	 * is idle, it plays the question's mp3, resolved from topic and the question url, with
	 * QuestionCallback4Play receiving the events. If the player is already busy, the call does
	 * nothing.
	 */
	public void startPlayQuestion(int currentQuestionNumber) {
		stopTime=0;
		startTime=0;
		if(!mAudioPlayer.isPlaying()){
			String path = StorageUtils.getPartExtractMp3Path(this, topic,
					part2.getQuestionlist().get(0).getQuestions().get(currentQuestionNumber).getUrl());
			mAudioPlayer.play(path, new QuestionCallback4Play());
			forceStop = false;
		}
	}

	public void bindData(ModelTestPartEntity part2) {
		this.part2 = part2;

	}

	public void registerPlayOverListener(PlayQuestionOverListener listener) {
		mPlayQuestionOverListener = listener;
	}

	/**
	 * doInBackground returns at once. The work happens in onPostExecute, which runs later on the
	 * main thread, after step 5 has set the question text. It then reads the line count: more than
	 * 7 lines shows the question_con_zhe overlay and makes the text clickable, while 7 or fewer
	 * hides the overlay.
	 */
	private class MyOpenTask extends AsyncTask<Integer, Integer, Integer> {
		private int[] location = new int[2];
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		public void start() {
			execute(0);
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			int linecount = question_con.getLineCount();
			Log.e("MvDetail", "linecount1::" + linecount);
				if (linecount > 7) {
					question_con_zhe.setVisibility(View.VISIBLE);
					question_con.setClickable(true);
				} else {
					question_con_zhe.setVisibility(View.GONE);
					question_con.setClickable(false);
				}

			}
		}

	/**
	 * <PRE>
	 * 问题播放结束的监听器,播放问题之前来设置
	 * </PRE>
	 */
	public interface PlayQuestionOverListener {
		/**
		 * <PRE>
		 * 问题播放结束时调用此方法
		 * </PRE>
		 * <p>@param:forceDestory</p>
		 * <p>返回类型:void</p>
		 */
		void playOver(boolean forceDestory);

		/**
		 * playContinue and playPause are forwarded from the player's resume and pause callbacks.
		 */
		void playContinue();

		void playPause();
	}
	/**
	 * Posts step 3 through Different_state unless DtimeStop is set, which happens once the part is
	 * over.
	 */
	private void mStart() {
		if (!DtimeStop) {

			Different_state();

		}
	}
	/**
	 * Step 3 is handled only after this method returns, so it sees the Pause value set here.
	 * Returnes is normally false, so step 3 takes its not-paused branch and goes on to show the
	 * question. After a leave, Pause stays true.
	 */
	private void mStop() {
		if (!DtimeStop) {
			Different_state();

			if (Returnes) {

				Pause = true;
			} else if (!Returnes) {

				Pause = false;

			}
		}
	}
	/**
	 * Sets backpressed so that a later RESPONDENTS_PLAT_STOP does nothing. It returns to
	 * RecruitHomepageActivity with topid, skintype and zipURL, then stops audio, recording and
	 * pending messages whatever Pause is.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		isFlag=false;
		backpressed = true;

		Intent intent = new Intent(this, RecruitHomepageActivity.class);
		intent.putExtra("topid", kctopicid);
		intent.putExtra("skintype", skintype);
		intent.putExtra("zipURL", zipURL);
		startActivity(intent);
		finish();

		if (Pause) {
			homePressed = false;
			Returnes = true;
			currentAnswerNumber=0;
			forceStop();

		}
		if (!Pause) {

			homePressed = false;

			Returnes = true;
			currentAnswerNumber=0;
			forceStop();

		}

	}

	/**
	 * Cancels both countdowns. Once the test has been set up, the first pause opens
	 * RecruitHomepageActivity and finishes this screen. jumpyorn stops either this method or the
	 * end-of-part step from navigating a second time.
	 */
	@Override
	public void onPause() {

		super.onPause();

		homePressed = false;
		Returnes = true;

		currentAnswerNumber=0;

		if(count_downs!=null) {
			count_downs.cancel();
		}
		if (count_down!=null) {
			count_down.cancel();

		}


		if (mQuestionAndAnswerManager!=null) {

			if (!jumpyorn) {
				jumpyorn = true;
				isFlag=false;
				Intent intent = new Intent(DirectModeltestTwoActivity.this, RecruitHomepageActivity.class);
				intent.putExtra("topid", kctopicid);
				intent.putExtra("skintype", skintype);
				intent.putExtra("zipURL", zipURL);
				startActivity(intent);
				finish();
			}



			forceStop();


			if (mAnswerView1 != null) {
				mAnswerView1.stopRecorderAnswer();
			}
		}
	}

	/**
	 * On first start homePressed is true and no listener exists yet, so nothing happens. A
	 * listener exists once playQuestion has run, so resuming after any question has started stops
	 * everything and returns to RecruitHomepageActivity, this time passing topicid and kctopicid.
	 */
	@Override
	public void onResume() {
		super.onResume();


		if (part2!=null&&!homePressed){
			forceStop();

			homePressed = false;
			Returnes = true;

			currentAnswerNumber=0;

		}
		if(mPlayQuestionOverListener!=null){
			isFlag = false;
			homePressed = false;
			Returnes = true;

			currentAnswerNumber=0;

			forceStop();
			Intent intent2 = new Intent(DirectModeltestTwoActivity.this, RecruitHomepageActivity.class);
			String topids = topic;
			intent2.putExtra("topicid", topids);
			intent2.putExtra("kctopicid", kctopicid);
			intent2.putExtra("zipURL", zipURL);
			intent2.putExtra("skintype", skintype);
			startActivity(intent2);
			finish();
		}

	}

	/**
	 * Releases the MediaPlayer field and closes the recording database if ModelTwoMain opened it.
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
	 * Stops the shared AudioPlayer, records STATE_STOP and returns true in every case.
	 */
	public boolean stopPlayQuestion() {
		mAudioPlayer.stop();
		currentState = STATE_STOP;
		return true;
	}

	/**
	 * Resets the static counters and sets hrecording and forceStop. It drops every pending message
	 * on both handlers so that no delayed step fires later, then stops question audio and any
	 * answer recording. It needs mQuestionAndAnswerManager, which only ModelTwoMain creates.
	 */
	void forceStop() {
		answer=0;
		readydelay=0;
		hrecording = true;
		forceStop = true;



		statehandler.removeCallbacksAndMessages(null);
		mQuestionAndAnswerManager.mainHandler.removeCallbacksAndMessages(null);

		stopPlayQuestion();

		if (mAnswerView1 != null) {
			mAnswerView1.stopRecorderAnswer();

		}
	}

	/**
	 * 播放问题的活动
	 */
	private class QuestionCallback4Play implements AudioPlayer.Callback4Play {
		@Override
		public void onStart() {
			Pause = true;

			mStart();

			// The difference from stopTime is the audio length in milliseconds passed to the
			// recorder; for example, starting at 1000 and stopping at 16000 gives 15000.
			startTime=System.currentTimeMillis();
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


			Pause = false;

			mStop();


			stopTime=System.currentTimeMillis();


			currentState = -1;
			// playOver is told whether forceStop() ran since this audio started.
			if (mPlayQuestionOverListener != null) {
				/** 回调回去 */
				mPlayQuestionOverListener.playOver(forceStop);
			}
		}

	}

	private ModelDaoMaster mdaoMaster;
	private ModelDaoSession mdaoSession;
	private SQLiteDatabase modeldb;
	private ModelPartDaoImpl mpartDao;

	@Override
	public void onClick(View v) {

	}

	/**
	 * Posts step 3 with no delay, so it runs on the next pass of the main message loop.
	 */
	public void Different_state() {
		statehandler.sendEmptyMessageDelayed(3, 0);
	}

	/**
	 * The student photo is dimmed to 120 while Pause is true and shown at full 255 otherwise.
	 */
	public void BackgroudAlpha() {
		if (Pause) {
			student_photo.setAlpha(120);
		} else if (!Pause) {
			student_photo.setAlpha(255);
		}
	}

	/**
	 * DtimeStop is set once the part ends and blocks later step-3 posts. Pause picks the branch of
	 * step 3 and the student photo's opacity.
	 */
	private volatile boolean DtimeStop;
	private volatile boolean Pause;
	private volatile boolean Dtime;
	private volatile boolean yorno;
	private static int m = 1;
	/**
	 * Static, so they are shared across instances. answer counts GET_READY passes and readydelay
	 * counts EXAMINER_PLAY_START passes, each up to 200; forceStop resets both to 0.
	 */
	private static int answer = 0;
	private static int readydelay = 0;

	private static final int ALPHA_NO = 255;
	private static final int ALPHA_START = 60;

	private int times = 0;
	/**
	 * jumpyorn ensures that only one of onPause or the end-of-part step navigates away.
	 * backpressed blocks the end-of-part step entirely.
	 */
	private boolean jumpyorn = false;
	private boolean backpressed = false;
	private boolean End = false;

	/**
	 * Creates a new AudioPlayerUtilsTwo for each answer. It passes the current question entity,
	 * the user id as a string, its part, kctopicid, its url, the measured audio length, the
	 * constant 2, the listener and the wheel to update.
	 */
	public void mRecorder() {
		long timezong = stopTime - startTime;

		mAnswerView1 = new AudioPlayerUtilsTwo(this, mpartDao);

		mAnswerView1.startRecorder(pt.getQuestionlist().get(0).getQuestions().get(currentQuestionNumber),
				String.valueOf(SharedPreferenceUtil.getUserId()),
				pt.getQuestionlist().get(0).getQuestions().get(currentQuestionNumber).getPart(),
				kctopicid,
				pt.getQuestionlist().get(0).getQuestions().get(currentQuestionNumber).getUrl(),
				timezong,
				2,
				new AudioPlayerUtilsTwo.RecorderListener() {
					@Override
					public void initError() {

					}

					@Override
					public void recordOver() {

						// When an answer ends, both countdowns are cancelled, along with any step
						// 4 still pending.
						if(count_downs!=null) {
							count_downs.cancel();
						}
						if (count_down!=null) {
							count_down.cancel();
							statehandler.removeMessages(4);
						}
						// Advances to the next question before the end check. With 3 questions,
						// the third answer brings the index to 3, and 3+1 > 3 sends
						// RESPONDENTS_PLAT_STOP after 1.5 s. After the first answer, 1+1 > 3 fails
						// and step 9 prepares question two.
						currentQuestionNumber += 1;
						mprogress = 1;
						isFlag=false;
						Dtime = false;
						Pause = true;
						mQuestionAndAnswerManager.mainHandler
								.sendEmptyMessageDelayed(QuestionAndAnswerManager.RESPONDENTS_PLAT_START, 0);

						recording.setProgress(0);


						if ((currentQuestionNumber+1) > questionsListtwo.size()) {
							mQuestionAndAnswerManager.mainHandler
									.sendEmptyMessageDelayed(QuestionAndAnswerManager.RESPONDENTS_PLAT_STOP, 1500);
						}else{
							statehandler.sendEmptyMessageDelayed(9, 1500);
						}
					}

					@Override
					public void recordStart() {

					}
				},recording);

	}

	/**
	 * Runs TimerLoop on a thread named "MyThread", which posts a scroll tick to h every 100 ms
	 * until isFlag turns false.
	 */
	private void startScroll() {
		Runnable r = new TimerLoop();
		Thread loop = new Thread(r,"MyThread");
		loop.start();
	}

	boolean isFlag = true;
	public class TimerLoop implements Runnable {
		@Override
		public void run() {
			while (isFlag) {
				try {
					Thread.currentThread().sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				h.sendEmptyMessage(0);
			}
		}
	}

	Handler h = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			doScrow();

		}
	};
	int ori = 0;
	/**
	 * When the scroll Y is unchanged since the last tick, it calls scrollTo with that Y as x and 0
	 * as y, then sets ori to -1 so the next tick scrolls again. Otherwise it smooth-scrolls by
	 * (10, 2) and remembers the old Y.
	 */
	public void doScrow(){
		int now = scrollView.getScrollY();
		if(ori == now){
			scrollView.scrollTo(now, 0);
			ori = -1;
		}else{
			scrollView.smoothScrollBy(10, 2);
			ori = now;
		}
	}
	/**
	 * Runs the warm-up, ready wait and end-of-part steps on mainHandler.
	 */
	class QuestionAndAnswerManager {

		/**
		 * EXAMINER_PLAY_START has the same value, 0, as the outer constant, so posts from
		 * playQuestion and step 10 reach the same case here.
		 */
		private static final int RESPONDENTS_PLAT_START = 1;
		private static final int EXAMINER_PLAY_START = 0;
		private static final int RESPONDENTS_PLAT_STOP = 8;
		private static final int EXAMINER_PLAY_STOP = 9;
		private static final int GET_READY = 5;

		public Handler mainHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					// Increments the static answer counter and reposts itself with no delay until
					// the count reaches 200. Starting from 0, passes 1 to 199 redraw the dots and
					// dim both photos, and pass 200 posts EXAMINER_PLAY_START. Each pass goes
					// through the queue, so other messages can run between passes.
					case GET_READY:
							answer++;
							if (answer == 200) {
								answer = 200;
								Dtime = true;
								mainHandler
										.sendEmptyMessage(EXAMINER_PLAY_START);
							} else {
								mainHandler
										.sendEmptyMessage(GET_READY);
								teacher_photo = (ImageView) findViewById(R.id.teacher_photo);
								student_photo = (RoundedImageView) findViewById(R.id.student_photo);
								student_photo.setAlpha(120);

								button_img = (RelativeLayout) findViewById(R.id.button_img);

								teacher_photo.getBackground().setAlpha(120);
								threadutils.schedule_current2(partone,parttwo,partthree,answer,currentQuestionNumber,
										schedule_current_parttwo_small,
										schedule_current_parttwo_small1,
										schedule_current_parttwo_small2,
										schedule_current_parttwo_small3,
										schedule_current_parttwo_small4,
										schedule_current_parttwo_small5,
										schedule_current_parttwo_small6,
										schedule_current_parttwo_small7,
										schedule_current_parttwo_small8,
										schedule_current_parttwo_small9,
										schedule_current_parttwo_small10,
										schedule_current_parttwo_small11,
										schedule_current_parttwo_small12,
										schedule_current_parttwo_small13,
										schedule_current_parttwo_small14,
										schedule_current_parttwo_small15,
										schedule_current_parttwo_small16,
										schedule_current_parttwo_small17,
										schedule_current_parttwo_small18,
										schedule_current_parttwo_small19);
						}
						break;
					// readydelay counts passes. With hrecording false it climbs from 0 to 200, one
					// repost at a time; the next pass shows the prepare-question text and posts
					// step 12 after 1.5 s. With hrecording true it jumps to 200, then resets to 0
					// and stops reposting, so the loop ends within two passes.
					case EXAMINER_PLAY_START:

						if (readydelay==200) {
							if (!hrecording) {
								readydelay = 200;

								technological.setText("准备提问");
								technological.setTextColor(Color.parseColor("#646464"));
								threadutils.technologicalpropertyValuesHolderNT(technological);

								statehandler.sendEmptyMessageDelayed(12, 1500);

							} else if (hrecording) {
								readydelay = 0;
								teacher_photo = (ImageView) findViewById(R.id.teacher_photo);
								student_photo = (RoundedImageView) findViewById(R.id.student_photo);
								student_photo.setAlpha(120);

								button_img = (RelativeLayout) findViewById(R.id.button_img);

								teacher_photo.getBackground().setAlpha(120);
							}

						} else if(readydelay!=200) {
							if (!hrecording) {
								readydelay=readydelay+1;
								student_photo.setAlpha(120);
								teacher_photo.getBackground().setAlpha(120);
								mainHandler
										.sendEmptyMessage(EXAMINER_PLAY_START);
							} else if(hrecording) {
								readydelay=200;
								mainHandler
										.sendEmptyMessage(EXAMINER_PLAY_START);
							}
						}
						break;
					// Shows the answer-finished text and hides the student wheel after each
					// answer.
					case RESPONDENTS_PLAT_START:
						technological.setText("回答完毕");
						threadutils.technologicalpropertyValuesHolderNT(technological);
						technological.setTextColor(Color.parseColor("#646464"));
						student_photo_wheel.setVisibility(View.INVISIBLE);

						break;
					// Runs at most once: backpressed or an earlier navigation skips it. Otherwise
					// it stops everything and then either opens the part-three activity or exports
					// the recordings.
					case RESPONDENTS_PLAT_STOP:

						End = true;
						if (!backpressed) {

							if (!jumpyorn) {
								readydelay = 200;
								jumpyorn = true;
								hrecording = true;
								DtimeStop = true;

								if (Pause) {
									currentAnswerNumber =0;
									forceStop();
								}
								if (!Pause) {
									currentAnswerNumber = 0;
									forceStop();
								}
								Pause = true;

								// The part-three activity receives partone and parttwo as counts,
								// plus the same ids and skin type.
								if (parttwo == 0 || partthreeyorno != 0) {


									Intent intent2 = new Intent(DirectModeltestTwoActivity.this, DirectModeltestThreeActivity.class);
									int partonenum = partone;
									int parttwonum = parttwo;

									intent2.putExtra("partonenum", partonenum);
									intent2.putExtra("parttwonum", parttwonum);
									String topids = topic;
									intent2.putExtra("topicid", topids);
									intent2.putExtra("kctopicid", kctopicid);
									intent2.putExtra("zipURL", zipURL);
									intent2.putExtra("skintype", skintype);
									startActivity(intent2);
									finish();
								} else if (parttwo != 0 && partthreeyorno == 0) {

									// A single query takes this topic's rows from the DAO table by
									// kctopicid. The first pass builds one JSON object per row and
									// collects each recording file, keeping only the name after
									// the last slash; for example, "/x/y/a.amr" gives "a.amr".
									JSONObject jo = new JSONObject();
									Cursor cursor = null;
									try {
										cursor = modeldb.rawQuery("select * from " + mpartDao.getTablename() + " where TOPICID = ? ", new String[]{kctopicid});
										JSONArray jarry = new JSONArray();

										int a = 0;
										int b = 0;
										List<File> listFile = new ArrayList<File>();
										for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
											JSONObject job = new JSONObject();
											int partidIndex = cursor.getColumnIndex("PARTID");
											String partid = cursor.getString(partidIndex);
											job.put("partid", partid);
											int recorderUrlIndex = cursor.getColumnIndex("RECORDERURL");
											String recorderUrl = cursor.getString(recorderUrlIndex);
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
											String answer = cursor.getString(answerIndex);
											job.put("answer", answer);

											jarry.put(job);
										}
										// The second and third passes write useid and topic from
										// the first row only, since a and b are 0 only on that
										// row. With no rows, the loops are skipped and only the
										// empty modelpartInfo array is written.
										for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext(), a++) {
											String useid = cursor.getString(cursor.getColumnIndex("USEID"));
											if (useid.equals(useid) && a == 0) {
												jo.put("useid", useid);
											}
										}
										for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext(), b++) {
											int topicidIndex = cursor.getColumnIndex("TOPICID");
											String topicid = cursor.getString(topicidIndex);
											if (topicid.equals(topicid) && b == 0) {
												jo.put("topic", topicid);
											}
										}
										cursor.close();


										// Writes the JSON and the collected files through
										// FilesUtils under the topic id.
										jo.put("modelpartInfo", jarry);
										FilesUtils.writeModelPartZipFile(getBaseContext(), jo.toString(), listFile, topic);

									} catch (JSONException e) {
										if (cursor != null) {
											cursor.close();
										}
										e.printStackTrace();

									}
								}
							}
						}
						break;
					// Resets readydelay so that the next EXAMINER_PLAY_START run counts from 0,
					// then starts recording the answer.
					case EXAMINER_PLAY_STOP:
						readydelay = 0;
						mRecorder();
						break;
				}
			}
		};

		/**
		 * Sets pt, resets the question and answer indices, and binds technological before posting
		 * GET_READY, because later cases set its text.
		 */
		void enterTestModeMassage(ModelTestPartEntity part2) {
			Message mMessage = mainHandler.obtainMessage();
			mMessage.what = GET_READY;
			mMessage.obj = part2;
			pt = part2;
			// 初始化提问和回答通道index
			currentQuestionNumber = 0;
			currentAnswerNumber = 0;

			technological = (TextView) findViewById(R.id.technological);
			mainHandler.sendMessageDelayed(mMessage, 0);
		}

		/**
		 * Drops any pending GET_READY passes, which stops the warm-up loop.
		 */
		void removePlayQuestionMassage() {
			if (mainHandler.hasMessages(GET_READY)) {
				mainHandler.removeMessages(GET_READY);
			}
		}

		/**
		 * Drops any pending EXAMINER_PLAY_START passes, which stops the ready loop.
		 */
		void rePlayQuestionMassage() {
			if (mainHandler.hasMessages(EXAMINER_PLAY_START)) {
				mainHandler.removeMessages(EXAMINER_PLAY_START);
			}
		}
	}

	/**
	 * <PRE>
	 *录音倒计时结束时停止录音
	 *
	 * </PRE>
	 */
	public Handler starthandler = new Handler() {
		@SuppressLint("ResourceAsColor")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				// Hides the wheel and stops the recorder. It reads mAnswerView1, which only
				// mRecorder creates, and it is posted by MyCount.onFinish and by the ring
				// animation's start listener.
				case 1:
					if (mAnswerView1.mIRecorder != null) {
						student_photo_wheel.setVisibility(View.INVISIBLE);
						mAnswerView1.mIRecorder.stop();
					}

					break;
			}
		}
	};
	/**
	 * Scales the view from 1 to 1.4 and then moves it along X. AnimatorSet.setDuration(1000)
	 * overrides the 500 set above, so each part takes 1000 ms, 2000 ms in all.
	 */
	protected void animAnimationSet(int fromXDelta, int toXDelta, int fromYDelta,
								  int toYDelta, View img) {

		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.4f);
		PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.4f);
		ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(img, pvhY, pvhZ).setDuration(500);

		//左右移动的动画
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(img,
				"translationX", fromXDelta, toXDelta);

		AnimatorSet animSet = new AnimatorSet();
		animSet.play(anim3).after(anim2);
		animSet.setDuration(1000);
		animSet.start();

	}

	/**
	 * <PRE>
	 *播放问题后思考和录音时候的提示
	 *
	 * </PRE>
	 */
	private Handler statehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				//考官状态阴影的改变
				case 1:
					threadutils.picture_Teacher(1,aperture2,aperture3,aperture1);
					break;
				// Last step before recording: EXAMINER_PLAY_STOP calls mRecorder.
				case 2:
					mQuestionAndAnswerManager.mainHandler
							.sendEmptyMessageDelayed(QuestionAndAnswerManager.EXAMINER_PLAY_STOP, 0);

					break;
				// Posted when question audio starts and when it stops, and Pause picks the branch.
				// While it is true, the student photo is dimmed and step 1 follows after 1 s.
				// While it is false, the examiner animation runs and step 5 follows after 1.2 s.
				case 3:
					if (Pause) {


								BackgroudAlpha();
						statehandler.sendEmptyMessageDelayed(1, 1000);
						break;
					}
					if (!Pause) {

						threadutils.recodingpropertyValuesHolderT(teacher_photo);
						threadutils.picture_Teacher(0,aperture2,aperture3,aperture1);
						statehandler.sendEmptyMessageDelayed(5, 1200);

					}
					break;

				// Shows the question panel. An empty description shows the alternative title
				// instead; otherwise the title and description are set and MyOpenTask checks the
				// line count.
				case 5:
					question_con_zong.setVisibility(View.VISIBLE);
					threadutils.technologicalpropertyValuesHolderNT(question_con_zong);
					if (pt.getQuestionlist().get(0).getQuestions().get(currentQuestionNumber)
							.getQuestiondesc().toString().equals("")) {
						question_con_title_wu = (TextView) findViewById(R.id.question_con_title_wu);
						question_con_title_wu.setVisibility(View.VISIBLE);
						threadutils.technologicalpropertyValuesHolderNT(question_con_title_wu);
					} else {
						question_con_title = (TextView) findViewById(R.id.question_con_title);
						question_con = (TextView) findViewById(R.id.question_con);
						question_con.setText(pt.getQuestionlist().get(0).getQuestions()
								.get(currentQuestionNumber).getQuestiondesc());
						question_con_title.setText(pt.getQuestionlist().get(0).getQuestions()
								.get(currentQuestionNumber).getQuestion());
						MyOpenTask mt = new MyOpenTask();
						mt.start();
					}
					statehandler.sendEmptyMessageDelayed(6, 2000);
					break;
				// Shows the 60-second preparation text before the countdown's first tick replaces
				// it.
				case 6:
					technological = (TextView) findViewById(R.id.technological);
					String strss4 = "<font color='#646464'>根据上述要求准备答案,还剩  </font><big><big><font color='#ff911a' >"
							+ 60 + "</font></big></big>"
							+ "<font color='#646464'>" + " 秒" + "</font>";
					technological.setText(Html.fromHtml(strss4));
					threadutils.technologicalpropertyValuesHolderNT(technological);
					statehandler.sendEmptyMessageDelayed(7, 2000);

					break;

				// Starts the 60-second countdown with 1 s ticks and posts step 13 after the same
				// 60 s. Step 13 is therefore what ends the preparation phase, since
				// MyCounts.onFinish is empty.
				case 7:
					isFlag = true;
					count_downs = new MyCounts(60000, 1000);
					count_downs.start();

					statehandler.sendEmptyMessageDelayed(13, 60000);
					break;
				case 13:

					technological = (TextView) findViewById(R.id.technological);

					String str = "请准备回答";
					technological.setText(str);
					technological.setTextColor(Color.parseColor("#646464"));
					threadutils.technologicalpropertyValuesHolderNT(technological);
					statehandler.sendEmptyMessageDelayed(8, 1500);
					break;
				// Ends preparation and shows the 120-second recording text. It resets the wheel
				// and sets the photo opacity, then posts step 4 after 2 s.
				case 8:
					isFlag = false;
					count_downs.cancel();
					technological = (TextView) findViewById(R.id.technological);
					String strss = "<font color='#646464'>正在录音,还剩 </font><big><big><font color='#ff911a' >"
							+ 120 + "</font></big></big>"
							+ "<font color='#646464'>" + " 秒" + "</font>";
					technological.setText(Html.fromHtml(strss));
					threadutils.technologicalpropertyValuesHolderNT(technological);

					recording.setProgress(0);
					BackgroudAlpha();
					threadutils.studnetpropertyValuesHolderF(
							student_photo);
					statehandler.sendEmptyMessageDelayed(4, 2000);

					break;
				// Starts the 120-second recording countdown and shows the wheel. Step 2 then
				// starts the recorder 1 s later, so the countdown runs about 1 s ahead of the
				// recording.
				case 4:
					count_down = new MyCount(120000, 1000);
					count_down.start();
					recording = (ProgressWheel) findViewById(R.id.direct_test_button1);
					recording.setVisibility(View.VISIBLE);
					//动画变换
					threadutils.recodingpropertyValuesHolderNT(recording);

					statehandler.sendEmptyMessageDelayed(2, 1000);
					break;
				// Picks a text size of 15 when the screen width is 1080 or 720 and 12 otherwise.
				// It then shows the next-question text and posts step 10 after 1 s.
				case 9:
					if (screenWidth== 1080 || screenWidth== 720) {
						technological.setTextSize(15);
					}else {
						technological.setTextSize(12);
					}
					technological = (TextView) findViewById(R.id.technological);
					String stringtwo = "准备下一题";
					technological.setText(stringtwo);
					technological.setTextColor(Color.parseColor("#646464"));
					threadutils.technologicalpropertyValuesHolderNT(technological);

					student_photo.setAlpha(120);
					threadutils.recodingpropertyValuesHolderT(recording);
					statehandler.sendEmptyMessageDelayed(10, 1000);
					break;
				// Because EXAMINER_PLAY_STOP zeroed readydelay, this restarts the ready loop,
				// which counts to 200 again before step 12 plays the next question.
				case 10:
					Message mMessage = mQuestionAndAnswerManager.mainHandler
							.obtainMessage();
					mMessage.what = EXAMINER_PLAY_START;
					mQuestionAndAnswerManager.mainHandler.sendMessageDelayed(mMessage,
							0);

					break;
				// Hides the question panel, shows the examiner at full opacity and plays the
				// question at currentQuestionNumber.
				case 12:
					question_con_zong.setVisibility(View.GONE);
					if (screenWidth== 1080 || screenWidth== 720) {
						technological.setTextSize(15);
					}else {
						technological.setTextSize(12);
					}
					technological.setTextColor(Color.parseColor("#646464"));
					technological = (TextView) findViewById(R.id.technological);
					technological.setText("考官正在提问");
					teacher_photo.getBackground().setAlpha(255);
					threadutils.technologicalpropertyValuesHolderNT(technological);
					playQuestion(part2);
					break;

			}
		}
	};


	/**
	 * Preparation countdown. Each tick shows the whole seconds left, found by integer division;
	 * for example, 59400 ms shows 59.
	 */
	private class MyCounts extends CountDownTimer {

		public MyCounts(long millisInFuture, long countDownInterval) {

			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			long secondsUntilFinished = millisUntilFinished / 1000;
			String str = "<font color='#646464'>根据上述要求准备答案,还剩  </font><big><big><font color='#ff911a' >" + secondsUntilFinished + "</font></big></big>" + "<font color='#646464'>" + " 秒" + "</font>";

			technological.setText(Html.fromHtml(str));


		}

		@Override
		public void onFinish() {
		}
	}

	/**
	 * Recording countdown. When it finishes, it posts starthandler message 1 to stop the recorder
	 * and turns the text to a near-white color.
	 */
	private class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {

			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			long secondsUntilFinished = millisUntilFinished / 1000;
			String str = "<font color='#646464'>正在录音,还剩 </font><big><big><font color='#ff911a' >" + secondsUntilFinished + "</font></big></big>" + "<font color='#646464'>" + " 秒" + "</font>";
			technological.setText(Html.fromHtml(str));
		}

		@Override
		public void onFinish() {

			starthandler.sendEmptyMessageDelayed(1, 0);
			technological.setTextColor(Color.parseColor("#f6f9fa"));

		}
	}

	/**
	 * Builds, without starting, a set that animates drawable's progress from 0 to 1 with
	 * accelerate-decelerate easing and its ring color from green to red in ARGB, both over 120 s.
	 * On start it posts starthandler message 1 for 120 s later, so recording stops when the ring
	 * completes.
	 */
	private Animator prepareStyle2Animation() {
		AnimatorSet animation = new AnimatorSet();

		ObjectAnimator progressAnimation = ObjectAnimator
				.ofFloat(drawable, "progress", 0f, 1f);
		progressAnimation.setDuration(120000);
		progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

		ObjectAnimator colorAnimator = ObjectAnimator.ofInt(drawable,
				"ringColor", new int[]{getResources().getColor(R.color.proess_green_color), getResources().getColor(R.color.proess_red_color)});
		colorAnimator.setEvaluator(new ArgbEvaluator());
		colorAnimator.setDuration(120000);

		animation.playTogether(progressAnimation, colorAnimator);

		colorAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

				starthandler.sendEmptyMessageDelayed(1, 120000);

			}

			@Override
			public void onAnimationEnd(Animator animator) {

			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		return animation;
	}

}

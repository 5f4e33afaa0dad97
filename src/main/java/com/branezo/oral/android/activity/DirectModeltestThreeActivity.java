/*
 * Runs part three of a spoken mock exam. For each question in the part-three list it plays the
 * examiner's recorded question, then records the student's answer under a 120-second on-screen
 * countdown, and after the last answer it offers a menu to submit or leave. Control passes between
 * two main-thread handlers: statehandler steps through prompts and animations by posting delayed
 * messages to itself, and the inner QuestionAndAnswerManager's mainHandler runs the counting waits
 * and starts recording. The audio callback and the recorder listener feed events back into both
 * handlers. Shared flags such as Pause, hrecording, readydelay, answer, End, jumpyorn and
 * sumbityorn decide which branch each message takes, and forceStop resets them whenever the screen
 * is left. Submitting checks a balance against a price, asks the server whether an earlier mock is
 * pending, lets the student pick a teacher, packs the stored answer rows into a zip and uploads it
 * on a worker thread.
 */
package com.branezo.oral.android.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.R;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.ModelEvaluationApi;
import com.branezo.oral.android.api.StudentRechargeSurplusApi;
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
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.CustomDialog;
import com.branezo.oral.android.utils.DiamondsInfoWindows;
import com.branezo.oral.android.utils.FilesUtils;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.ModelCustomPopupWindow;
import com.branezo.oral.android.utils.ModelRecorderUtil;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.NetWorkUtils;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.android.utils.ThreadUtils;
import com.branezo.oral.android.utils.TimeUtils;
import com.branezo.oral.android.utils.UploadUtil;
import com.branezo.oral.android.utils.ViewInformation;
import com.branezo.oral.android.widget.CircularProgressDrawable;
import com.branezo.oral.android.widget.ProgressWheel;
import com.makeramen.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class DirectModeltestThreeActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Values for currentState: the playback callback moves it through PLAYING, PAUSED and RESUME,
	 * stopPlayQuestion sets STOP, and onStop sets it back to -1, which means idle.
	 */
	public static final int STATE_PLAYING = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_RESUME = 5;
	public static final int STATE_STOP = 6;
	private Context context;
	private int distance;
	private TextView question_con;
	private TextView question_con_button;
	/**
	 * Index into questionsListthree. Only recordOver advances it, and once it reaches the list
	 * size playQuestion ends the part instead of playing.
	 */
	private int currentQuestionNumber;//代表播放中的第几小提
	private int currentAnswerNumber = 0;//代表本地播放录制音频的哪个小提
	private static int m =1;
	private int mprogress =1;
	/**
	 * answer and readydelay are static, so they outlive this activity instance. forceStop zeroes
	 * both before any restart, so a new instance starts its counting loops from the beginning.
	 */
	private static int answer =0;
	private static int readydelay=0;
	private volatile boolean Dtime;
	/**
	 * Once set at the end of the part, mStart and mStop stop posting the examiner/student switch
	 * message.
	 */
	private volatile boolean DtimeStop;
	/**
	 * mStop copies Returnes into Pause when playback stops. onBackPressed and both resume paths
	 * set it.
	 */
	private volatile boolean Returnes=false;
	/**
	 * While hrecording is true, EXAMINER_PLAY_START skips its wait and only dims the photos
	 * instead of announcing the next question. forceStop and the end of the part set it; the
	 * replay path in onResume clears it.
	 */
	private volatile boolean hrecording=false;
	private TextView direct_title_words;
	private TextView poputwindow_text;
	/**
	 * playQuestion starts audio only while homePressed is true. Leaving or going back clears it,
	 * and the replay path in onResume sets it again.
	 */
	private boolean homePressed=true;
   //语音
    public long startTime;
    /**
     * Wall-clock start and stop of the examiner audio in ms. mRecorder passes their difference to
     * the recorder as the question length.
     */
    public long stopTime;
	/**
	 * Same value as QuestionAndAnswerManager.EXAMINER_PLAY_START; playQuestion sends it to the
	 * manager's handler.
	 */
	private static final int EXAMINER_PLAY_START = 0;
	private AudioPlayer mAudioPlayer;
	private AudioPlayerUtilsTwo mAnswerView1;
	private QuestionAndAnswerManager mQuestionAndAnswerManager;
	private PlayQuestionOverListener mPlayQuestionOverListener;//监听播放接口
	private volatile boolean Pause;/*标记播放和停止的状态*/
	/**
	 * Passed to playOver when playback stops. startPlayQuestion clears it and forceStop sets it.
	 */
	private volatile boolean forceStop = false;
	//倒计时
	private MyCount count_down;
	//数据库
	private ModelDaoMaster mdaoMaster ;
	private ModelDaoSession mdaoSession ;
	private ModelPartDaoImpl mpartDao;
	private StudentInformationDaoImpl studnetDao;
	private StudentInformationDaoMaster studentdaoMaster;
	private StudentInformationDaoSession studnetdaoSession;
	
	private SQLiteDatabase modeldb;
	private SQLiteDatabase studnetdb;
	//录音
	 public IRecorder mIRecorder;
	 //动画工具类
	 private ThreadUtils threadutils;
	 private ModelCustomPopupWindow modelmenuWindow; 
	//个人中心的支付功能
	  private int modelnumber;//开始模考的需要的钻石数木

	  private CustomCircleProgressDialog dialog;
	  private StudentRechargeSurplus rechargeGetInfo;//查询个人拥有的钻石信息接口
	  private  DiamondsInfoWindows diamondsInfoWindow;
	  
	  /*model*/
    private int partone;
    private int parttwo;
    private int partthree;
    /**
     * pt and part3 hold the same part-three entity: mRecorder reads the current question from pt,
     * while playback and bindData read part3.
     */
    private ModelTestPartEntity pt;
	//三部分
	private ModelTestPartEntity part3;
	private List<ModelTestPartEntity> questionsListone;
	private List<ModelTestPartEntity> questionsListtwo;
	private List<ModelTestPartEntity> questionsListthree;
	private static final int ID_USER = 7;
	public int[] imgtest = { R.drawable.direct_test_no,
			R.drawable.direct_test_yes };
	//保存图片
	private String icon;
	private Bitmap bitmap1;
    private String  studneticon;
    private String  studneticonp;
    private RelativeLayout round,button_img;
    private ImageView direct_test_line;
    public ImageView student_photo_wheel;
	private RelativeLayout top,student_rel1,info;
	private TextView time,technological;
	//	火星动画
	private ProgressWheel recording;
	/*考官音频的播放状态*/
	private int currentState = -1;
	private ImageView aperture1;
	private ImageView aperture2;
	private ImageView aperture3;
	
	private ImageView teacher_photo;
	RoundedImageView student_photo;/*学生头像*/
	private ImageView schedule_current_partthree_small;
	private ImageView schedule_current_partthree_small1;
	private ImageView schedule_current_partthree_small2;
	private ImageView schedule_current_partthree_small3;
	private ImageView schedule_current_partthree_small4;
	private ImageView schedule_current_partthree_small5;
	private ImageView schedule_current_partthree_small6;
	private ImageView schedule_current_partthree_small7;
	private ImageView schedule_current_partthree_small8;
	private ImageView schedule_current_partthree_small9;
	private ImageView schedule_current_partthree_small10;
	private ImageView schedule_current_partthree_small11;
	private ImageView schedule_current_partthree_small12;
	private ImageView schedule_current_partthree_small13;
	private ImageView schedule_current_partthree_small14;
	private ImageView schedule_current_partthree_small15;
	private ImageView schedule_current_partthree_small16;
	private ImageView schedule_current_partthree_small17;
	private ImageView schedule_current_partthree_small18;
	private ImageView schedule_current_partthree_small19;
	//答题动画
	private  ImageView student_aperture2;
	private  ImageView student_aperture3;
	private String topic=null;
	private String kctopicid=null;
	private String skintype=null;
	private String zipURL=null;
    private boolean Conduct=true;
    private int times=0;
    /**
     * Becomes true once the first answer is kept. While it and sumbityorn are both false, onPause
     * sends the user to the course home page and onResume restarts the part.
     */
    private boolean jumpyorn=false;
    /**
     * Set when the submit check passes and when the upload reports success. From then on onPause
     * and onResume neither redirect nor replay.
     */
    private boolean sumbityorn=false;
    /**
     * Keeps recordOver from entering the end-of-part state after back was pressed.
     */
    private boolean backpressed=false;
    private String tearcherids;
    List<ViewInformation> listdata = new ArrayList<ViewInformation>();
    private int partoneyorn=0;
    private int parttwoyorno=0;
    private int partthreeyorno=0;
    //背景图
    private int[] images_teacher = new int[] {R.drawable.direct_test_teacher_baiquan,R.drawable.direct_test_teacher_photo_yellow,R.drawable.direct_test_teacher_photo_blue};
    private int[] images_student = new int[] {R.drawable.direct_test_student_baiquan,R.drawable.direct_test_student_photo_yellow,R.drawable.direct_test_student_photo_blue};
    private boolean HolderF=false;
    /**
     * Set when the last answer is kept. statehandler message 10 then opens the submit menu instead
     * of starting another question.
     */
    private boolean  End = false;
    /**
     * True while a teacher has been chosen and the upload runs; the menu buttons ignore clicks
     * until an upload failure or an empty teacher result clears it.
     */
    private boolean Clickfailure=false;
    /**
     * Steps one question through delayed self-messages. 5 announces the question and posts 6 after
     * 1 s, and 6 plays it. When the examiner stops, 3 posts 7 after 600 ms, 7 posts 8 after 1.5 s,
     * 8 posts 2 after 1.5 s, 2 posts 4 after 1 s, and 4 posts 11 after 1 s, which starts
     * recording. After the answer, 9 posts 12 after 2 s, and 12 posts 10 after 1 s, which
     * continues or ends. Message 1 only runs the examiner ring animation.
     */
    public Handler statehandler = new Handler(){
		@SuppressLint("NewApi")
		public void handleMessage(
				android.os.Message msg) {
			switch (msg.what) {								
			 case 1:
				threadutils.picture_Teacher(1, aperture2, aperture3, aperture1);
				break;
			 //录音
			 case 4:
				recording=(ProgressWheel) findViewById(R.id.direct_test_button1);
				recording.setVisibility(View.VISIBLE);
				threadutils.recodingpropertyValuesHolderNT(recording);/*动画*/
				// A fresh 120-second countdown that ticks every second. The field keeps it so that
				// recordOver and onPause can cancel it.
				count_down =  new MyCount(120000,1000);
				count_down.start();
				statehandler.sendEmptyMessageDelayed(11, 1000);
				break;
			 case 11:
				// EXAMINER_PLAY_STOP on the manager's handler resets readydelay and starts the
				// recorder.
				mQuestionAndAnswerManager.mainHandler.sendEmptyMessageDelayed(QuestionAndAnswerManager.EXAMINER_PLAY_STOP, 0);
				break;
			 case 2:
				/*开始录音提示*/
				question_con_button=(TextView) findViewById(R.id.question_con_button);
			    technological=(TextView)findViewById(R.id.technological);
			    // The fixed 120 is shown only until the countdown's first tick replaces it with
			    // the live value.
			    String newMessageInfo1 = "<font color='#646464'>"+"正在录音"+","+"还剩"+" "+"</font>"+"<big><big><font color='#ff911a' >"+"120"+"</font></big></big>"+"<font color='#646464'>"+" "+"秒"+"</font>";
		    	Spanned mMonitorInfo1 = Html.fromHtml(newMessageInfo1);
		    	technological.setText(mMonitorInfo1);
		    	threadutils.technologicalpropertyValuesHolderNT(technological);
		    	statehandler.sendEmptyMessageDelayed(4,1000);
				break;
			 case 5:
				/*考官开始问问题*/
				technological=(TextView)findViewById(R.id.technological);
				
				// A screenWidth of exactly 1080 or 720 gets text size 15; any other width gets 12.
				if(screenWidth==1080 || screenWidth==720){
					technological.setTextSize(15);
				}
				else{
					technological.setTextSize(12);
				}
				technological.setTextColor(Color.parseColor("#646464"));
				technological.setText("考官正在提问");
				threadutils.technologicalpropertyValuesHolderNT(technological);
				statehandler.sendEmptyMessageDelayed(6, 1000);
				break;
			 case 6:
				 /*调用考官开始提问问题*/
				 playQuestion(part3);
				break;
			 case 3:
				// Pause is read when this message arrives, 300 ms after Different_state posted it,
				// so an onStop that already copied Returnes into Pause decides the branch. If true
				// (examiner speaking), the student is dimmed and the examiner ring animates. If
				// false, the examiner background dims to 120 and the slide-out follows after 600
				// ms.
				if(Pause){
					/*学生图片半透  考官全透图片*/
					BackgroudAlpha();
					
					statehandler.sendEmptyMessageDelayed(1, 0);
				}
				else if (!Pause) {
					threadutils.picture_Teacher(0, aperture2, aperture3,
							aperture1);
					/* 改变考官背景图片透明度*/
					teacher_photo=(ImageView)findViewById(R.id.teacher_photo); 
					teacher_photo.getBackground().setAlpha(120);
					statehandler.sendEmptyMessageDelayed(7, 600);
				}
				break;
			 case 10:
				// After the last answer, End routes to uiHandler's submit menu. Otherwise the
				// manager's counting loop runs, and it reaches the next question through
				// statehandler message 5.
				if (End) {
					uiHandler.sendEmptyMessage(7);
				}
				else {
					technological=(TextView)findViewById(R.id.technological);
		    		technological.setText("准备下一题");	
		    		technological.setTextColor(Color.parseColor("#646464"));
		    		HolderF=true;
					/*开始下一个答题*/
					   Message mMessage = mQuestionAndAnswerManager.mainHandler.obtainMessage();
					    // EXAMINER_PLAY_START begins the 200-pass wait before the next question.
					    mMessage.what = QuestionAndAnswerManager.EXAMINER_PLAY_START;
					    mQuestionAndAnswerManager.mainHandler.sendMessageDelayed(mMessage, 0);
				}
				break;
			 case 12:
				// Slides the examiner photo back in from the offset message 7 used: 1080 starts at
				// -400, 720 at -270 and 480 at -180. Any other width gets no slide, but message 10
				// still follows after 1 s.
				if(screenWidth==1080){
					ObjectAnimator anim1 = ObjectAnimator.ofFloat(teacher_photo, "translationX", new float[]{-400F,0F});
			    	AnimatorSet animSet = new AnimatorSet();
			    	animSet.play(anim1);
			    	animSet.setDuration(1500);
			    	animSet.start();
				}
				
				if(screenWidth==720){
					ObjectAnimator anim1 = ObjectAnimator.ofFloat(teacher_photo, "translationX", new float[]{-270F,0F});
			    	AnimatorSet animSet = new AnimatorSet();
			    	animSet.play(anim1);
			    	animSet.setDuration(1500);
			    	animSet.start();
				}
				
				if(screenWidth==480){
					ObjectAnimator anim1 = ObjectAnimator.ofFloat(teacher_photo, "translationX", new float[]{-180F,0F});
			    	AnimatorSet animSet = new AnimatorSet();
			    	animSet.play(anim1);
			    	animSet.setDuration(1500);
			    	animSet.start();
				}
				statehandler.sendEmptyMessageDelayed(10, 1000);
				break;
			 case 7:
				 // The offset depends on the exact width: 1080 moves 400 px left, 720 moves 270
				 // and 480 moves 180, each over 1500 ms. Message 8 is posted after the same 1500
				 // ms, so the prompt appears as the slide ends.
				 if(screenWidth==1080){
					 /*考官头像平移*/
					 ObjectAnimator anim1 = ObjectAnimator.ofFloat(teacher_photo, "translationX", new float[]{0F,-400F});
				     AnimatorSet animSet = new AnimatorSet();
				     animSet.play(anim1);
				     animSet.setDuration(1500);
				     animSet.start();
				 }
				 if(screenWidth==720){
					 /*考官头像平移*/
					 ObjectAnimator anim1 = ObjectAnimator.ofFloat(teacher_photo, "translationX", new float[]{0F,-270F});
				     AnimatorSet animSet = new AnimatorSet();
				     animSet.play(anim1);
				     animSet.setDuration(1500);
				     animSet.start();
				 }
				 if(screenWidth==480){
					 /*考官头像平移*/
					 ObjectAnimator anim1 = ObjectAnimator.ofFloat(teacher_photo, "translationX", new float[]{0F,-180F});
				     AnimatorSet animSet = new AnimatorSet();
				     animSet.play(anim1);
				     animSet.setDuration(1500);
				     animSet.start();
				 }
				technological=(TextView)findViewById(R.id.technological);
				statehandler.sendEmptyMessageDelayed(8, 1500);
				break;	 
			 case 8:
				// Re-enables the view-question button each round. A click hides the button and
				// reveals the question text that bindData left invisible.
				question_con_button.setClickable(true);
				question_con_button.setText("查看问题");
				question_con_button.setAlpha(255);
				question_con_button.setVisibility(View.VISIBLE);
				question_con_button.setOnClickListener(new TextView.OnClickListener(){
					@Override
					public void onClick(View v) {
						if(v==question_con_button){
							question_con_button.setVisibility(View.GONE);
							question_con = (TextView)findViewById(R.id.question_con);
							question_con.setVisibility(View.VISIBLE);
						}else{
							question_con_button.setVisibility(View.VISIBLE);
							question_con = (TextView)findViewById(R.id.question_con);
							question_con.setVisibility(View.GONE);
						}
					}	
				});
				student_photo.setAlpha(255);
				/*提醒考生准备作答*/
				 technological=(TextView)findViewById(R.id.technological);
				 technological.setTextColor(Color.parseColor("#646464"));
		    	 technological.setText("请准备回答");
		    	 
		    	 threadutils.technologicalpropertyValuesHolderNT(technological);
		    	 threadutils.studnetpropertyValuesHolderF(student_photo);
		    	 statehandler.sendEmptyMessageDelayed(2, 1500);
				break;	 
			 case 9:
				 // Runs after each kept answer. It hides the question, dims the student back to
				 // 120 and stops the recording wheel animation before the examiner slides back 2 s
				 // later.
				 question_con = (TextView)findViewById(R.id.question_con);
				 question_con.setVisibility(View.GONE);
				 threadutils.studentpropertyValuesHolderS(student_photo);
				/* 改变考生头像透明度*/
				 student_photo.setAlpha(255-135);
				 technological=(TextView)findViewById(R.id.technological);
			     technological.setText("回答完毕");
			     technological.setTextColor(Color.parseColor("#646464"));
			     if(screenWidth==1080 || screenWidth==720){
			    	 technological.setTextSize(15);
			     }
			     else{
			    	 technological.setTextSize(12);
			     }
			    threadutils.technologicalpropertyValuesHolderNT(technological);
				question_con_button.setAlpha(0);
				threadutils.recodingpropertyValuesHolderT(recording);/*动画*/
				statehandler.sendEmptyMessageDelayed(12, 2000);
				break;	 
			}
		};
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_modeltest_three); 
        threadutils = new ThreadUtils();
     	// LogicOne must run after setContentView, because it looks up every view in this layout.
     	LogicOne();
     	SharedPreferenceUtil.setUserTeacherId("");
     	// getExtras() must not be null. The activity expects topicid, kctopicid, skintype and
     	// zipURL, and the restart in onResume passes the same four.
     	topic=(String) getIntent().getExtras().get("topicid");
     	
     	kctopicid=(String) getIntent().getExtras().get("kctopicid");
     	skintype=(String) getIntent().getExtras().get("skintype");
     	zipURL=(String) getIntent().getExtras().get("zipURL");
     	
     	// The part JSON is read from the file stored for topicid. Parts 1 and 2 are used here only
     	// for their question counts, which go to the progress views.
     	String jsonStr = FilesUtils.readModelTestPartZipFile(getBaseContext(),
				topic);
	    part3=CommonJSONParserUtis.getModelTestPartInfo(
				jsonStr, "3");
		// Each list holds the questions of the first entry in that part's question list, so every
		// part must have at least one entry or get(0) throws.
		questionsListthree = ((ModelTestPartEntity )CommonJSONParserUtis.getModelTestPartInfo(
				jsonStr, "3").getQuestionlist().get(0)).getQuestions();
		questionsListone = ((ModelTestPartEntity )CommonJSONParserUtis.getModelTestPartInfo(
				jsonStr, "1").getQuestionlist().get(0)).getQuestions();
		questionsListtwo = ((ModelTestPartEntity )CommonJSONParserUtis.getModelTestPartInfo(
				jsonStr, "2").getQuestionlist().get(0)).getQuestions();
		partone=questionsListone.size();
		parttwo=questionsListtwo.size();
		partthree=questionsListthree.size();
    	dialog = CustomCircleProgressDialog.createLoadingDialog(this);
    	
		// With no questions in any part only a toast shows. With questions only in parts 1 or 2
		// nothing starts either, since the sequence begins only when part 3 has questions.
		if(partone==0 && parttwo==0 && partthree==0){
        	Toast t1 = Toast.makeText(getApplicationContext(), "对不起！没有此课程信息请重新下载", Toast.LENGTH_SHORT);
        	t1.show();
        }
		else if(partthree!=0){
			pt=part3;
			mAudioPlayer = AudioPlayer.getAudioPlayer();
			time = (TextView)findViewById(R.id.time);
			mQuestionAndAnswerManager = new QuestionAndAnswerManager();
			// enterTestModeMassage posts GET_READY, which starts the 200-pass loop; meanwhile the
			// recorder is prepared on its own thread.
			mQuestionAndAnswerManager.enterTestModeMassage( part3);
			
			final DirectModeltestThreeActivity activity = DirectModeltestThreeActivity.this;
			new Thread(new Runnable() {
				@Override
				public void run() {
					ModelRecorderUtil.getRecorder(activity);
				}
			}).start();
			if (mAudioPlayer == null){ 
				mAudioPlayer = AudioPlayer.getAudioPlayer();
				}
		}
		
		//数据库
		ModelDaoMaster.DevOpenHelper modelhelper = new ModelDaoMaster.DevOpenHelper(getBaseContext(), "modelrecorder", null);
		modeldb = modelhelper.getWritableDatabase();
		 mdaoMaster = new ModelDaoMaster(modeldb);
		 mdaoSession = (ModelDaoSession) mdaoMaster.newSession();
		 mpartDao=mdaoSession.getNoteDao();
		
    } 
	/*初始化视图*/
    public void LogicOne(){
    	recording=(ProgressWheel) findViewById(R.id.direct_test_button1);
    	// The recording wheel stays hidden until statehandler message 4 shows it.
    	recording.setVisibility(View.INVISIBLE);
    	aperture1=(ImageView)findViewById(R.id.aperture1);
    	aperture2=(ImageView)findViewById(R.id.aperture2);
    	aperture3=(ImageView)findViewById(R.id.aperture3); 
    	teacher_photo=(ImageView)findViewById(R.id.teacher_photo); 
    	student_photo=(RoundedImageView)findViewById(R.id.student_photo);
    	schedule_current_partthree_small=(ImageView)findViewById(R.id.schedule_current_partthree_small);
    	schedule_current_partthree_small1=(ImageView)findViewById(R.id.schedule_current_partthree_small1);
    	schedule_current_partthree_small2=(ImageView)findViewById(R.id.schedule_current_partthree_small2);
    	schedule_current_partthree_small3=(ImageView)findViewById(R.id.schedule_current_partthree_small3);
    	schedule_current_partthree_small4=(ImageView)findViewById(R.id.schedule_current_partthree_small4);
    	schedule_current_partthree_small5=(ImageView)findViewById(R.id.schedule_current_partthree_small5);
    	schedule_current_partthree_small6=(ImageView)findViewById(R.id.schedule_current_partthree_small6);
    	schedule_current_partthree_small7=(ImageView)findViewById(R.id.schedule_current_partthree_small7);
    	schedule_current_partthree_small8=(ImageView)findViewById(R.id.schedule_current_partthree_small8);
    	schedule_current_partthree_small9=(ImageView)findViewById(R.id.schedule_current_partthree_small9);
    	schedule_current_partthree_small10=(ImageView)findViewById(R.id.schedule_current_partthree_small10);
    	schedule_current_partthree_small11=(ImageView)findViewById(R.id.schedule_current_partthree_small11);
    	schedule_current_partthree_small12=(ImageView)findViewById(R.id.schedule_current_partthree_small12);
    	schedule_current_partthree_small13=(ImageView)findViewById(R.id.schedule_current_partthree_small13);
    	schedule_current_partthree_small14=(ImageView)findViewById(R.id.schedule_current_partthree_small14);
    	schedule_current_partthree_small15=(ImageView)findViewById(R.id.schedule_current_partthree_small15);
    	schedule_current_partthree_small16=(ImageView)findViewById(R.id.schedule_current_partthree_small16);
    	schedule_current_partthree_small17=(ImageView)findViewById(R.id.schedule_current_partthree_small17);
    	schedule_current_partthree_small18=(ImageView)findViewById(R.id.schedule_current_partthree_small18);
    	schedule_current_partthree_small19=(ImageView)findViewById(R.id.schedule_current_partthree_small19);
    	student_photo_wheel=(ImageView) findViewById(R.id.student_photo_wheel);
    	// 255-135 gives alpha 120, the dim level used throughout for whichever side is not
    	// speaking.
    	student_photo.setAlpha(255-135);
    	ImageUtils.studentImageSrc(student_photo);
    	top=(RelativeLayout)findViewById(R.id.top);
    	button_img=(RelativeLayout) findViewById(R.id.button_img);
    	student_rel1=(RelativeLayout) findViewById(R.id.student_rel1);
    	direct_title_words=(TextView)findViewById(R.id.direct_title_words);
     	time=(TextView)findViewById(R.id.time);
     	poputwindow_text=(TextView)findViewById(R.id.poputwindow_text);
     	poputwindow_text.setVisibility(View.GONE);
     	round=(RelativeLayout)findViewById(R.id.round);
     	direct_test_line=(ImageView)findViewById(R.id.direct_test_line);
     	info=(RelativeLayout)findViewById(R.id.info);
     	question_con_button=(TextView) findViewById(R.id.question_con_button);
     	question_con = (TextView)findViewById(R.id.question_con);
     	technological=(TextView)findViewById(R.id.technological);
    }

/***
 * 
 * 试题相关的部分，具体效果是使用AudioPlayer类去播放
 * ******/

	
	 public void playQuestion(ModelTestPartEntity part3) { 
		// From the second question on, this clears the wheel progress left by the previous answer.
		if(currentQuestionNumber!=0){
			recording.setProgress(0);
		}
		// While questions remain, this redraws the progress views, binds the text, registers a
		// listener and, unless the screen was left, plays the audio. The registered listener is
		// what onResume checks to tell that the part has started.
		if(currentQuestionNumber < questionsListthree.size()){
			/* 调用进度条方法*/
			 threadutils.schedule_current3(partone,parttwo,partthree, answer, currentQuestionNumber, schedule_current_partthree_small,
		    			schedule_current_partthree_small1,
		    			schedule_current_partthree_small2,
		    			schedule_current_partthree_small3,
		    			schedule_current_partthree_small4,
		    			schedule_current_partthree_small5,
		    			schedule_current_partthree_small6,
		    			schedule_current_partthree_small7,
		    			schedule_current_partthree_small8,
		    			schedule_current_partthree_small9,
		    			schedule_current_partthree_small10,
		    			schedule_current_partthree_small11,
		    			schedule_current_partthree_small12,
		    			schedule_current_partthree_small13,
		    			schedule_current_partthree_small14,
		    			schedule_current_partthree_small15,
		    			schedule_current_partthree_small16,
		    			schedule_current_partthree_small17,
		    			schedule_current_partthree_small18,
		    			schedule_current_partthree_small19
		    			);
			 
			//题目
			bindData(part3,currentQuestionNumber);
		     //监听考官播放状态的监听
		 		 registerPlayOverListener(new PlayQuestionOverListener(){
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
		    // 答题问题
		    if(homePressed){
		 	    startPlayQuestion(currentQuestionNumber);
		    } 
		}
		else{
			/*录音结束*/
			if(Pause){
				homePressed=false;
			   currentAnswerNumber = 0; //记得重新置零
			   forceStop();
			}
			if(!Pause){
				homePressed=false;
			   currentAnswerNumber = 0; //记得重新置零
			   forceStop();
			}
			// Past the last index, everything is stopped, DtimeStop blocks further switch
			// messages, and EXAMINER_PLAY_START is sent with hrecording set. With readydelay
			// zeroed by forceStop, it jumps to 200, reposts, then resets and only dims the photos.
			hrecording=true;
			Pause=true;
			/*去掉火星*/
			recording.setProgress(0);
			DtimeStop=true;
			mQuestionAndAnswerManager.mainHandler.sendEmptyMessage(EXAMINER_PLAY_START);
			
		}	
	}
	 
    public void startPlayQuestion(int currentQuestionNumber){
       // Both times are zeroed first, so if no play starts, mRecorder gets a question length of 0.
       stopTime=0;
	   startTime=0;
    	// A play starts only when nothing is playing, so a second call during playback is ignored.
    	// The path joins the extracted mp3 folder for topic with the question's url.
    	if(!mAudioPlayer.isPlaying()){
    		//题目播放
			String path=StorageUtils.getPartExtractMp3Path(this,topic,
			part3.getQuestionlist().get(0).getQuestions().get(currentQuestionNumber).getUrl());
			mAudioPlayer.play(path,
			new QuestionCallback4Play());
			forceStop = false;
    	}
		}
    //插入题目信息
     public void bindData(ModelTestPartEntity part3,int number) {
    	// The text is set but left invisible until the view-question button reveals it.
    	question_con = (TextView)findViewById(R.id.question_con);
    	question_con.setText(part3.getQuestionlist().get(0).getQuestions().get(number).getQuestion());
    	question_con.setVisibility(View.INVISIBLE);
    	this.part3=part3;
    }
    /**
     * 注册播放状态监听，具体的实现在上面
     * @param mPlayQuestionOverListener
     */
    public void registerPlayOverListener(final PlayQuestionOverListener mPlayQuestionOverListener) {
		this.mPlayQuestionOverListener = mPlayQuestionOverListener;
	}
	
	private void mStart() {
		// Skipped once DtimeStop is set at the end of the part.
		if(!DtimeStop){
		      Different_state();
		      recording.setProgress(0);
		}
	}
	private void mStop() {
		if(!DtimeStop){
			Different_state();
			// Pause takes the value of Returnes, overriding the false that onStop just set, so
			// after back or a resume reset it stays true.
			if(Returnes==true){
				Pause=true;
			}
			else if (Returnes==false) {
				Pause=false;
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// super runs first and the method then continues: playback, recording and pending messages
		// stop, and the course home page opens with the same topid, skintype and zipURL extras
		// that the other exits use.
		super.onBackPressed();
		backpressed=true;
		if (Pause) {
			homePressed=false;
			Returnes=true;
			currentAnswerNumber = 0; // 还原
			forceStop();
		}
		if (!Pause) {
			homePressed=false;
			Returnes=true;
			currentAnswerNumber = 0; // 还原
			forceStop();
			
		} 
		Intent intents=new Intent(this, RecruitHomepageActivity.class);
		intents.putExtra("topid", kctopicid);
		intents.putExtra("skintype", skintype);
		intents.putExtra("zipURL", zipURL);
		startActivity(intents);
		finish();
	}
	
	/**
	 * 离开页面时停止播放和录音，未提交时返回课程主页
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Both branches do the same thing, so the flow stops whatever Pause holds. The countdown
		// is cancelled separately because forceStop leaves it running.
		if(Pause){
		   homePressed=false;
		   currentAnswerNumber = 0; // 还原
		   forceStop();
		   
		}
		if(!Pause){
			   homePressed=false;
			   currentAnswerNumber = 0; // 还原
			   forceStop();
		}	
		if(count_down!=null){
			count_down.cancel();
		}
		if(mQuestionAndAnswerManager!=null){
			// jumpyorn set means at least one answer was kept, so the screen stays and onResume
			// can replay the current question.
			if (!jumpyorn  && !sumbityorn) {
			   Intent intent = new Intent(this,RecruitHomepageActivity.class);
			   intent.putExtra("topid", kctopicid);
			   intent.putExtra("skintype", skintype);
			   intent.putExtra("zipURL", zipURL);
			   startActivity(intent);
			   finish();
		    }
			forceStop();
			if(mAnswerView1!=null){
				mAnswerView1.stopRecorderAnswer();
			}
		}
	}
	
	/**
	 * 回到页面时停止当前播放，未作答也未提交时重新开始本部分考试
	 */
	@Override
	public void onResume() {	
		super.onResume();
		// part3 is non-null only once onCreate has parsed it. After a leave homePressed is false,
		// so the flow is stopped again before the listener check below.
		if(part3!=null){
			if(!homePressed){
				forceStop();
				homePressed=false;
				Returnes=true;
				currentAnswerNumber = 0; // 还原
			}
		}
		// A listener exists once a question started playing. If nothing has been answered or
		// submitted, the activity restarts itself with the same four extras, so part 3 begins
		// again; after a kept answer, until the last, the current question plays again.
		if (mPlayQuestionOverListener!=null) {
			if (!jumpyorn  && !sumbityorn) {
				   homePressed=false;
				   Returnes=true;
				   currentAnswerNumber = 0; // 还原
			       forceStop();
				   Intent intent2 = new Intent(this, DirectModeltestThreeActivity.class);
				   String topids = topic;
				   intent2.putExtra("topicid", topids);
				   intent2.putExtra("kctopicid", kctopicid);
				   intent2.putExtra("zipURL", zipURL);
				   intent2.putExtra("skintype", skintype);
				   startActivity(intent2);
				   finish();
			} else if (!sumbityorn && !End) {
				homePressed=true;
				Returnes=false;
				hrecording=false;
				statehandler.sendEmptyMessage(5);
			}
		}
	}
	    /**
	     * 停止考官音频播放
	     */
		public boolean stopPlayQuestion(){
			// Always returns true; it stops the player and marks the state STOP without waiting
			// for the player's onStop.
			mAudioPlayer.stop();
			currentState = STATE_STOP;
			return true;
		}
			
		/**
		 * 播放的时候强行停止语音
		 */
		void forceStop() {
			// Clears pending messages on statehandler and the manager's handler only; uiHandler,
			// pfHandlers and starthandler keep theirs, and the countdown keeps running. Setting
			// hrecording makes any later EXAMINER_PLAY_START only dim the photos.
			answer=0;
			readydelay=0;
			hrecording=true;
			forceStop = true;
		    statehandler.removeCallbacksAndMessages(null);
			if (mQuestionAndAnswerManager != null) {
				mQuestionAndAnswerManager.mainHandler.removeCallbacksAndMessages(null);
			}
			if (mAudioPlayer != null) {
				stopPlayQuestion();
			}
			/*录音停止*/
		    if (mAnswerView1!=null) {
		        mAnswerView1.stopRecorderAnswer();
			}
		}
		
	   private class QuestionCallback4Play implements AudioPlayer.Callback4Play {
			// 考官讲话
			@Override
			public void onStart() {
				// Pause true marks the examiner as speaking; mStart posts the switch message that
				// reads it 300 ms later.
				Pause=true;
				mStart();
				currentState = STATE_PLAYING;
				/*获得开始播放时间/ms*/
				startTime=System.currentTimeMillis();
			}
			
			@Override
			public void onProgress(float fraction) {
			}
			/**
			 * 
			 * 暂停播放
			 * */
			@Override
			public void onPause() {
				currentState = STATE_PAUSED;
				if (mPlayQuestionOverListener != null) {
					mPlayQuestionOverListener.playPause();
				}
			}
			/**
			 * 
			 * 继续播放
			 * */
			@Override
			public void onResume() {
				currentState = STATE_RESUME;
				if (mPlayQuestionOverListener != null) {
					mPlayQuestionOverListener.playContinue();
				}
			}
			/**
			 * 
			 * 停止播放
			 * */
			@Override
			public void onStop() {
				// Records stopTime so mRecorder can compute the examiner's speaking time. playOver
				// receives the forceStop flag as it stands at this moment.
				Pause=false;
				mStop();
				/*获得结束播放时间/ms*/
				stopTime = System.currentTimeMillis();
				currentState = -1;
				if (mPlayQuestionOverListener != null) {
					mPlayQuestionOverListener.playOver(forceStop);
				}
			}
		}
	/**
	 * 具体的播放状态监听接口
	 */
	public interface PlayQuestionOverListener {
		/** 停止播放，考官停止说话*/
		public void playOver(boolean forceStop);
		/** 播放继续*/
		public void playContinue();
		/** 播放暂停*/
		public void playPause();
	}
		
	/**
	 * 考官提问与考生作答的流程控制器
	 */
	class QuestionAndAnswerManager {
		/**
		 * Message codes for mainHandler. EXAMINER_PLAY_START has the same value as the activity's
		 * constant of that name.
		 */
		private static final int GET_READY = 5;
		private static final int EXAMINER_PLAY_START = 0;
		private static final int EXAMINER_PLAY_STOP = 9;
		private static final int RESPONDENTS_PLAT_START = 1;
		private static final int RESPONDENTS_PLAT_STOP = 8;
		/**
		 * Every branch reposts with sendEmptyMessage and no delay, so each counting loop runs its
		 * passes back to back on the main looper, not over a fixed time.
		 */
		public Handler mainHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case EXAMINER_PLAY_START:
						// readydelay counts passes. Starting from 0 with hrecording false, each
						// pass adds 1 and reposts, so the 201st message sees 200 and posts
						// statehandler 5 after 1.5 s. With hrecording true the count jumps to 200,
						// and the next pass resets it to 0 and only dims the photos.
						if(readydelay==200){
							if(!hrecording){
								readydelay=200;
								//考官停说，考生停读 
								technological.setText("准备提问");
								technological.setTextColor(Color.parseColor("#646464"));
								threadutils.technologicalpropertyValuesHolderNT(technological);	
								/*跳转到提问*/
								statehandler.sendEmptyMessageDelayed(5, 1500);
							}
							else if(hrecording){
								readydelay=0;
								/*考官停说，考生停读 */
								student_photo =(RoundedImageView)findViewById(R.id.student_photo); 
								student_photo.setAlpha(255-135);
								button_img=(RelativeLayout) findViewById(R.id.button_img);
								teacher_photo.getBackground().setAlpha(120);
							}
						}
						else{
						if(!hrecording){
							readydelay=readydelay+1;
							/*考官停说，考生停读 */
							student_photo.setAlpha(255-135);
							teacher_photo.getBackground().setAlpha(255-135);
							mQuestionAndAnswerManager.mainHandler.sendEmptyMessage(EXAMINER_PLAY_START);
						}
						else{
							readydelay=200;
							mQuestionAndAnswerManager.mainHandler.sendEmptyMessage(EXAMINER_PLAY_START);
						}
					    }
						break;
				case GET_READY:
					 /*该视图准备提问*/
					answer=answer+1;
					if(answer==200){
						answer=200;
						Dtime=true;
						mQuestionAndAnswerManager.mainHandler.sendEmptyMessage(EXAMINER_PLAY_START);
					}
					else{
					mQuestionAndAnswerManager.mainHandler.sendEmptyMessage(GET_READY);
					/* 考官停说，考生停读 */
					student_photo =(RoundedImageView)findViewById(R.id.student_photo); 
					student_photo.setAlpha(255-135);
					button_img=(RelativeLayout) findViewById(R.id.button_img);
					teacher_photo.getBackground().setAlpha(255-135);
					threadutils.schedule_current3(partone,parttwo,partthree, answer, currentQuestionNumber, schedule_current_partthree_small,
			    			schedule_current_partthree_small1,
			    			schedule_current_partthree_small2,
			    			schedule_current_partthree_small3,
			    			schedule_current_partthree_small4,
			    			schedule_current_partthree_small5,
			    			schedule_current_partthree_small6,
			    			schedule_current_partthree_small7,
			    			schedule_current_partthree_small8,
			    			schedule_current_partthree_small9,
			    			schedule_current_partthree_small10,
			    			schedule_current_partthree_small11,
			    			schedule_current_partthree_small12,
			    			schedule_current_partthree_small13,
			    			schedule_current_partthree_small14,
			    			schedule_current_partthree_small15,
			    			schedule_current_partthree_small16,
			    			schedule_current_partthree_small17,
			    			schedule_current_partthree_small18,
			    			schedule_current_partthree_small19
			    			);
				  }
					break;
				// Posted by recordOver when an answer is kept; besides the finished text it hides
				// the student ring view.
				case RESPONDENTS_PLAT_START:
					/*回答完毕提示*/
					 technological.setText("回答完毕");
					 
					 threadutils.technologicalpropertyValuesHolderNT(technological);
			    	 technological.setTextColor(Color.parseColor("#646464"));
			    	 student_photo_wheel.setVisibility(View.INVISIBLE);
					break;	
				// Zeroing readydelay lets the wait before the next question count from the start
				// again; mRecorder then records the answer.
				case EXAMINER_PLAY_STOP:	
					readydelay=0;
					 mRecorder();
					 break;
				}
		    }	
		};
	
		void enterTestModeMassage(ModelTestPartEntity part3) {
			// Resets both indexes to the first question, sets pt and posts GET_READY carrying the
			// part; the handler never reads msg.obj.
			Message mMessage = mainHandler.obtainMessage();
			mMessage.what = GET_READY;
			mMessage.obj = part3;
			pt=part3;
			currentQuestionNumber = 0;
			currentAnswerNumber = 0;
			mainHandler.sendMessageDelayed(mMessage, 0);		
		}
		
		
		/*移除待处理的准备消息*/
		void removePlayQuestionMassage() {
	     if (mainHandler.hasMessages(GET_READY))
		     mainHandler.removeMessages(GET_READY);
		}
		
		/*移除待处理的提问消息*/
		void rePlayQuestionMassage() {
		     if (mainHandler.hasMessages(EXAMINER_PLAY_START))
			     mainHandler.removeMessages(EXAMINER_PLAY_START);
			}
		
		/**平移动画，只在X轴上移动*/
		public void slideview(float fromXDelta, float toXDelta, final View view, long durationMillis) {   
		    // Moves only along X with an overshoot past the target. setFillAfter keeps the view at
		    // toXDelta afterwards, and when the animation ends the listener dims the view's
		    // background to 120.
		    TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);  
		    /* 动画效果*/
		    animation.setInterpolator(new OvershootInterpolator());
		    animation.setDuration(durationMillis);   
		    animation.setFillAfter(true); 
		    animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					view.getBackground().setAlpha(120);
				}
			});
		    view.startAnimation(animation); //播放动画   
		} 
		}	
	 public void mRecorder() {
		 // A new AudioPlayerUtilsTwo is made for each answer and given mpartDao; forceStop and
		 // onPause stop whichever one is current.
		 mAnswerView1 = new AudioPlayerUtilsTwo(
					DirectModeltestThreeActivity.this,
					mpartDao);
		 // The examiner audio length in ms: a start of 1000 and a stop of 7500 give 6500. It is
		 // passed with the fixed part number 3 and the current question's part and url.
		 long timezong=stopTime-startTime;
		 mAnswerView1.startRecorder(pt.getQuestionlist().get(0).getQuestions().get(currentQuestionNumber), 
				 String.valueOf(SharedPreferenceUtil.getUserId()), pt.getQuestionlist().get(0).getQuestions().get(currentQuestionNumber).getPart(),kctopicid,pt.getQuestionlist().get(0).getQuestions().get(currentQuestionNumber).getUrl(),timezong,3
					, new AudioPlayerUtilsTwo.RecorderListener() {
						@Override
						public void recordStart() {
						}
						@Override
						public void recordOver() {
							// Drops the countdown and any pending message 4, so a recording that
							// ends early leaves no timer rewriting the text.
							if(count_down!=null){
								statehandler.removeMessages(4);
								count_down.cancel();
							}
							// The index advances before the end test. With three questions,
							// answering index 2 makes it 3 and 3 + 1 > 3 ends the part; answering
							// index 1 gives 2 + 1 > 3, which is false, so the part goes on.
							currentQuestionNumber=currentQuestionNumber+1;
							mprogress=1;
							// Setting jumpyorn keeps onPause from sending the user home, and lets
							// onResume replay the current question instead of restarting the part.
							jumpyorn=true;
							Dtime=false;
							Pause=true;
							mQuestionAndAnswerManager.mainHandler.sendEmptyMessageDelayed(QuestionAndAnswerManager.RESPONDENTS_PLAT_START, 0);
							/*去掉火星*/
							recording.setProgress(0);
							/*录音结束后跳转到下一题或者是考卷结束*/
							if((currentQuestionNumber + 1) > questionsListthree.size()){
							   if(!backpressed){
							    // readydelay 200 with hrecording true makes any
							    // EXAMINER_PLAY_START still arriving reset and dim only; message 9
							    // then leads through 12 and 10 to the submit menu.
							    readydelay=200;
								hrecording=true;
								DtimeStop=true;
								/*考卷结束*/
								End=true;
								statehandler.sendEmptyMessageDelayed(9, 0);
							   }
							}else{
								/*进入下一题*/
								statehandler.sendEmptyMessageDelayed(9, 0);
							}
						}
						
						@Override
						public void initError() {
						}
						}, recording);
	 }
	/* 倒计时*/
	 private class MyCount extends CountDownTimer {
		  public MyCount(long millisInFuture, long countDownInterval) {
		   super(millisInFuture, countDownInterval);
		  }
		  @Override
		  public void onTick(long millisUntilFinished) {
			   long s = millisUntilFinished / 1000;
			   String newMessageInfo1 = "<font color='#646464'>"+"正在录音"+","+"还剩"+" "+"</font>"+"<big><big><font color='#ff911a' >"+s+"</font></big></big>"+"<font color='#646464'>"+" "+"秒"+"</font>";
		       Spanned mMonitorInfo1 = Html.fromHtml(newMessageInfo1);
		       technological.setText(mMonitorInfo1);
		  }
		  
		  @Override
		  public void onFinish() {
			  statehandler.sendEmptyMessageDelayed(1, 0);
			  technological.setTextColor(Color.parseColor("#f6f9fa"));
		  }
		 }
		 /**
		  * 切换考官与考生的显示状态
		  * **/
		 public void Different_state(){
			   // Posts switch message 3 with a 300 ms delay; its effect depends on Pause when the
			   // message is delivered.
			   statehandler.sendEmptyMessageDelayed(3, 300);
		 }
		 /* 改变系统背景图片透明度*/
		 public void BackgroudAlpha(){
			// The speaker gets full opacity and the other side 120: the examiner is full while
			// Pause is true, the student otherwise.
			if (Pause) {
				 student_photo.setAlpha(255 - 135);
				 teacher_photo.getBackground().setAlpha(255);
			}
			else if(!Pause){
				 student_photo.setAlpha(255);
				 teacher_photo.getBackground().setAlpha(255-135);
			}
		 } 
		 
		@Override
		public void onClick(View v) {
		}
		
		/*读取考生头像路径*/
		private void getStudentIcon(Cursor cursor) {
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					int photoindex = cursor.getColumnIndex("ICON");
					icon = cursor.getString(photoindex);
					cursor.moveToNext();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override 
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
	        if (data!=null) { 
	        	tearcherids=data.getExtras().getString("teacherid"); 
	        } else {
	        	tearcherids = null;
	        }
	        // A result without data clears tearcherids. With no
	        // teacher chosen the submit menu reopens. A return from the recharge screen, which
	        // shares request code 6, ends up here too.
	        if (tearcherids == null || tearcherids.isEmpty()) {
	        	if (dialog != null && dialog.isShowing()) {
   				    dialog.hide();
   			    } 
	    		// Clearing Clickfailure re-enables the reopened menu's buttons.
	    		Clickfailure=false;
	    		modelmenuWindow = new ModelCustomPopupWindow(this, itemsOnClick);
			    modelmenuWindow.showAtLocation((View) this.findViewById(R.id.main),Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
	    	} else {
	    		// Blocks repeated submits while this upload runs; only failure message 1 clears it
	    		// again.
	    		Clickfailure=true;
	    		if (modelmenuWindow!=null) {
	    			modelmenuWindow.dismiss();
				}
		        // Both branches below build the same payload, so an upload starts whatever
		        // resultCode is, as long as a teacher id came back.
		        if (resultCode == RESULT_OK) {
		            super.onActivityResult(requestCode, resultCode, data);
		            JSONObject jo = new JSONObject();
		            try { 
		            	// Selects the rows for kctopicid and the current user. Each row becomes
		            	// one modelpartInfo entry, and its recording file is collected for the
		            	// zip.
		            	Cursor cursor = modeldb.rawQuery("select * from " + mpartDao.getTablename()+" where TOPICID = ? and USERID=?",new String[]{kctopicid,String.valueOf(SharedPreferenceUtil.getUserId())});
		                JSONArray jarry = new JSONArray();
		                List<File> listFile = new ArrayList<File>();
		                int a = 0;
		                int b = 0;
		                cursor.moveToFirst();
		                while (!cursor.isAfterLast()) {
		                    JSONObject job = new JSONObject();
		                    int uid = cursor.getColumnIndex("PARTID");
		                    String useid = cursor.getString(uid);
		                    job.put("partid", useid);
		                    int id1 = cursor.getColumnIndex("RECORDERURL");
		                    String recordurlname = cursor.getString(id1);
		                    // Only the file name goes into the JSON: "/x/y/ans1" becomes "ans1".
		                    // With no slash, lastIndexOf gives -1 and the whole value is kept.
		                    job.put("recorderUrl",recordurlname.substring(recordurlname.lastIndexOf("/") + 1));
		                    File file = new File(recordurlname);
		                    listFile.add(file);
		                    int id2 = cursor.getColumnIndex("MODELLONGTIME");
		                    // MODELLONGTIME must hold a decimal long. Otherwise Long.valueOf
		                    // throws NumberFormatException, which the JSONException handler below
		                    // does not catch.
		                    job.put("modellongtime", TimeUtils.formatDuring(Long.valueOf(cursor.getString(id2))));
		                    int id3 = cursor.getColumnIndex("URLTIME");
		                    String urltime = cursor.getString(id3);
		                    job.put("urltime", urltime);
		                    int id4 = cursor.getColumnIndex("ANSWER");
		                    String answer = cursor.getString(id4);
		                    job.put("answer", answer);
		                    jarry.put(job);
		                    cursor.moveToNext();
		                } 
		                cursor.moveToFirst();
		                while (!cursor.isAfterLast()) {
		                    int uid = cursor.getColumnIndex("USERID");
		                    String useid = cursor.getString(uid);
		                    // Only the first row is written, so useid appears whenever a row
		                    // exists. The topic loop below follows the same rule.
		                    if (useid.equals(useid) && a == 0) {
		                        jo.put("useid", useid);
		                    }
		                    cursor.moveToNext();
		                    a++;
		                }
		                cursor.moveToFirst();
		                while (!cursor.isAfterLast()) {
		                    int id1 = cursor.getColumnIndex("TOPICID");
		                    String topic = cursor.getString(id1);
		                    if (topic.equals(topic) && b == 0) {
		                        jo.put("topic", topic);
		                    }
		                    cursor.moveToNext();
		                    b++;
		                }
		                cursor.close();
		                jo.put("modelpartInfo", jarry);
		                jo.put("flag", "1");/*是否提交标记*/
		                String tearcherid=data.getExtras().getString("teacherid");
		                if (tearcherid!=null && !tearcherid.isEmpty()) {
		                	jo.put("teacherid", tearcherid);
						} else {
							MyToast.makeText(this, Gravity.CENTER, "没有选择老师或没有空闲老师",
									Toast.LENGTH_SHORT).show();
						}
		                // Inside the loops, topic is a local holding each row's TOPICID. Here it
		                // is the field from the topicid extra, which also names the zip that
		                // uploadRun sends.
		                FilesUtils.writeModelPartZipFile(getBaseContext(),jo.toString(), listFile, topic);
		            } catch (JSONException e) {
		                e.printStackTrace();
		            }
		        }
		        else{
		        	JSONObject jo = new JSONObject();
		            try { 
		            	Cursor cursor = modeldb.rawQuery("select * from " + mpartDao.getTablename()+" where TOPICID = ? and USERID=? ",new String[]{kctopicid,String.valueOf(SharedPreferenceUtil.getUserId())});
		                JSONArray jarry = new JSONArray();
		                List<File> listFile = new ArrayList<File>();
		                int a = 0;
		                int b = 0;
		                cursor.moveToFirst();
		                while (!cursor.isAfterLast()) {
		                    JSONObject job = new JSONObject();
		                    int uid = cursor.getColumnIndex("PARTID");
		                    String useid = cursor.getString(uid);
		                    job.put("partid", useid);
		                    int id1 = cursor.getColumnIndex("RECORDERURL");
		                    String recordurlname = cursor.getString(id1);
		                    job.put("recorderUrl",recordurlname.substring(recordurlname.lastIndexOf("/") + 1));
		                    File file = new File(recordurlname);
		                    listFile.add(file);
		                    int id2 = cursor.getColumnIndex("MODELLONGTIME");
		                    job.put("modellongtime", TimeUtils.formatDuring(Long.valueOf(cursor.getString(id2))));
		                    int id3 = cursor.getColumnIndex("URLTIME");
		                    String urltime = cursor.getString(id3);
		                    job.put("urltime", urltime);
		                    int id4 = cursor.getColumnIndex("ANSWER");
		                    String answer = cursor.getString(id4);
		                    job.put("answer", answer);
		                    jarry.put(job);
		                    cursor.moveToNext();
		                } 
		                cursor.moveToFirst();
		                while (!cursor.isAfterLast()) {
		                    int uid = cursor.getColumnIndex("USERID");
		                    String useid = cursor.getString(uid);
		                    if (useid.equals(useid) && a == 0) {
		                        jo.put("useid", useid);
		                    }
		                    cursor.moveToNext();
		                    a++;
		                }
		                cursor.moveToFirst();
		                while (!cursor.isAfterLast()) {
		                    int id1 = cursor.getColumnIndex("TOPICID");
		                    String topic = cursor.getString(id1);
		                    if (topic.equals(topic) && b == 0) {
		                        jo.put("topic", topic);
		                    }
		                    cursor.moveToNext();
		                    b++;
		                }
		                cursor.close();
		                jo.put("modelpartInfo", jarry);
		                jo.put("flag", "1");//是否提交标记
		                String tearcherid=data.getExtras().getString("teacherid");
		                if (tearcherid!=null && !tearcherid.isEmpty()) {
		                	jo.put("teacherid", tearcherid);
						} else {
							MyToast.makeText(this, Gravity.CENTER, "没有选择老师或没有空闲老师",
									Toast.LENGTH_SHORT).show();
						}
		                FilesUtils.writeModelPartZipFile(getBaseContext(),jo.toString(), listFile, topic);
		            } catch (JSONException e) {
		                e.printStackTrace();
		            } 
		        }
		        // A new loading dialog replaces the one made in onCreate. uploadRun reports
		        // through pfHandlers, whose handlers hide it.
		        dialog = CustomCircleProgressDialog.createLoadingDialog(this);
         		CustomCircleProgressDialog.setContext("提交中");
         		dialog.show();
		        new Thread(uploadRun).start();
	    	}     
	    }
		
		Runnable uploadRun = new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread and touches no views; outcomes are posted to
                // pfHandlers. respCode 1000 counts as success, and any other code or a null reply
                // posts failure, as does a reply that is not JSON.
                String msg = UploadUtil.uploadFile( new File(StorageUtils.getModelPartZipRootPath(getBaseContext())+File.separator+topic+".zip"), "http://203.0.113.10:80/yasi/mockanswer/insertMockAnswer.do");
                if (msg!=null) {
                	 try {
         				JSONObject job = new JSONObject(msg);
         				String resCode = job.getString("respCode");
         				if (resCode != null && resCode.equals("1000")) {
					        	sumbityorn = true;
								pfHandlers.sendEmptyMessageDelayed(0, 20);
						} else {
							pfHandlers.sendEmptyMessageDelayed(1, 20);
						}
         			} catch (JSONException e) {
         				e.printStackTrace();
         				pfHandlers.sendEmptyMessageDelayed(1, 20);
         			}
				} else {
					pfHandlers.sendEmptyMessageDelayed(1, 20);
				}
            }
        };
		
		/**
		 * Handles upload outcomes on the main thread: 0 is success, 1 is failure, and 4 leaves for
		 * the course home page, posted 3 s after the skip button.
		 */
		private Handler pfHandlers = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					modelmenuWindow.dismiss();
					MyToast.makeText(DirectModeltestThreeActivity.this, Gravity.CENTER, "提交成功！模考提交将扣除"+modelnumber+"次课程",
							Toast.LENGTH_SHORT).show();
					/*标记为已提交*/
					ContentValues values = new ContentValues();
					// Switching SUBMITJUDGE from 是 to 否 for this topic and user takes these rows
					// out of the evaluation query, which needs 是 and part number 3 before it
					// offers submission.
					values.put("SUBMITJUDGE", "否");
					modeldb.update(mpartDao.getTablename(), values, "TOPICID=? and USERID=?", new String[]{kctopicid,String.valueOf(SharedPreferenceUtil.getUserId())});
					Intent intent=new Intent(DirectModeltestThreeActivity.this, RecruitHomepageActivity.class);
					intent.putExtra("topid", kctopicid);
					intent.putExtra("skintype", skintype);
					intent.putExtra("zipURL", zipURL);
					startActivity(intent);
					finish();
					if (dialog != null && dialog.isShowing()) {
	    				dialog.hide();
	    			}
					break;
				case 1:
					if (dialog != null && dialog.isShowing()) {
	    				dialog.hide();
	    			}
					Clickfailure=false;
					MyToast.makeText(DirectModeltestThreeActivity.this, Gravity.CENTER, "提交失败！",
							Toast.LENGTH_SHORT).show();
					// The retry menu's submit button runs the balance check again; its skip button
					// shows the notice and leaves after 3 s.
					modelmenuWindow = new ModelCustomPopupWindow(DirectModeltestThreeActivity.this, new View.OnClickListener() {
						 @Override
						 public void onClick(View v) {
							modelmenuWindow.dismiss();
	 			 			switch (v.getId()) {
	 			 			case R.id.button_tjmk:
	 			 				rechargeGetInfo=new StudentRechargeSurplus();
							    rechargeGetInfo.run();
	 			 				break;
	 			 			case R.id.button_zkyc:
	 			 				poputwindow_text=(TextView)findViewById(R.id.poputwindow_text);
	 			 				poputwindow_text.setVisibility(View.VISIBLE);
							    pfHandlers.sendEmptyMessageDelayed(4, 3000);
	 			 				break;
	 			 			default:
	 			 				break;
	 			 			}
			 			}});
					modelmenuWindow.showAtLocation((View) findViewById(R.id.main),Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
					break;
				case 4:
					modelmenuWindow.dismiss();
					Intent intents=new Intent(DirectModeltestThreeActivity.this, RecruitHomepageActivity.class);
					intents.putExtra("topid", kctopicid);
					intents.putExtra("skintype", skintype);
					intents.putExtra("zipURL", zipURL);
					startActivity(intents);
					finish();
					break;
				}
			}
		};
		
		@Override
		public void onDestroy() {
			// Popups are dismissed so they do not outlive the window. The database closes last,
			// and the evaluation callback checks isOpen for replies that arrive after this.
			super.onDestroy();
			if (modelmenuWindow != null) {
				modelmenuWindow.dismiss();
				modelmenuWindow =null;
			}
			if (diamondsInfoWindow != null) {
				diamondsInfoWindow.dismiss();
				diamondsInfoWindow =null;
			}
			if (modeldb != null) {
				modeldb.close();
			}
		}
		/**
		 * Target of the prepare* animators. ObjectAnimator finds the circleScale, progress and
		 * ringColor setters by name at runtime, so renaming them breaks these animations without a
		 * compile error.
		 */
		CircularProgressDrawable drawable;
		Animator currentAnimation;
		private Animator preparePressedAnimation() {
			// Shrinks the circle from its current scale to 0.65 in 120 ms.
			Animator animation = ObjectAnimator.ofFloat(drawable, "circleScale", drawable.getCircleScale(), 0.65f);
			animation.setDuration(120);
			return animation;
		}

		private Animator preparePulseAnimation() {
			// Three 300 ms bounces play one after another, 900 ms in all. CycleInterpolator(1f)
			// runs one sine cycle, so each bounce swings toward its end value, then past its start
			// the other way, and finishes where it began. The first starts from the current scale,
			// the next two from 0.75.
			AnimatorSet animation = new AnimatorSet();

			Animator firstBounce = ObjectAnimator.ofFloat(drawable, "circleScale", drawable.getCircleScale(), 0.88f);
			firstBounce.setDuration(300);
			firstBounce.setInterpolator(new CycleInterpolator(1f));

			Animator secondBounce = ObjectAnimator.ofFloat(drawable, "circleScale", 0.75f, 0.83f);
			secondBounce.setDuration(300);
			secondBounce.setInterpolator(new CycleInterpolator(1f));

			Animator thirdBounce = ObjectAnimator.ofFloat(drawable, "circleScale", 0.75f, 0.8f);
			thirdBounce.setDuration(300);
			thirdBounce.setInterpolator(new CycleInterpolator(1f));

			animation.playSequentially(firstBounce, secondBounce, thirdBounce);
			return animation;
		}

		private Animator prepareStyle1Animation() {
			// Spins progress from 0 to 3600 and grows the circle from 0 to 0.75 together over 3.6
			// s, in indeterminate mode. When the circle finishes, the listener ends the spin,
			// leaves indeterminate mode and resets progress to 0.
			AnimatorSet animation = new AnimatorSet();
			final Animator indeterminateAnimation = ObjectAnimator.ofFloat(drawable, "progress", 0, 3600f);
			indeterminateAnimation.setDuration(3600);
			final Animator innerCircleAnimation = ObjectAnimator.ofFloat(drawable, "circleScale", 0, 0.75f);
			innerCircleAnimation.setDuration(3600);
			innerCircleAnimation.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					drawable.setIndeterminate(true);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					indeterminateAnimation.end();
					drawable.setIndeterminate(false);
					drawable.setProgress(0f);
				}
			});
			animation.playTogether(innerCircleAnimation, indeterminateAnimation);
			return animation;
		}

		private Animator prepareStyle2Animation() {
			// Fills progress from 0 to 1 while ringColor fades from proess_green_color to
			// proess_red_color, both over 60 s. ArgbEvaluator blends each channel separately;
			// plain ofInt would step through the packed int and pass unrelated colours.
			AnimatorSet animation = new AnimatorSet();
			ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(drawable, "progress", 0f, 1f);
			progressAnimation.setDuration(60000);
			progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			ObjectAnimator colorAnimator = ObjectAnimator.ofInt(drawable, "ringColor", getResources().getColor(R.color.proess_green_color), getResources().getColor(R.color.proess_red_color));
			colorAnimator.setEvaluator(new ArgbEvaluator());
			colorAnimator.setDuration(60000);
			animation.playTogether(progressAnimation, colorAnimator);
			colorAnimator.addListener(new Animator.AnimatorListener(){
				@Override
				public void onAnimationCancel(Animator animation) {
				}
				@Override
				public void onAnimationEnd(Animator animation) {
				}
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
				@Override
				public void onAnimationStart(Animator animation) {
					starthandler.sendEmptyMessageDelayed(1, 60000);
				}
			});
			return animation;
		}
		
		/**
		 * Message 1 is posted 60 s after the style-2 colour animation starts. If the current
		 * answer's recorder exists, it hides the ring view and stops that recorder.
		 */
		public Handler starthandler = new Handler(){
			@SuppressLint("ResourceAsColor")
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					if( mAnswerView1.mIRecorder!=null){
						student_photo_wheel.setVisibility(View.INVISIBLE);
						mAnswerView1.mIRecorder.stop();
					}
					break;
				}
			}
		};
		
		private Animator prepareStyle3Animation() {
			// Collapses progress and circle from 0.75 to 0 over 1.2 s with anticipation and holds
			// for 2 s. It then regrows both to 0.75 with overshoot from 3.2 s, finishing at 4.4 s.
			AnimatorSet animation = new AnimatorSet();
			ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(drawable, "progress", 0.75f, 0f);
			progressAnimation.setDuration(1200);
			progressAnimation.setInterpolator(new AnticipateInterpolator());
			Animator innerCircleAnimation = ObjectAnimator.ofFloat(drawable, "circleScale", 0.75f, 0f);
			innerCircleAnimation.setDuration(1200);
			innerCircleAnimation.setInterpolator(new AnticipateInterpolator());

			ObjectAnimator invertedProgress = ObjectAnimator.ofFloat(drawable, "progress", 0, 0.75f);
			invertedProgress.setDuration(1200);
			invertedProgress.setStartDelay(3200);
			invertedProgress.setInterpolator(new OvershootInterpolator());
			Animator invertedCircle = ObjectAnimator.ofFloat(drawable, "circleScale", 0f, 0.75f);
			invertedCircle.setDuration(1200);
			invertedCircle.setStartDelay(3200);
			invertedCircle.setInterpolator(new OvershootInterpolator());

			animation.playTogether(progressAnimation, innerCircleAnimation, invertedProgress, invertedCircle);
			return animation;
		}
		/**
		 * 考试结束后显示提交菜单
		 * **/
		public Handler uiHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Reached from statehandler message 10 once End is set. The wheel is removed, the
				// status text reads finished, and the submit menu opens over the main view.
				case 7:
					recording.setVisibility(View.GONE);
					technological=(TextView)findViewById(R.id.technological);
					technological.setTextSize(15);
					technological.setTextColor(Color.parseColor("#646464"));
					technological.setText("考试完毕");
					modelmenuWindow = new ModelCustomPopupWindow(DirectModeltestThreeActivity.this,
							itemsOnClick);
							modelmenuWindow.showAtLocation((View) findViewById(R.id.main),
							Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
					break;
				}
			}
		};
		
		/**
		 * Shared by the end-of-test menu and the menu reopened on an empty teacher result. The
		 * skip button shows the notice and leaves after 3 s. The submit button needs a network
		 * type other than 0 and then runs the balance check. While Clickfailure is set, both
		 * buttons do nothing except the no-network toast.
		 */
		private View.OnClickListener itemsOnClick = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.button_zkyc:
					if (!Clickfailure) {
						 poputwindow_text=(TextView)findViewById(R.id.poputwindow_text);
						 poputwindow_text.setVisibility(View.VISIBLE);
						 pfHandlers.sendEmptyMessageDelayed(4, 3000);
					}
					break;
				case R.id.button_tjmk:
					 int status = NetWorkUtils.getNetType();
					 if (status == 0) {
						MyToast.makeText(DirectModeltestThreeActivity.this, Gravity.CENTER, "网络链接异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
						if (dialog != null && dialog.isShowing()) {
		    				dialog.hide();
		    			}
					} else {
					   if (!Clickfailure) {
			    	   	    // run() is called directly, not on a new thread, so the request is
			    	   	    // issued from within the click.
			    	   	    rechargeGetInfo=new StudentRechargeSurplus();
				      	    rechargeGetInfo.run();
			      	    }
					}
					break;
				}
			}
		};
		
		/**
		 * Balance check before submitting. It compares the reply's sumbalance with the first
		 * price's value: too low opens a top-up window, enough runs the evaluation check, and a
		 * missing price reopens a retry menu.
		 */
		class StudentRechargeSurplus implements Runnable {
			@Override
			public void run() {
				StudentRechargeSurplusApi recharge = new StudentRechargeSurplusApi(
						DirectModeltestThreeActivity.this) {
					@Override
					public void onStart() {
						Log.i(RechargeActivity.class.getSimpleName(),
								"调用查询个人钻石信息接口");
					}
					@Override
					public void onFinish() {
						Log.i(RechargeActivity.class.getSimpleName(),
								"调用查询个人钻石信息接口完成");

					}
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse,
							List<Map<String, Object>> typeValue) {
						/*用户当前拥有*/
						String sumbalance = typeValue.get(0).get("sumbalance").toString();
						List<Map<String, Object>> modelcode = (List<Map<String, Object>>) typeValue.get(0).get("priceList");
						if (modelcode!=null && modelcode.get(0).get("code") != null) {
							modelnumber =Integer.parseInt(modelcode.get(0).get("value").toString());
							if (Integer.parseInt(sumbalance)<modelnumber) {

								View.OnClickListener itemsOnClick = new View.OnClickListener() {
									public void onClick(View v) {
										diamondsInfoWindow.dismiss();
										switch (v.getId()) {
										// Top-up opens for a result with request code 6;
										// continuing practice goes to the main screen and closes
										// this one.
										case R.id.qcz_button:
											Intent intent = new Intent(getBaseContext(),
													RechargeActivity.class);
											intent.putExtra("url", "model");
											startActivityForResult(intent,6);
											break;
										case R.id.jxlx_button:
											Intent mainIntent = new Intent(DirectModeltestThreeActivity.this,
													MainActivity.class);
											startActivity(mainIntent);
											finish();
											break;
										}
									}
								};
								// 实例化钻石信息弹窗
								diamondsInfoWindow = new DiamondsInfoWindows(DirectModeltestThreeActivity.this, itemsOnClick,sap);
								diamondsInfoWindow.setDiamondsCount(sumbalance);
								diamondsInfoWindow.showAtLocation((View) DirectModeltestThreeActivity.this.findViewById(R.id.main),
										Gravity.CENTER, 0, 0);
								
							} else {
								
								// Sends the course topic, the fixed "2", two empty strings and the
								// user id. The reply's newSize decides whether submission may
								// continue.
								ModelEvaluationApi meaapi = new ModelEvaluationApi(
										DirectModeltestThreeActivity.this, kctopicid,
										"2", "", "",String.valueOf(SharedPreferenceUtil.getUserId())) {
	
									@Override
									public void onStart() {
										if (dialog != null) {
											CustomCircleProgressDialog.setContext("检测中");
											dialog.show();
										}
									}
	
									@Override
									public void onFinish() {
	
									}
	
									@Override
									public void onSuccess(int statusCode, Header[] headers,
											String rawJsonResponse,
											ModelTestPartEntity typeValue) {
										// A newSize of "1" blocks submission and returns to the
										// main screen; any other value goes on to the local row
										// check.
										if (typeValue.getNewSize().toString()
												.equals("1")) {
											MyToast.makeText(
													DirectModeltestThreeActivity.this,
													Gravity.CENTER,
													" 您当前存在已提交但尚未反馈的模考信息，请在老师反馈后，在个人中心重新提交。",
													1).show();
											
											Intent eyesIntent = new Intent(DirectModeltestThreeActivity.this, MainActivity.class);
											startActivity(eyesIntent);
											finish();
											
											if (dialog != null && dialog.isShowing()) {
								   				dialog.hide();
								   			} 
										} else {
												if (dialog != null && dialog.isShowing()) {
													dialog.hide();
												}
												// onDestroy closes the database; a reply arriving later stops here.
												if (!modeldb.isOpen()) {
													return;
												}
													
												Cursor cursor = modeldb
														.rawQuery(
																"select * from "
																		+ mpartDao.getTablename()
																		+ " where TOPICID = ? and USERID=? and SUBMITJUDGE=? and PARTNUMBER=?",
																new String[] {kctopicid,String.valueOf(SharedPreferenceUtil.getUserId()), "是","3" });
												// Submission goes on only if at least one
												// unsubmitted part-3 row exists; otherwise the
												// dialog is just hidden.
												boolean hasRows = cursor.getCount() != 0;
												cursor.close();
												if (hasRows) {
													/*提交模拟*/
													sumbityorn=true;
													Intent intent = new Intent(
															getBaseContext(),
															TeacherListActivity.class);
													// judgecm 3 and request code 6 bring the chosen
													// teacher back to onActivityResult, which builds and
													// uploads the zip.
													intent.putExtra("judgecm", 3);
													startActivityForResult(intent,6);	
									   			}
										}
									}
	
									@Override
									public void onFailure(int statusCode,
											Header[] headers, Throwable throwable,
											String rawJsonData,
											ModelTestPartEntity typeValue) {
										// Statuses 9000 and 9001 are ignored silently. Any other
										// failure shows a dialog whose confirm button goes to the
										// course home page.
										int status = BaseApi.getStatus(rawJsonData);
										switch (status) {
										case 9000:
										case 9001:
											break;
										default:
											CustomDialog.Builder builder = new CustomDialog.Builder(
													DirectModeltestThreeActivity.this);
											builder.setMessage("网络连接超时,连接服务器异常！可以去个人中心再提交");
											builder.setTitle("系统提示");
											builder.setPositiveButton(
													"确定",
													new android.content.DialogInterface.OnClickListener() {

														public void onClick(
																DialogInterface dialog,
																int which) {

															Intent intents=new Intent(DirectModeltestThreeActivity.this, RecruitHomepageActivity.class);
															intents.putExtra("topid", kctopicid);
															intents.putExtra("skintype", skintype);
															intents.putExtra("zipURL", zipURL);
															startActivity(intents);
															finish();
															
															dialog.dismiss();
														}
													});

											builder.create().show();
										}
									}
								};
								meaapi.Call(ApiConst.HTTP_METHOD.POST);
								
							}
						} else {
							// Reached when priceList is missing or its first entry has no code.
							// This menu retries on button_tjdf, while the other two menus retry on
							// button_tjmk.
							if (dialog != null && dialog.isShowing()) {
			    				dialog.hide();
			    			}
							MyToast.makeText(DirectModeltestThreeActivity.this, Gravity.CENTER, "提交评分失败!",
									Toast.LENGTH_SHORT).show();
							 modelmenuWindow = new ModelCustomPopupWindow(DirectModeltestThreeActivity.this, new View.OnClickListener() {
								 @Override
								 public void onClick(View v) {
									modelmenuWindow.dismiss();
     			 					switch (v.getId()) {
     			 					case R.id.button_zkyc:
     			 						poputwindow_text=(TextView)findViewById(R.id.poputwindow_text);
     			 						poputwindow_text.setVisibility(View.VISIBLE);
									    pfHandlers.sendEmptyMessageDelayed(4, 3000);
     			 						break;
     			 					case R.id.button_tjdf:
     			 						rechargeGetInfo=new StudentRechargeSurplus();
									    rechargeGetInfo.run();
     			 						break;
     			 					default:
     			 						break;
     			 					}
					 			}});
     				         modelmenuWindow.showAtLocation((View) DirectModeltestThreeActivity.this.findViewById(R.id.main),Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							List<Map<String, Object>> typeValue) {
						Log.i(RechargeActivity.class.getSimpleName(),
								"调用查询个人钻石信息接口失败");
						// Same status rule as the evaluation failure: 9000 and 9001 show nothing,
						// and any other status offers only a return to the course home page.
						int status = BaseApi.getStatus(rawJsonData);
						switch (status) {
						case 9000:
						case 9001:
							break;
						default:
							CustomDialog.Builder builder = new CustomDialog.Builder(
									DirectModeltestThreeActivity.this);
							builder.setMessage("网络连接超时,连接服务器异常！");
							builder.setTitle("系统提示");
							builder.setPositiveButton(
									"确定",
									new android.content.DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

											Intent intents=new Intent(DirectModeltestThreeActivity.this, RecruitHomepageActivity.class);
											intents.putExtra("topid", kctopicid);
											intents.putExtra("skintype", skintype);
											intents.putExtra("zipURL", zipURL);
											startActivity(intents);
											finish();
											
											dialog.dismiss();
										}
									});

							builder.create().show();
						}
					}
				};
				recharge.Call(ApiConst.HTTP_METHOD.POST);
			}
		}

}

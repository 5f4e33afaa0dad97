/*
 * Runs the third checkpoint of a speaking part for one topic. The teacher's questions play one by
 * one, each followed by a timed, recorded answer, and after the last one the result is saved and
 * the student may send it to a teacher for grading. onCreate reads the question data from the
 * topic's unpacked JSON. QuestionAndAnswerManager's mHandler then drives each round through a
 * chain of messages: play the question, set up the recorder, show the time label, record, then
 * advance, with currentQuestionNumber as the shared cursor. Lifecycle callbacks stop playback and
 * recording and clear queued messages, and homePressed and abnormal decide what may start or
 * advance. Submitting checks the diamond balance, runs a pre-check, lets the student pick a
 * teacher, packs the answer rows and audio, uploads them on a background thread and reports
 * through pfHandler, which also picks the next screen.
 */
package com.branezo.oral.android.activity;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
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
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chivox.AIEngine;
import com.branezo.oral.android.R;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.ModelEvaluationApi;
import com.branezo.oral.android.api.StudentRechargeSurplusApi;
import com.branezo.oral.android.audio.recorder.IRecorder;
import com.branezo.oral.android.audio.recorder.SpeechRecorderImpl;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.CheckPointDaoImpl;
import com.branezo.oral.android.dao.CheckPointDaoMaster;
import com.branezo.oral.android.dao.CheckPointDaoSession;
import com.branezo.oral.android.dao.DaoMaster;
import com.branezo.oral.android.dao.DaoSession;
import com.branezo.oral.android.dao.PartDaoImpl;
import com.branezo.oral.android.dao.PartInfoDaoImpl;
import com.branezo.oral.android.dao.PartInfoDaoMaster;
import com.branezo.oral.android.dao.PartInfoDaoSession;
import com.branezo.oral.android.entity.CheckPointEntity;
import com.branezo.oral.android.entity.ModelTestPartEntity;
import com.branezo.oral.android.entity.PartEntity;
import com.branezo.oral.android.entity.PartInfoEntity;
import com.branezo.oral.android.utils.AudioPlayerUtis;
import com.branezo.oral.android.utils.CommonJSONParserUtis;
import com.branezo.oral.android.utils.CountDownTimer;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.CustomDialog;
import com.branezo.oral.android.utils.CustomPopupWindow;
import com.branezo.oral.android.utils.DiamondsInfoWindows;
import com.branezo.oral.android.utils.FilesUtils;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.NetWorkUtils;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.android.utils.TestTimesUtils;
import com.branezo.oral.android.utils.ThreadUtils;
import com.branezo.oral.android.utils.UploadUtil;
import com.branezo.oral.android.utils.ViewInformation;
import com.branezo.oral.android.widget.CheckpointThreeQuestionView;
import com.branezo.oral.android.widget.CircularProgressDrawable;
import com.branezo.oral.android.widget.ProgressWheel;
import com.makeramen.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class PartOneCheckpointThreeActivity extends BaseActivity {
    private String TAG = PartOneCheckpointThreeActivity.class.getSimpleName();
    private Context context = null;
    /**
     * Bottom popup offering to submit for grading or to skip; it is built anew each time it is
     * shown, and forceStop dismisses it and sets it to null.
     */
    private CustomPopupWindow menuWindow;//弹出菜单
    /**
     * Answer countdown whose length is fixed in onCreate from the part; START_RECORDER starts it,
     * while pauses and a finished recording cancel it.
     */
    private MyCount count_down;
    private TextView question_con;
    private RoundedImageView student_img;
    private TextView cue_word_text;
    private TextView parttitle;
    private ImageView teacherImg;
    private ImageView teacherImg_zhe;

    /**
     * True while the screen may start audio: playQuestion starts a question and
     * ANSWER_RECORD_START builds the recorder only when it is true. Lifecycle callbacks set it
     * false, and onResume sets it back before replaying the current question.
     */
    private boolean homePressed = true;
    /**
     * Static, so one value is shared by every instance of the screen; it is passed into
     * startRecorder and set false when engine creation fails.
     */
    private static boolean isRecorderComplete = false;
    /**
     * Questions of the third checkpoint (index 2 of the part list); its size decides when the run
     * is over and how many number indicators are drawn.
     */
    private List<PartEntity> questionsList;
    private CheckpointThreeQuestionView mQuestionView;
    private AudioPlayerUtis mAnswerView;
    private QuestionAndAnswerManager mQuestionAndAnswerManager;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase partdb;
    private PartDaoImpl partDao;
    private boolean bool = true;
    private TestTimesUtils ttu;
    private ThreadUtils threadutils;
    private String partValue = null; // 记录建Part值
    private String topic = null;// 记录主题

    private PartEntity part;
    private CustomCircleProgressDialog dialog;

    /**
     * Recorder handed back by SpeechRecorderImpl's init callback on the worker thread; forceStop
     * stops and clears it only while it is recording.
     */
    private IRecorder mIRecorder = null;
    CircularProgressDrawable drawable;
    /**
     * A pool with one thread, so engine setup tasks run one after another in submission order and
     * never overlap.
     */
    private final ExecutorService workerThread = Executors.newFixedThreadPool(1);

    private StudentRechargeSurplus rechargeGetInfo;

    private CheckPointEntity partInfoEntity;
    /**
     * Assigned only when the last question has finished in playQuestion; onActivityResult,
     * downloadRun and the submit handlers read its table name, so they depend on that step having
     * run.
     */
    private CheckPointDaoImpl partInfoDao;
    private static final int ADD_BUTTON_IMG = 3;// 添加题目图标
    /**
     * Handle of the speech engine, where 0 means none exists and makes ANSWER_RECORD_START create
     * one; forceStop deletes the engine and resets this to 0.
     */
    private long engine = 0;
    List<ViewInformation> listdata = new ArrayList<ViewInformation>();
    private boolean tandno = false;
    /**
     * Only ever 0 in this class, so the first answer entry of each question is the one recorded
     * against.
     */
    private int currentAnswerNumber = 0;
    /**
     * Index of the question in play; recordOver adds 1, and once it equals questionsList.size()
     * playQuestion saves the result instead of playing another question.
     */
    private int currentQuestionNumber = 0;
    /**
     * Request code of the last onActivityResult, 1 until then; onResume skips restarting the run
     * when it is 6 (teacher list) or 3 (recharge screen).
     */
    private int rcpan = 1;
    private ProgressWheel recording;
    /**
     * True while a submission upload is under way; the submit buttons do nothing while it is set,
     * and the failure and no-teacher paths clear it.
     */
    private boolean Clickfailure = false;
    public ImageView student_photo_wheel;
    private String tearcherids;
    private TextView poputwindow_text;
    /**
     * Set by onPause and onStop so that a recordOver arriving after a forced stop does not advance
     * to the next question; onResume clears it before replaying.
     */
    private boolean abnormal = false;
    private DiamondsInfoWindows diamondsInfoWindow;
    /**
     * Cost of a graded submission, read from the second price-list entry before submitting and
     * shown in the success toast.
     */
    private int modelnumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_one_checkpoint_three);
        // Both extras must be present, since getExtras() is used directly; partValue must also be
        // non-null because it is later compared with equals without a guard.
        partValue = (String) getIntent().getExtras().get("part");
        topic = getIntent().getExtras().getString("topicid");
        mQuestionAndAnswerManager = new QuestionAndAnswerManager();
        context = this;
        parttitle = (TextView) this.findViewById(R.id.part_title);

        // Only parts "1" to "3" get a title; any other value leaves the layout's own text.
        if (partValue != null && partValue.equals("1")) {
            parttitle.setText("Part1-实  战");
        } else if (partValue != null && partValue.equals("2")) {
            parttitle.setText("Part2-实  战");
        } else if (partValue != null && partValue.equals("3")) {
            parttitle.setText("Part3-实  战");
        }
        ttu = new TestTimesUtils();
        threadutils = new ThreadUtils();
        ttu.isok(context, topic, "1", partValue, "3");
        // The topic's JSON is parsed twice: once kept whole as part, once to take the question
        // list of the third checkpoint (list index 2).
        String jsonStr = FilesUtils.readPartZipFile(getBaseContext(), topic);
        this.part = CommonJSONParserUtis.getPartInfo(jsonStr, partValue, "1");
        questionsList = CommonJSONParserUtis.getPartInfo(jsonStr, partValue, "1")
                .getPartsList().get(2).getQuestionlist();
        question_con = (TextView) findViewById(R.id.question_con);
        poputwindow_text = (TextView) findViewById(R.id.poputwindow_text);
        poputwindow_text.setVisibility(View.GONE);

        teacherImg = (ImageView) findViewById(R.id.teacherImg);
        teacherImg_zhe = (ImageView) findViewById(R.id.teacherImg_zhe);
        student_img = (RoundedImageView) findViewById(R.id.student_img);
        cue_word_text = (TextView) findViewById(R.id.cue_word_text);
        student_img.setAlpha(120);
        student_img.setVisibility(View.VISIBLE);
        student_photo_wheel = (ImageView) findViewById(R.id.student_photo_wheel);
        // Part 2 allows 120 seconds per answer and every other part 60, ticking once per second;
        // the same split chooses the label shown in QUESTION_PLAY_STARTTIME.
        if (partValue.equals("2")) {
            count_down = new MyCount(120000, 1000);
        } else {
            count_down = new MyCount(60000, 1000);
        }
        ImageUtils.studentImageSrc(student_img);
        // Dims the teacher overlay to 150 of 255 until the first question starts and clears it.
        setAlpda(150);
        // 初始化问题图标
        addQuestionImageButton(0);

        // Answers are stored in the "answer" database; partDao is handed to each AudioPlayerUtis
        // and its table is read when the submission is built.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "answer", null);
        partdb = helper.getWritableDatabase();
        daoMaster = new DaoMaster(partdb);
        daoSession = daoMaster.newSession();
        partDao = daoSession.getNoteDao();

        // Created here but shown only while submitting; forceStop sets it to null, which is why
        // later code checks it for null and onActivityResult builds a new one.
        dialog = CustomCircleProgressDialog.createLoadingDialog(this);
        recording = (ProgressWheel) findViewById(R.id.recording);
        recording.setVisibility(View.GONE);//让进度指示器隐藏
        // Starts the first round; the question start is delayed 2 s so the listen prompt can
        // animate first.
        mQuestionAndAnswerManager.sendPlayQuestionMassage(part);// 播放老师问题声音

    }

    /**
     * Sets the alpha of the teacher overlay's background, from 0 (clear) to 255 (opaque): 150 dims
     * the teacher while the student answers, 0 shows them while a question plays.
     */
    public void setAlpda(int index) {
        teacherImg_zhe.getBackground().setAlpha(index);
    }

    /*
     * 重新启动后回调
     */
    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult runs before onResume and has already stored the request code, so
        // returning from the teacher list (6) or the recharge screen (3) does not restart the run.
        if (rcpan != 6 && rcpan != 3) {
            recording = (ProgressWheel) findViewById(R.id.recording);
            recording.setVisibility(View.GONE);
            if (mQuestionAndAnswerManager != null && !homePressed) {
                mQuestionAndAnswerManager.resetUI();// 初始化UI
            }
            // homePressed is false only after a pause, so this replays the current question from
            // its prompt; abnormal is cleared first so the next recordOver counts again.
            if (part != null && !homePressed) {
                homePressed = true;
                abnormal = false;
                mQuestionAndAnswerManager.sendPlayQuestionMassage(part);// 播放老师问题声音
            }
        }

    }

    /*
     * 重写onPause()方法
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mQuestionAndAnswerManager != null && !homePressed) {
            mQuestionAndAnswerManager.resetUI();// 初始化UI
            mQuestionAndAnswerManager.forceStop();
            homePressed = false;// 将状态设置为因为未知原因onpause，意味按键在其它应用中，回到应用中时将激活播放
        }
        // Runs on every pause: hides the recording wheel, drops a pending time-up message, marks
        // abnormal so a late recordOver does not advance, stops audio, recorder and engine, and
        // clears every queued mHandler message so no round step fires while paused.
        if (mQuestionAndAnswerManager != null) {
            recording.setVisibility(View.GONE);
            starthandler.removeMessages(1);
            abnormal = true;
            mQuestionAndAnswerManager.forceStop();
            homePressed = false;// 将状态设置为因为未知原因onpause，意味按键在其它应用中，回到应用中时将激活播放
            mQuestionAndAnswerManager.mHandler.removeCallbacksAndMessages(null);
            cue_word_text.setText("");
        }
        // Cancelling keeps the countdown's onFinish from posting the stop message while the screen
        // is paused.
        if (count_down != null) {
            count_down.cancel();
        }
        bool = false;
    }

    /***
     * 退出活动, 重写onStop()方法
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mQuestionAndAnswerManager != null && !homePressed) {
            mQuestionAndAnswerManager.resetUI();// 初始化UI
            mQuestionAndAnswerManager.forceStop();
            homePressed = false;// 将状态设置为因为未知原因onpause，意味按键在其它应用中，回到应用中时将激活播放
        }
        if (mQuestionAndAnswerManager != null) {
            // Pending question and recording starts are dropped, but playAnswerMp3 queues
            // QUESTION_PLAY_FINISH, which goes on to ANSWER_RECORD_START; that step builds a
            // recorder only while homePressed is true, and homePressed is set false below.
            mQuestionAndAnswerManager.removePlayQuestionMassage();
            mQuestionAndAnswerManager.playAnswerMp3();
            mQuestionAndAnswerManager.removeRecorderAnswerMassage();
            recording.setVisibility(View.GONE);
            starthandler.removeMessages(1);
            abnormal = true;
            mQuestionAndAnswerManager.forceStop();
            homePressed = false;
        }
        bool = false;
    }

    /*
     * 翻到第number页时回调
     */
    public void onPageChange(int number) {
        // Drops a pending question start and clears homePressed, so neither playQuestion nor
        // ANSWER_RECORD_START starts audio until onResume sets the flag again.
        if (mQuestionAndAnswerManager != null) {
            mQuestionAndAnswerManager.removePlayQuestionMassage();// 移除播放问题
            homePressed = false;
        }
    }

    /***
     * Activity back
     */
    @Override
    public void onBackPressed() {
        // Stops playback and recording, then opens MainActivity and finishes, so back leads to the
        // main screen rather than to whatever screen came before.
        super.onBackPressed();
        if (mQuestionAndAnswerManager != null) {
            mQuestionAndAnswerManager.forceStop();
            homePressed = false;
        }
        Intent intent = new Intent(PartOneCheckpointThreeActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy();
    }

    @Override
    public void destroy() {
        // Called from onDestroy; stops the question, the recording, the recorder and engine, and
        // dismisses popups and the dialog.
        if (mQuestionAndAnswerManager != null) {
            mQuestionAndAnswerManager.forceStop();
            homePressed = false;
        }
    }

    /**
     * Runs on the main thread, so addQuestionImageButton may be called from recorder callbacks;
     * its only case rebuilds the row of question-number indicators.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {


                case ADD_BUTTON_IMG:// 返回题目题号
                    // number is the index of the current question, and indicators up to and
                    // including it are highlighted: with three questions and number 1, "1" and "2"
                    // are highlighted and "3" is not; after the last answer number equals the
                    // size, so all are.
                    int number = (Integer) msg.obj;
                    LinearLayout mainLayout = (LinearLayout) findViewById(R.id.question_bg);
                    // The row is rebuilt from scratch on each message, so indicators from earlier
                    // calls do not pile up.
                    mainLayout.removeAllViewsInLayout();
                    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp1.leftMargin = 5;
                    // Screen widths 480, 320 and 240 get smaller numbers (text size 10) and
                    // narrower spacers (12 px); every other width gets 15 and 20.
                    if (screenWidth == 480 || screenWidth == 320 || screenWidth == 240) {
                        if (questionsList != null && questionsList.size() > 0) {
                            for (PartEntity p : questionsList) {
                                // indexOf returns the position of the first equal element, so id
                                // matches the loop position as long as the entries are distinct.
                                int id = questionsList.indexOf(p);
                                TextView textView = new TextView(context);
                                TextView textViewtwo = new TextView(context);
                                textView.setEnabled(false);
                                if (id <= number) {
                                    textView.setBackgroundResource(R.drawable.question_button_bgs);
                                    textView.setTextColor(context.getResources().getColor(R.color.fraction_color_while));
                                } else {
                                    textView.setBackgroundResource(R.drawable.question_button_no);
                                    textView.setTextColor(context.getResources().getColor(R.color.recuithom_text_color));
                                }
                                textView.setTextSize(10);
                                textViewtwo.setWidth(12);
                                textView.setText(String.valueOf(id + 1));
                                textView.setGravity(Gravity.CENTER);
                                // Each number is preceded by an empty TextView that acts as a
                                // spacer, and both share the same 5 px left margin.
                                mainLayout.addView(textViewtwo, lp1);
                                mainLayout.addView(textView, lp1);
                            }
                        }
                    } else {
                        if (questionsList != null && questionsList.size() > 0) {
                            for (PartEntity p : questionsList) {
                                int id = questionsList.indexOf(p);
                                TextView textView = new TextView(context);
                                TextView textViewtwo = new TextView(context);
                                textView.setEnabled(false);
                                if (id <= number) {
                                    textView.setBackgroundResource(R.drawable.question_button_bgs);
                                    textView.setTextColor(context.getResources().getColor(R.color.fraction_color_while));
                                } else {
                                    textView.setBackgroundResource(R.drawable.question_button_no);
                                    textView.setTextColor(context.getResources().getColor(R.color.recuithom_text_color));
                                }
                                textView.setTextSize(15);
                                textViewtwo.setWidth(20);
                                textView.setText(String.valueOf(id + 1));
                                textView.setGravity(Gravity.CENTER);
                                mainLayout.addView(textViewtwo, lp1);
                                mainLayout.addView(textView, lp1);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    };


    // 等待时间
    class PartTimerCount extends CountDownTimer {
        public PartTimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * When this timer runs out it stops the answer recording; its ticks do nothing.
         */
        @Override
        public void onFinish() {
            mAnswerView.stopRecorderAnswer();// 停止录音
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

    }

    /**
     * Holds the round's state machine. playQuestion and the send and remove helpers queue messages
     * on mHandler, whose cases chain into one another, and forceStop tears down everything that
     * could still act on its own. It shares currentQuestionNumber, engine, mIRecorder, mAnswerView
     * and the flags with the outer activity.
     */
    class QuestionAndAnswerManager {
        /**
         * Message codes for mHandler, which only need to stay distinct. A round runs
         * QUESTION_PLAY_START, then when the question audio ends QUESTION_PLAY_FINISH,
         * ANSWER_RECORD_START, QUESTION_PLAY_STARTTIME and START_RECORDER, then on recordOver
         * QUESTION_PLAY_STARTH and QUESTION_PLAY_STARTHS, which calls playQuestion for the next
         * question.
         */
        private static final int QUESTION_PLAY_STARTTIME = 3;
        private static final int QUESTION_PLAY_STARTH = 2;
        private static final int QUESTION_PLAY_FINISH = -5;
        private static final int ANSWER_RECORD_ALL_PLAY_START = -12;
        private static final int ANSWER_RECORD_ALL_PLAY_FINISH = 12;
        private static final int QUESTION_PLAY_STARTHS = 4;
        private static final int START_RECORDER = 15;
        private static final int QUESTION_PLAY_START = 5;

        private static final int ANSWER_RECORD_START = 1;
        private static final int ANSWER_PLAY_START = 0;
        private static final int ANSWER_PLAY_FINISH = 9;
        private static final int ANSWER_RECORD_FINISH = 8;

        /**
         * The part given to sendPlayQuestionMassage; START_RECORDER reads the current question and
         * answer entry from it.
         */
        private PartEntity pt;

        /**
         * Builds a fresh question view on each call and either plays question
         * currentQuestionNumber or, once the index has passed the last question, writes the result
         * and shows the submit menu.
         */
        public void playQuestion(PartEntity p) {
            mQuestionView = new CheckpointThreeQuestionView(context);
            mQuestionView.bindData(p);
            // On the first question the teacher overlay is cleared; later questions instead hide
            // and reset the recording wheel left over from the previous answer.
            if (currentQuestionNumber == 0) {
                teacherImg_zhe.getBackground().setAlpha(0);
            } else {
                recording.setVisibility(View.GONE);
                recording.setProgress(0);
            }
            if (currentQuestionNumber < questionsList.size()) {
                mQuestionView.registerPlayOverListener(new CheckpointThreeQuestionView.PlayQuestionOverListener() {

                    @Override
                    public void playPause() {

                    }

                    @Override
                    public void playOver(boolean isForce) {
                        // Only an end with isForce false continues the round: the student side is
                        // restored and, after 1 s, QUESTION_PLAY_FINISH leads on to recording.
                        if (!isForce) {
                            setAlpda(150);
                            ImageUtils.studentImageSrc(student_img);
                            mHandler.sendEmptyMessageDelayed(QUESTION_PLAY_FINISH,1000);
                        }
                    }

                    @Override
                    public void playContinue() {

                    }
                });
                // Without homePressed the view is bound but not played, so the round waits until
                // onResume restarts it.
                if (homePressed) {
                    setAlpda(0);
                    mQuestionView.startPlayQuestion(currentQuestionNumber);
                }
            } else {
                // All questions answered: the checkpoint row goes into the "checkpoint" database
                // keyed partValue + "3" + topic, so part "1" with topic "t7" gives "13t7", and
                // insertOrReplace makes a repeated run overwrite the same row.
                CheckPointDaoMaster.DevOpenHelper checkPointHelper = new CheckPointDaoMaster.DevOpenHelper(context, "checkpoint", null);
                SQLiteDatabase checkPointDb = checkPointHelper.getWritableDatabase();
                CheckPointDaoMaster checkPointMaster = new CheckPointDaoMaster(checkPointDb);
                CheckPointDaoSession checkPointSession = checkPointMaster.newSession();
                partInfoDao = checkPointSession.getNoteDao();

                // The two entities differ only in the sixth argument, "是" when the user evaluation
                // key is "1" and "否" otherwise; both start with status "未通关" and score 0.
                if (SharedPreferenceUtil.getKeyUserEvaluation().toString().equals("1")) {
                    partInfoEntity = new CheckPointEntity(partValue + "3" + topic, String.valueOf(SharedPreferenceUtil.getUserId()), p.getPartsList().get(2).getId(), "未通关", 0, "是", "true", p.getPartsList().get(2).getPartid(), p.getPartsList().get(2).getLevel(), topic);
                    partInfoDao.insertOrReplace(partInfoEntity);
                } else {
                    partInfoEntity = new CheckPointEntity(partValue + "3" + topic, String.valueOf(SharedPreferenceUtil.getUserId()), p.getPartsList().get(2).getId(), "未通关", 0, "否", "true", p.getPartsList().get(2).getPartid(), p.getPartsList().get(2).getLevel(), topic);
                    partInfoDao.insertOrReplace(partInfoEntity);
                }
                // 判断进入下一个主题关
                if (Integer.parseInt(partValue) < 3) {
                    // Parts 1 and 2 also write a part-info row whose status is the next part
                    // number, e.g. partValue "2" gives status "3"; part 3 has no next part and
                    // skips this, and a non-numeric partValue would make parseInt throw.
                    String status = String.valueOf(Integer.parseInt(partValue) + 1);
                    PartInfoDaoMaster.DevOpenHelper partInfoDaoHepler = new PartInfoDaoMaster.DevOpenHelper(context, "partinfo", null);
                    SQLiteDatabase partInfoDb = partInfoDaoHepler.getWritableDatabase();
                    PartInfoDaoMaster partMaster = new PartInfoDaoMaster(partInfoDb);
                    PartInfoDaoSession partSession = (PartInfoDaoSession) partMaster.newSession();
                    PartInfoDaoImpl partInfo = partSession.getNoteDao();
                    PartInfoEntity PIEntity = new PartInfoEntity(partValue + topic, partValue, topic, String.valueOf(SharedPreferenceUtil.getUserId()), "否", status, "true");
                    partInfo.insertOrReplace(PIEntity);
                    if (partInfoDb != null) {
                        partInfoDb.close();
                    }
                }

                // The menu's two buttons are handled by itemsOnClick: submit for grading, or skip.
                menuWindow = new CustomPopupWindow(PartOneCheckpointThreeActivity.this, itemsOnClick);
                menuWindow.showAtLocation((View) PartOneCheckpointThreeActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
            }
        }

        /**
         * Shows the listen prompt and the current question's text, then posts QUESTION_PLAY_START
         * after 2 s; pt is stored here because START_RECORDER reads it later.
         */
        void sendPlayQuestionMassage(PartEntity p) {
            cue_word_text.setText("仔细听老师的问题~");
            cue_word_text.setTextColor(Color.parseColor("#23debf"));
            // Widths 1080 and 720 get prompt size 15, every other width 12.
            if (screenWidth == 1080 || screenWidth == 720) {
                cue_word_text.setTextSize(15);
            } else {
                cue_word_text.setTextSize(12);
            }
            // The guard keeps the text lookup inside the list when this runs after the last
            // question.
            if (currentQuestionNumber < questionsList.size()) {
                question_con.setText(p.getPartsList().get(2).getQuestionlist().get(currentQuestionNumber).getQuestion());
            }
            threadutils.technologicalpropertyValuesHolderNT(cue_word_text);
            Message m = mHandler.obtainMessage();
            m.what = QUESTION_PLAY_START;
            m.obj = p;
            pt = p;
            mHandler.sendMessageDelayed(m, 2000);
        }

        /**
         * Whatever the name suggests, it only queues QUESTION_PLAY_FINISH, which moves on to
         * recorder setup.
         */
        void playAnswerMp3() {
            mHandler.sendEmptyMessage(QUESTION_PLAY_FINISH);
        }

        void removePlayQuestionMassage() {
            if (mHandler.hasMessages(QUESTION_PLAY_START)) {
                mHandler.removeMessages(QUESTION_PLAY_START);
            }
        }

        void removeRecorderAnswerMassage() {//移除录音message
            if (mHandler.hasMessages(ANSWER_RECORD_START)) {//判断是否是当前消息再回收
                mHandler.removeMessages(ANSWER_RECORD_START);
            }
        }

        /**
         * Stops everything that could still act on its own: question audio, answer recording, the
         * recorder, the engine handle, and any popup or dialog. With engine back at 0, the next
         * ANSWER_RECORD_START creates a new engine.
         */
        void forceStop() {
            if (mQuestionView != null) {
                mQuestionView.stopPlayQuestion();
                removePlayQuestionMassage();
            }
            if (mAnswerView != null) {
                mAnswerView.stopRecorderAnswer();
                removeRecorderAnswerMassage();
            }
            if (mIRecorder != null && mIRecorder.isRecording()) {
                mIRecorder.stop();
                mIRecorder = null;
            }
            if (engine != 0) {
                AIEngine.aiengine_delete(engine);
                engine = 0;
                Log.d(TAG, "engine deleted: " + engine);
            }
            if (menuWindow != null) {
                menuWindow.dismiss();
                menuWindow = null;
            }
            if (diamondsInfoWindow != null) {
                diamondsInfoWindow.dismiss();
                diamondsInfoWindow = null;
            }
            // Set to null after dismissing, so every later use checks for null and
            // onActivityResult creates a new dialog.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }

        void resetUI() {
        }

        /**
         * Created on the main thread together with the activity, so every case runs there; the
         * worker thread and recorder callbacks only post into it.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case QUESTION_PLAY_STARTTIME:// 等待录音准备  倒计时记时
                        // 通过判断part不同来确定不同时间
                        if (partValue.equals("2")) {
                            // Shows the full answer time before recording begins; MyCount's ticks
                            // overwrite it once START_RECORDER starts the countdown.
                            cue_word_text.setText("120s");
                        } else {
                            cue_word_text.setText("60s");
                        }
                        if (screenWidth == 1080 || screenWidth == 720) {
                            cue_word_text.setTextSize(20);
                        } else {
                            cue_word_text.setTextSize(15);
                        }
                        cue_word_text.setTextColor(Color.parseColor("#ff911a"));
                        threadutils.technologicalpropertyValuesHolderNT(cue_word_text);
                        student_img.setAlpha(255);
                        threadutils.teacherpropertyValuesHolderF(student_img);
                        recording.setVisibility(View.VISIBLE);
                        recording.setBackgroundResource(R.drawable.part_recording);
                        threadutils.technologicalpropertyValuesHolderNT(recording);
                        // The 2 s pause lets the prompt and the wheel animate in before recording
                        // starts.
                        mHandler.sendEmptyMessageDelayed(START_RECORDER, 2000);
                        break;
                    case START_RECORDER:
                        // The countdown starts just before recording; when it ends, MyCount posts
                        // to starthandler to stop the recording.
                        count_down.start();
                        // Records against the current question's answer entry, passing the
                        // question, part, topic and checkpoint data, the wheel for progress, and
                        // the recorder from engine setup.
                        mAnswerView.startRecorder(pt.getPartsList().get(2).getQuestionlist().get(currentQuestionNumber).getAnswerlist().get(currentAnswerNumber), pt.getPartsList().get(2).getQuestionlist().get(currentQuestionNumber), partValue, topic, pt.getPartsList().get(2), new AudioPlayerUtis.RecorderListener() {// 开始录音
                            @Override
                            public void recordOver() {
                                // After onPause or onStop abnormal is true, so a recordOver caused
                                // by the forced stop does not advance; otherwise the countdown is
                                // cancelled, the index moves on and the number row is redrawn.
                                if(!abnormal){
                                    count_down.cancel();
                                    currentQuestionNumber = currentQuestionNumber + 1;
                                    student_img.setAlpha(255);
                                    addQuestionImageButton(currentQuestionNumber);
                                    // sendEmptyMessageAtTime takes an absolute uptime, and 200 ms
                                    // is already past, so the next step runs as soon as the queue
                                    // reaches it.
                                    mHandler.sendEmptyMessageAtTime(QUESTION_PLAY_STARTH, 200);
                                }
                            }

                            @Override
                            public void recordStart() {
                            }

                            @Override
                            public void initError() {
                            }
                        }, recording, mIRecorder, isRecorderComplete);

                        break;
                    case ANSWER_RECORD_START:// 初始化录音引擎
                        // Only while homePressed is true; otherwise the round stops here until
                        // onResume restarts it.
                        if (homePressed) {
                            // A new AudioPlayerUtis is made for every round, writing its answer
                            // rows through partDao.
                            mAnswerView = new AudioPlayerUtis(context, partDao);
                            runOnWorkerThread(new Runnable() {
                                @Override
                                public void run() {
                                    // engine is read on the worker thread and set in the init
                                    // callback; the single worker thread keeps two setup tasks
                                    // from overlapping.
                                    if (engine == 0) {
                                        SpeechRecorderImpl.create(context, SharedPreferenceUtil.getUserId(), new SpeechRecorderImpl.Callback() {
                                            @Override
                                            public void onInitComplete(IRecorder recorder, long engine) {
                                                Log.i("录音:", "引擎已就绪!");
                                                mIRecorder = recorder;
                                                PartOneCheckpointThreeActivity.this.engine = engine;
                                                mIRecorder.setSaveDir(StorageUtils.getUserRecordPath(context));
                                                // As with QUESTION_PLAY_STARTH, an absolute time of
                                                // 100 ms is already past, so the time-label step is
                                                // queued at once.
                                                mHandler.sendEmptyMessageAtTime(QUESTION_PLAY_STARTTIME, 100);
                                            }

                                            @Override
                                            public void onInitFailure(int errorCode) {
                                                Log.i("录音:", "引擎初始化失败!");
                                                // On failure no message is posted, so the round goes
                                                // no further.
                                                isRecorderComplete = false;
                                            }
                                        });
                                    } else {
                                        // The engine of an earlier question records this one too.
                                        mHandler.sendEmptyMessageAtTime(QUESTION_PLAY_STARTTIME, 100);
                                    }
                                }
                            });
                        }
                        break;
                    case ANSWER_RECORD_ALL_PLAY_FINISH:
                        mHandler.sendEmptyMessage(ANSWER_RECORD_ALL_PLAY_START);
                        break;
                    case ANSWER_RECORD_FINISH://录音完成
                        mAnswerView.stopRecorderAnswer();
                        break;
                    case QUESTION_PLAY_FINISH:
                        mHandler.sendEmptyMessage(ANSWER_RECORD_START);
                        break;
                    case ANSWER_PLAY_FINISH:
                        mHandler.sendEmptyMessage(ANSWER_RECORD_START);
                        break;
                    // Dims the student photo and hides both recording wheels before the question
                    // plays.
                    case QUESTION_PLAY_START://开始播放教师问题
                        student_img.setAlpha(120);
                        recording.setVisibility(View.GONE);
                        student_photo_wheel.setVisibility(View.GONE);
                        playQuestion((PartEntity) msg.obj);
                        break;
                    // Reached after each recordOver with the index already advanced; it shows the
                    // next question and prompt, or the completion text, then after 2 s calls
                    // playQuestion, which plays the next question or, past the last one, saves the
                    // result.
                    case QUESTION_PLAY_STARTH://开始播放下一个问题
                        student_img.setAlpha(120);
                        if (currentQuestionNumber < questionsList.size()) {
                            question_con.setText(part.getPartsList().get(2).getQuestionlist().get(currentQuestionNumber).getQuestion());
                        }
                        threadutils.technologicalpropertyValuesHolderT(recording);
                        student_photo_wheel.setVisibility(View.GONE);
                        cue_word_text.setTextColor(Color.parseColor("#23debf"));
                        if (screenWidth == 1080 || screenWidth == 720) {
                            cue_word_text.setTextSize(15);
                        } else {
                            cue_word_text.setTextSize(12);
                        }
                        if (currentQuestionNumber < questionsList.size()) {
                            cue_word_text.setText("仔细听老师的问题~");
                            threadutils.technologicalpropertyValuesHolderNT(cue_word_text);
                            threadutils.teacherpropertyValuesHolderS(student_img);
                        } else {
                            // For example, part "2" shows "Part2闯关完毕".
                            cue_word_text.setText("Part" + partValue + "闯关完毕");
                            threadutils.technologicalpropertyValuesHolderNT(cue_word_text);
                            threadutils.teacherpropertyValuesHolderS(student_img);
                        }
                        Message mMessage = mHandler.obtainMessage();
                        mMessage.what = QUESTION_PLAY_STARTHS;
                        // Passes the field part; in the normal flow it is the same object that
                        // sendPlayQuestionMassage stored in pt.
                        mMessage.obj = part;
                        mHandler.sendMessageDelayed(mMessage, 2000);
                        break;
                    case QUESTION_PLAY_STARTHS:
                        playQuestion((PartEntity) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };

        /**
         * Any move gesture dismisses the menu and leaves: parts below 3 go to the recruit homepage
         * with the two flags set, and part 3 goes to the main screen. Returning true consumes
         * every touch event it sees.
         */
        private View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        menuWindow.dismiss();
                        if (partValue != null && Integer.valueOf(partValue) < 3) {
                            SharedPreferenceUtil.setPARTOPENS("1");
                            SharedPreferenceUtil.setWORDTOPART("0");
                            Intent intent = new Intent(getBaseContext(), RecruitHomepageActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(getBaseContext(), MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        };

        /**
         * Moves v vertically from fy to ty over 300 ms while fading in from 0 to 1 when flag is
         * true, or fading from 1 to 0.5 when it is false; flag is unboxed, so it must not be null.
         */
        protected void animAnimationSet(int fx, int tx, int fy, int ty, View v, Boolean flag) {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "translationY", fy, ty);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(v, "alpha", 0.0f, 1.0f);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(v, "alpha", 1.0f, 0.5f);
            AnimatorSet animSet = new AnimatorSet();
            if (flag) {
                animSet.play(anim1).with(anim2);
            } else {
                animSet.play(anim1).with(anim3);
            }
            animSet.setDuration(300);
            animSet.start();
        }
    }


    /**
     * Queues work on the single worker thread; tasks run in the order they are submitted.
     */
    public void runOnWorkerThread(Runnable runnable) {
        workerThread.execute(runnable);
    }


    /**
     * 将游标解析成组装成JsonArray
     *
     * @param cursor
     * @return
     */
    public JSONArray getCheckPointInfo(Cursor cursor) {
        // Turns each checkpoint row into a JSON object with lower-case keys, reading SCORE as an
        // int and the other columns as strings; if any read or put fails, the rows built so far
        // are returned.
        JSONArray json = new JSONArray();
        try {
            // On an empty cursor moveToFirst leaves it after the last row, so the loop does not
            // run and an empty array is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject jo = new JSONObject();
                int id = cursor.getColumnIndex("USERID");
                String userid = cursor.getString(id);
                jo.put("userid", userid);

                id = cursor.getColumnIndex("LEVELID");
                String levelid = cursor.getString(id);
                jo.put("levelid", levelid);

                id = cursor.getColumnIndex("STATUS");
                String status = cursor.getString(id);
                jo.put("status", status);

                id = cursor.getColumnIndex("SCORE");
                int score = cursor.getInt(id);
                jo.put("score", score);

                id = cursor.getColumnIndex("IFSUBMITTEACHER");
                String ifsubmitteacher = cursor.getString(id);
                jo.put("ifsubmitteacher", ifsubmitteacher);

                id = cursor.getColumnIndex("TOPICID");
                String topicid = cursor.getString(id);
                jo.put("topicid", topicid);

                id = cursor.getColumnIndex("LEVEL");
                String level = cursor.getString(id);
                jo.put("level", level);

                json.put(jo);
                cursor.moveToNext();
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stored first so that onResume, which runs after this, knows which screen has returned.
        rcpan = requestCode;
        // Only request 6 (teacher list) supplies a teacher id; any other result, including a
        // return from recharge (request 3), takes the else branch and shows the submit menu again.
        if (requestCode == 6 && data != null) {
            tearcherids = data.getExtras().getString("teacherid");
        } else {
            tearcherids = null;
        }

        if ((tearcherids != null && !tearcherids.isEmpty())) {
            if (menuWindow != null) {
                menuWindow.dismiss();
            }
            if (diamondsInfoWindow != null) {
                diamondsInfoWindow.dismiss();
            }
            // Blocks the submit buttons while this upload runs; the failure path in pfHandler
            // clears it.
            Clickfailure = true;
            CheckPointDaoMaster.DevOpenHelper hepler = new CheckPointDaoMaster.DevOpenHelper(context, "checkpoint", null);
            SQLiteDatabase checkPointDb = hepler.getWritableDatabase();
            CheckPointDaoMaster checkPointMaster = new CheckPointDaoMaster(checkPointDb);
            CheckPointDaoSession checkPointSession = checkPointMaster.newSession();
            // Reads the checkpoint rows for this topic, part and user; partInfoDao must already
            // have been set when the last question finished.
            Cursor partCursor = checkPointDb.rawQuery("select USERID,LEVELID,STATUS,SCORE,IFSUBMITTEACHER,TOPICID,LEVEL from " + partInfoDao.getTablename() + " where TOPICID = ? and PARTID=? and USERID=?", new String[]{topic, partValue, String.valueOf(SharedPreferenceUtil.getUserId())});
            JSONObject job = new JSONObject();
            JSONObject jo = new JSONObject();
            // Both branches build the same JSON and package; only this one also calls the
            // superclass method.
            if (resultCode == RESULT_OK) {
                super.onActivityResult(requestCode, resultCode, data);
                try {
                    jo.put("checkPoint", this.getCheckPointInfo(partCursor));
                    // The answer rows for level "3" of this part, topic and user supply the
                    // per-answer entries.
                    Cursor cursor = partdb.rawQuery("select PARTID,LEVEL,TOPICID,AUDIOURL,ANSWERID,LONGTIME,QUESTIONID,QUESTIONTEXT from "
                            + partDao.getTablename()
                            + " where partid = ? and level = ? and topicid = ? and USERID=?", new String[]{partValue, "3", topic, String.valueOf(SharedPreferenceUtil.getUserId())});

                    JSONArray jarry = new JSONArray();
                    List<File> listFile = new ArrayList<File>();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        JSONObject job1 = new JSONObject();
                        int past = cursor.getColumnIndex("PARTID");
                        String partid = cursor.getString(past);
                        job1.put("partid", partid);

                        past = cursor.getColumnIndex("LEVEL");
                        String level = cursor.getString(past);
                        job1.put("level", level);

                        past = cursor.getColumnIndex("TOPICID");
                        String topicid = cursor.getString(past);
                        job1.put("topicid", topicid);

                        past = cursor.getColumnIndex("AUDIOURL");
                        String audioUrl = cursor.getString(past);
                        // Only the file name goes into the JSON, so a path ending in "/rec/q1.mp3"
                        // becomes "q1.mp3", while the full path is kept in listFile so the audio
                        // is packed with it.
                        job1.put("audioUrl", audioUrl.substring(audioUrl.lastIndexOf("/") + 1));
                        File file = new File(audioUrl);
                        listFile.add(file);

                        past = cursor.getColumnIndex("ANSWERID");
                        String answerid = cursor.getString(past);
                        job1.put("answerid", answerid);

                        past = cursor.getColumnIndex("LONGTIME");
                        String longtime = cursor.getString(past);
                        job1.put("longtime", longtime);

                        past = cursor.getColumnIndex("QUESTIONID");
                        String questionid = cursor.getString(past);
                        job1.put("questionid", questionid);

                        past = cursor.getColumnIndex("QUESTIONTEXT");
                        String questiontext = cursor.getString(past);
                        job1.put("questiontext", questiontext);

                        jarry.put(job1);
                        cursor.moveToNext();
                    }
                    jo.put("partInfo", jarry);
                    // flag "1" is written on every submission, in both branches.
                    jo.put("flag", "1");
                    String tearcherid = data.getExtras().getString("teacherid");
                    if (tearcherid != null && !tearcherid.isEmpty()) {
                        jo.put("teacherid", tearcherid);
                    } else {
                        MyToast.makeText(PartOneCheckpointThreeActivity.this,
                                Gravity.CENTER, "没有选择老师或没有空闲老师", 0)
                                .show();
                    }
                    // Writes the JSON and the audio files into the part/topic package that
                    // downloadRun uploads.
                    FilesUtils.writePartZipFile(context, jo.toString(), listFile, partValue, topic);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Builds the same payload as the result-OK branch, without calling the superclass
                // method.
                try {
                    jo.put("checkPoint", this.getCheckPointInfo(partCursor));
                    Cursor cursor = partdb.rawQuery("select PARTID,LEVEL,TOPICID,AUDIOURL,ANSWERID,LONGTIME,QUESTIONID,QUESTIONTEXT from "
                            + partDao.getTablename()
                            + " where partid = ? and level = ? and topicid = ? and USERID=?", new String[]{partValue, "3", topic, String.valueOf(SharedPreferenceUtil.getUserId())});
                    JSONArray jarry = new JSONArray();
                    List<File> listFile = new ArrayList<File>();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        JSONObject job1 = new JSONObject();
                        int past = cursor.getColumnIndex("PARTID");
                        String partid = cursor.getString(past);
                        job1.put("partid", partid);

                        past = cursor.getColumnIndex("LEVEL");
                        String level = cursor.getString(past);
                        job1.put("level", level);

                        past = cursor.getColumnIndex("TOPICID");
                        String topicid = cursor.getString(past);
                        job1.put("topicid", topicid);

                        past = cursor.getColumnIndex("AUDIOURL");
                        String audioUrl = cursor.getString(past);
                        job1.put("audioUrl", audioUrl.substring(audioUrl.lastIndexOf("/") + 1));
                        File file = new File(audioUrl);
                        listFile.add(file);

                        past = cursor.getColumnIndex("ANSWERID");
                        String answerid = cursor.getString(past);
                        job1.put("answerid", answerid);

                        past = cursor.getColumnIndex("LONGTIME");
                        String longtime = cursor.getString(past);
                        job1.put("longtime", longtime);

                        past = cursor.getColumnIndex("QUESTIONID");
                        String questionid = cursor.getString(past);
                        job1.put("questionid", questionid);

                        past = cursor.getColumnIndex("QUESTIONTEXT");
                        String questiontext = cursor.getString(past);
                        job1.put("questiontext", questiontext);

                        jarry.put(job1);
                        cursor.moveToNext();
                    }
                    jo.put("partInfo", jarry);
                    jo.put("flag", "1");
                    String tearcherid = data.getExtras().getString("teacherid");
                    if (tearcherid != null && !tearcherid.isEmpty()) {
                        jo.put("teacherid", tearcherid);
                    } else {
                        MyToast.makeText(PartOneCheckpointThreeActivity.this,
                                Gravity.CENTER, "没有选择老师或没有空闲老师", 0)
                                .show();
                    }
                    FilesUtils
                            .writePartZipFile(context, jo.toString(), listFile, partValue, topic);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Shows "提交中" and uploads on a new thread, since a network call must not run on the
            // main thread; the result returns through pfHandler.
            dialog = CustomCircleProgressDialog.createLoadingDialog(PartOneCheckpointThreeActivity.this);
            CustomCircleProgressDialog.setContext("提交中");
            dialog.show();
            new Thread(downloadRun).start();

        } else {
            // No teacher was chosen: the spinner is hidden, the buttons are re-enabled and the
            // submit menu is shown again.
            if (dialog != null && dialog.isShowing()) {
                dialog.hide();
            }
            Clickfailure = false;
            menuWindow = new CustomPopupWindow(PartOneCheckpointThreeActivity.this,
                    itemsOnClick);
            menuWindow.showAtLocation((View) PartOneCheckpointThreeActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Uploads the package built by writePartZipFile, named from part and topic joined by a dash,
     * e.g. "1-t7.zip". A respCode of "1000" marks the checkpoint row as sent to a teacher and
     * posts message 0; any other code, a null response or unparseable JSON posts message 1.
     */
    Runnable downloadRun = new Runnable() {

        @Override
        public void run() {
            String msg = UploadUtil.uploadFile(new File(StorageUtils.getPartZipRootPath(context) + File.separator + partValue + "-" + topic + ".zip"),
                    "http://203.0.113.10:80/yasi/clearance/insertStudentClearance.do");
            if (msg != null) {
                try {
                    JSONObject job = new JSONObject(msg);
                    String resCode = job.getString("respCode");
                    if (resCode != null && resCode.equals("1000")) {
                        // Runs on the upload thread, so it opens its own connection to the
                        // checkpoint database.
                        CheckPointDaoMaster.DevOpenHelper hepler = new CheckPointDaoMaster.DevOpenHelper(context, "checkpoint", null);
                        SQLiteDatabase checkPointDb = hepler.getWritableDatabase();
                        CheckPointDaoMaster checkPointMaster = new CheckPointDaoMaster(checkPointDb);
                        CheckPointDaoSession checkPointSession = checkPointMaster.newSession();
                        ContentValues values = new ContentValues();
                        values.put("IFSUBMITTEACHER", "是");
                        checkPointDb.update(partInfoDao.getTablename(), values, "TOPICID=? and PARTID=? and LEVEL=? and USERID=?", new String[]{topic, partValue, "3", String.valueOf(SharedPreferenceUtil.getUserId())});
                        // pfHandler runs on the main thread, where the dialog and screen changes
                        // have to happen.
                        pfHandler.sendEmptyMessageDelayed(0, 20);
                    } else {
                        pfHandler.sendEmptyMessageDelayed(1, 20);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pfHandler.sendEmptyMessageDelayed(1, 20);
                }
            } else {
                pfHandler.sendEmptyMessageDelayed(1, 20);
            }
        }
    };


    /**
     * Main-thread end of the submit flow: 0 is success, 1 is failure with a retry menu, and 2 only
     * leaves the screen.
     */
    private Handler pfHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.hide();
                    }
                    // modelnumber holds the cost read from the price list before submitting.
                    MyToast.makeText(PartOneCheckpointThreeActivity.this,
                            Gravity.CENTER, "提交成功！闯关提交将扣除" + modelnumber + "次课程",
                            0).show();
                    // Parts 1 and 2 return to the recruit homepage with the two flags set, and
                    // part 3 goes to the main screen; partValue is parsed as an int here.
                    if (partValue != null && Integer.valueOf(partValue) < 3) {
                        SharedPreferenceUtil.setPARTOPENS("1");
                        SharedPreferenceUtil.setWORDTOPART("0");
                        Intent intent = new Intent(getBaseContext(), RecruitHomepageActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getBaseContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case 1:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.hide();
                    }
                    // Clears the guard so the retry button works again.
                    Clickfailure = false;
                    MyToast.makeText(PartOneCheckpointThreeActivity.this, Gravity.CENTER,
                            "提交评分失败!", 0).show();
                    // The retry menu mirrors itemsOnClick but skips the network check before
                    // checking the balance again.
                    menuWindow = new CustomPopupWindow(
                            PartOneCheckpointThreeActivity.this, new OnClickListener() {
                        public void onClick(View v) {
                            menuWindow.dismiss();
                            switch (v.getId()) {
                                case R.id.button_tjdf:
                                    if (!Clickfailure) {
                                        rechargeGetInfo = new StudentRechargeSurplus();
                                        rechargeGetInfo.run();
                                    }
                                    break;
                                case R.id.button_shtj:
                                    if (!Clickfailure) {
                                        poputwindow_text.setVisibility(View.VISIBLE);
                                        bool = false;
                                        tandno = false;
                                        // Skipping writes "否" for sending to a teacher on the
                                        // level-3 row, then leaves through message 2.
                                        CheckPointDaoMaster.DevOpenHelper hepler = new CheckPointDaoMaster.DevOpenHelper(context, "checkpoint", null);
                                        SQLiteDatabase checkPointDb = hepler.getWritableDatabase();
                                        CheckPointDaoMaster checkPointMaster = new CheckPointDaoMaster(checkPointDb);
                                        CheckPointDaoSession checkPointSession = checkPointMaster.newSession();
                                        ContentValues values = new ContentValues();
                                        values.put("IFSUBMITTEACHER", "否");
                                        checkPointDb.update(partInfoDao.getTablename(), values, "TOPICID=? and PARTID=? and LEVEL=? and USERID=?", new String[]{topic, partValue, "3", String.valueOf(SharedPreferenceUtil.getUserId())});
                                        pfHandler.sendEmptyMessageDelayed(2, 20);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    menuWindow.showAtLocation(
                            (View) PartOneCheckpointThreeActivity.this
                                    .findViewById(R.id.main),
                            Gravity.BOTTOM | Gravity.CENTER, 0, 0);
                    break;
                case 2:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.hide();
                    }
                    if (partValue != null && Integer.valueOf(partValue) < 3) {
                        SharedPreferenceUtil.setPARTOPENS("1");
                        SharedPreferenceUtil.setWORDTOPART("0");
                        Intent intent = new Intent(getBaseContext(), RecruitHomepageActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getBaseContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Handles the menu shown after the last question: submit for grading, or skip and record that
     * nothing was sent.
     */
    private OnClickListener itemsOnClick = new OnClickListener() {

        public void onClick(View v) {
            menuWindow.dismiss();

            switch (v.getId()) {
                case R.id.button_tjdf:
                    // Without a connection nothing is sent; the student is told and message 2
                    // leaves the screen.
                    if (NetWorkUtils.getNetType() == NetWorkUtils.CONNECTON_NO_NET) {
                        MyToast.makeText(PartOneCheckpointThreeActivity.this, Gravity.CENTER, "网络链接异常，无法提交数据，但可以继续练习！", 1).show();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.hide();
                        }
                        pfHandler.sendEmptyMessageDelayed(2, 20);
                    } else {
                        bool = false;
                        // Clickfailure stops a second submission from starting while one is
                        // running.
                        if (!Clickfailure) {
                            // run() is called directly on the click's thread, not on a new thread.
                            rechargeGetInfo = new StudentRechargeSurplus();
                            rechargeGetInfo.run();
                        }
                    }
                    break;
                case R.id.button_shtj:
                    if (!Clickfailure) {
                        poputwindow_text.setVisibility(View.VISIBLE);
                        bool = false;
                        tandno = false;
                        CheckPointDaoMaster.DevOpenHelper hepler = new CheckPointDaoMaster.DevOpenHelper(context, "checkpoint", null);
                        SQLiteDatabase checkPointDb = hepler.getWritableDatabase();
                        CheckPointDaoMaster checkPointMaster = new CheckPointDaoMaster(checkPointDb);
                        CheckPointDaoSession checkPointSession = checkPointMaster.newSession();
                        ContentValues values = new ContentValues();
                        values.put("IFSUBMITTEACHER", "否");
                        checkPointDb.update(partInfoDao.getTablename(), values, "TOPICID=? and PARTID=? and LEVEL=? and USERID=?", new String[]{topic, partValue, "3", String.valueOf(SharedPreferenceUtil.getUserId())});
                        // Skipping waits 2 s before leaving, with poputwindow_text shown in the
                        // meantime.
                        pfHandler.sendEmptyMessageDelayed(2, 2000);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Message 1 stops the answer recording when the time is up; MyCount.onFinish and the ring
     * animation post it, and onPause and onStop remove it.
     */
    public Handler starthandler = new Handler() {
        @SuppressLint("ResourceAsColor")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Acts only when the answer view has a recorder; mAnswerView itself must
                    // already exist, since it is first set in ANSWER_RECORD_START.
                    if (!(mAnswerView.mIRecorder == null)) {
                        student_photo_wheel.setVisibility(View.INVISIBLE);
                        mAnswerView.stopRecorderAnswer();// 停止录音
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Posts through handler so the row is redrawn on the main thread in queue order; the number
     * travels boxed in obj.
     */
    private void addQuestionImageButton(int number) {
        Message message = handler.obtainMessage(ADD_BUTTON_IMG);
        message.what = ADD_BUTTON_IMG;
        message.obj = number;
        handler.sendMessage(message);
    }

    /**
     * Answer countdown: each tick writes the seconds left into the prompt, and the end posts the
     * stop message.
     */
    private class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59,400 ms left shows "59s".
            long value = millisUntilFinished / 1000;
            cue_word_text.setText(value + "s");
        }

        @Override
        public void onFinish() {
            // Goes through starthandler, so the stop runs inside that handler and a pause can
            // still remove it.
            starthandler.sendEmptyMessageDelayed(1, 0);
        }

    }

    Animator currentAnimation;
    /**
     * Builds a 30 s animation of drawable's progress from 0 to 1 with ease-in-out, plus its ring
     * colour from green to red via ArgbEvaluator. When the colour animation starts it posts the
     * stop message for 30 s later, so recording ends as the ring fills. drawable must be set
     * before this animation starts.
     */
    private Animator prepareStyle2Animation() {
        AnimatorSet animation = new AnimatorSet();

        final ObjectAnimator progressAnimation = ObjectAnimator
                .ofFloat(drawable, "progress", 0f, 1f);
        progressAnimation.setDuration(30000);
        progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        final ObjectAnimator colorAnimator = ObjectAnimator
                .ofInt(drawable, "ringColor",
                        new int[]{
                                getResources().getColor(
                                        R.color.proess_green_color),
                                getResources().getColor(
                                        R.color.proess_red_color),});
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.setDuration(30000);

        animation.playTogether(progressAnimation, colorAnimator);
        colorAnimator.addListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
                starthandler.sendEmptyMessageDelayed(1, 30000);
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

    /**
     * First step of a graded submission: fetches the balance and price list, then either offers a
     * recharge or runs the pre-check that leads to the teacher list.
     */
    class StudentRechargeSurplus implements Runnable {
        @Override
        public void run() {
            StudentRechargeSurplusApi recharge = new StudentRechargeSurplusApi(PartOneCheckpointThreeActivity.this) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, List<Map<String, Object>> typeValue) {
                    // Reads only the first map; sumbalance is parsed as an int below.
                    String sumbalance = typeValue.get(0).get("sumbalance").toString();
                    List<Map<String, Object>> modelcode = (List<Map<String, Object>>) typeValue.get(0).get("priceList");
                    // The cost is the value of the second price-list entry (index 1), so the list
                    // needs at least two entries.
                    if (modelcode != null && (modelcode.get(1).get("code") != null)) {
                        modelnumber = Integer.parseInt(modelcode.get(1).get("value").toString());
                        // For example, a balance of 5 against a cost of 8 shows the recharge
                        // window, while a balance of 8 or more goes on to the pre-check.
                        if (Integer.parseInt(sumbalance) < modelnumber) {
                            OnClickListener itemsOnClick = new OnClickListener() {
                                public void onClick(View v) {
                                    diamondsInfoWindow.dismiss();
                                    switch (v.getId()) {
                                        case R.id.qcz_button:
                                            bool = false;
                                            Intent intent = new Intent(getBaseContext(), RechargeActivity.class);
                                            intent.putExtra("url", "part");
                                            // Request code 3 equals ADD_BUTTON_IMG; on return
                                            // rcpan becomes 3, onResume does not restart the run,
                                            // and onActivityResult shows the submit menu again.
                                            startActivityForResult(intent, ADD_BUTTON_IMG);
                                            break;
                                        case R.id.jxlx_button:
                                            bool = false;
                                            pfHandler.sendEmptyMessageDelayed(2, 20);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            };
                            diamondsInfoWindow = new DiamondsInfoWindows(PartOneCheckpointThreeActivity.this, itemsOnClick, sap);
                            diamondsInfoWindow.setDiamondsCount(sumbalance);
                            diamondsInfoWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                        } else {
                            // The pre-check is called with the topic, "1", the part, "3" and the
                            // user id.
                            ModelEvaluationApi meaapi = new ModelEvaluationApi(PartOneCheckpointThreeActivity.this,topic, "1", partValue, "3", String.valueOf(SharedPreferenceUtil.getUserId())) {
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
                                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ModelTestPartEntity typeValue) {
                                    // When newSize is "1" this submission is not sent: the row is
                                    // marked "否", the pending-feedback notice is shown and the
                                    // screen is left.
                                    if (typeValue.getNewSize().toString().equals("1")) {
                                        CheckPointDaoMaster.DevOpenHelper hepler = new CheckPointDaoMaster.DevOpenHelper(context, "checkpoint", null);
                                        SQLiteDatabase checkPointDb = hepler.getWritableDatabase();
                                        CheckPointDaoMaster checkPointMaster = new CheckPointDaoMaster(checkPointDb);
                                        CheckPointDaoSession checkPointSession = checkPointMaster.newSession();
                                        ContentValues values = new ContentValues();
                                        values.put("IFSUBMITTEACHER", "否");
                                        checkPointDb.update(partInfoDao.getTablename(), values, "TOPICID=? and PARTID=? and LEVEL=? and USERID=?", new String[]{topic, partValue, "3", String.valueOf(SharedPreferenceUtil.getUserId())});
                                        MyToast.makeText(PartOneCheckpointThreeActivity.this,Gravity.CENTER, "您当前存在已提交但尚未反馈的闯关信息，请在老师反馈后，在个人中心重新提交。",1).show();
                                        pfHandler.sendEmptyMessageDelayed(2, 20);
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.hide();
                                        }
                                    } else {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.hide();
                                        }
                                        CheckPointDaoMaster.DevOpenHelper hepler = new CheckPointDaoMaster.DevOpenHelper(context, "checkpoint", null);
                                        SQLiteDatabase checkPointDb = hepler.getWritableDatabase();
                                        CheckPointDaoMaster checkPointMaster = new CheckPointDaoMaster(checkPointDb);
                                        CheckPointDaoSession checkPointSession = checkPointMaster.newSession();
                                        // Looks for a level-3 row already marked as sent; only
                                        // when none exists is the teacher list opened.
                                        Cursor partCursors = checkPointDb.rawQuery("select * from " + partInfoDao.getTablename() + " where TOPICID = ? and PARTID=? and USERID=? and IFSUBMITTEACHER=? and LEVEL=?", new String[]{topic, partValue, String.valueOf(SharedPreferenceUtil.getUserId()), "是", "3"});
                                        if (partCursors.getCount() == 0) {
                                            SharedPreferenceUtil.getUserTeacherId();
                                            // With homePressed true, onPause skips its first reset
                                            // block while the teacher list is open; its second
                                            // block still runs.
                                            homePressed = true;
                                            Intent intent = new Intent(getBaseContext(), TeacherListActivity.class);
                                            intent.putExtra("judgecm", 0);
                                            // Request code 6 is the one onActivityResult checks
                                            // for the chosen teacher id.
                                            startActivityForResult(intent, 6);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable error, String rawJsonData, ModelTestPartEntity typeValue) {
                                    if (dialog != null) {
                                        dialog.hide();
                                    }
                                    int errorType = BaseApi.getStatus(rawJsonData);
                                    switch (errorType) {
                                        // Statuses 9000 and 9001 only hide the dialog; any other
                                        // status shows a timeout dialog whose OK button leaves
                                        // through message 2.
                                        case 9000:
                                        case 9001:
                                            break;
                                        default:
                                            CustomDialog.Builder builder = new CustomDialog.Builder(PartOneCheckpointThreeActivity.this);
                                            builder.setMessage("网络连接超时,连接服务器异常！可在个人中心再次提交");
                                            builder.setTitle("系统提示");
                                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    pfHandler.sendEmptyMessageDelayed(2, 20);
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                            break;
                                    }
                                }
                            };
                            meaapi.Call(ApiConst.HTTP_METHOD.POST);
                        }
                    } else {
                        // With no price list, or no code on its second entry, this counts as a
                        // failed submission and shows a menu where only retry is handled.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.hide();
                        }
                        MyToast.makeText(PartOneCheckpointThreeActivity.this,Gravity.CENTER, "提交评分失败!",0).show();
                        menuWindow = new CustomPopupWindow(PartOneCheckpointThreeActivity.this, new OnClickListener() {
                            public void onClick(View v) {
                                menuWindow.dismiss();
                                switch (v.getId()) {
                                    case R.id.button_tjdf:
                                        if (!Clickfailure) {
                                            rechargeGetInfo = new StudentRechargeSurplus();
                                            rechargeGetInfo.run();
                                        }
                                        break;
                                }
                            }
                        });
                        menuWindow.showAtLocation((View) findViewById(R.id.main),Gravity.BOTTOM | Gravity.CENTER, 0, 0);
                    }
                }

                @Override
                public void onStart() {
                    Log.i(RechargeActivity.class.getSimpleName(), "调用查询个人钻石信息接口");
                }

                @Override
                public void onFinish() {
                    Log.i(RechargeActivity.class.getSimpleName(),"调用查询个人钻石信息接口完成");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error, String rawJsonData, List<Map<String, Object>> typeValue) {
                    // A failed balance request is only logged; the submit menu was dismissed on
                    // the click, so nothing further appears.
                    Log.i(RechargeActivity.class.getSimpleName(), "调用查询个人钻石信息接口失败");
                }
            };
            recharge.Call(ApiConst.HTTP_METHOD.POST);
        }

    }

}

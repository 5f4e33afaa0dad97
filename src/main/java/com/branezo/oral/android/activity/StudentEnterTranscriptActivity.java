/*
 * Shows one student's recorded answers for a topic and part as three swipeable pages, for practice
 * levels 1, 2 and 3, and lets the level-3 answers be sent to a chosen teacher. Pages 0 and 1 come
 * from the local "answer" database. The third page is built by getStrudentInfo's server reply,
 * either as a recording list with a submit button or as the teacher's evaluation. Submitting
 * chains a balance query, a pending-submission check and a teacher chooser. onActivityResult then
 * zips JSON and audio for downloadRun to upload, and pfHandler reports the result. These steps
 * share the databases, the views list, the progress dialog and several flags through fields.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.PracticeThinListAdapter;
import com.branezo.oral.android.adapter.PracticeThinThreeListAdapter;
import com.branezo.oral.android.adapter.PracticeThinThreesListAdapter;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.ModelEvaluationApi;
import com.branezo.oral.android.api.StudentInfoApi;
import com.branezo.oral.android.api.StudentRechargeSurplusApi;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.CheckPointDaoImpl;
import com.branezo.oral.android.dao.CheckPointDaoMaster;
import com.branezo.oral.android.dao.CheckPointDaoSession;
import com.branezo.oral.android.dao.DaoMaster;
import com.branezo.oral.android.dao.DaoSession;
import com.branezo.oral.android.dao.MessageRecordDaoImpl;
import com.branezo.oral.android.dao.MessageRecordDaoMaster;
import com.branezo.oral.android.dao.MessageRecordDaoSession;
import com.branezo.oral.android.dao.PartDaoImpl;
import com.branezo.oral.android.entity.EvaluationEntity;
import com.branezo.oral.android.entity.ModelTestPartEntity;
import com.branezo.oral.android.utils.AudioPlayerAnimationUtils;
import com.branezo.oral.android.utils.CollectionAnswerAudioPlayerUtils;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.CustomDialog;
import com.branezo.oral.android.utils.DiamondsInfoWindows;
import com.branezo.oral.android.utils.FilesUtils;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.NetWorkUtils;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.android.utils.StudentHardHearingPopupWindow;
import com.branezo.oral.android.utils.StudentThreeEevaluationUtils;
import com.branezo.oral.android.utils.TestTimesUtils;
import com.branezo.oral.android.utils.TimeUtils;
import com.branezo.oral.android.utils.TimerhandlerUtils;
import com.branezo.oral.android.utils.UploadUtil;
import com.branezo.oral.android.widget.StudentPracticeThreeView;
import com.makeramen.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is registered as a View.OnClickListener, but its own onClick is empty. Every
 * clickable view instead gets a MyOnClickListener whose index selects the action.
 */
public class StudentEnterTranscriptActivity extends
        BaseActivity implements View.OnClickListener {
    /**
     * Single progress dialog shared by the network callbacks. It is created in onCreate, replaced
     * by a fresh one in onActivityResult once a teacher result arrives, and dismissed and nulled
     * by destroy. Most callbacks check it for null and isShowing before hiding it.
     */
    private CustomCircleProgressDialog dialog;
    private ImageView student_setup_canles;
    private TextView student_entertranscript_one, student_entertranscript_two,
            student_entertranscript_three;
    private LinearLayout mCloseBtn, mClose;
    public TextView Practice_thin_three_text,
            Practice_thin_three_bit;
    private RelativeLayout Practice_thin_threes,
            student_enter_listthree_nor, Practice_thin_threes_e,
            Practice_thin_threes_ezong_left, Practice_thin_threes_ezong_right,
            Practice_thin_threes_ezong_rights, Practice_thin_threes_ezong_right_bo,
            Practice_thin_threes_e_zong;
    private TextView student_enter_listthree_no, Practice_thin_threes_e_bit,
            Practice_thin_threes_ezong_right_text, Practice_thin_threes_ezong_right_botext,
            Prompt,
            Practice_thin_threes_ezong_right_bos,
            Practice_thin_threes_ezong_right_boss;
    private RoundedImageView Practice_thin_threes_ezong_right_img,
            Practice_thin_threes_ezong_right_imgs;
    private ImageView Practice_thin_threes_ezong_left_img,
            Practice_thin_threes_e_wen, Practice_thin_threes_e_yin,
            Practice_thin_threes_ezong_saperture1,
            Practice_thin_threes_ezong_saperture2,
            Practice_thin_threes_ezong_saperture3;
    private TextView student_top_text;
    private ViewPager mTabPager;
    private LayoutInflater mLi;
    private View viewone, viewtwo, viewthree, viewthreeEvaluation;
    private ArrayList<View> views;
    private ListView student_enter_listone, student_enter_listtwo;
    private TextView student_enter_listone_no, student_enter_listtwo_no;
    /**
     * Retry popup shown after a failed upload or a price list without a code. Its local_album_t
     * button restarts downloadRun, and destroy dismisses it.
     */
    private StudentHardHearingPopupWindow modelmenuWindow;
    private ExpandableListView Practice_thin_threelist, Practice_thin_threes_elist;
    /**
     * Scratch lists shared by getPartEntity, Initialization and TeacherEvaluation. Each of them
     * assigns new lists to these fields before filling them, so a list already handed to an
     * adapter is not changed by a later call. Child lists sit under the "child" key of each group
     * map.
     */
    private List<Map<String, Object>> group_list, group_list_two, grouplist,
            item_list;
    private AudioPlayerAnimationUtils apAnimation;
    private CheckPointDaoImpl partInfoDao;
    /**
     * Connection to the "checkpoint" database, opened in onCreate. pfHandler's success branch
     * writes IFSUBMITTEACHER through this field, not through the separate connections opened in
     * onActivityResult and in the ModelEvaluationApi reply.
     */
    private SQLiteDatabase db;
    private PracticeThinListAdapter practiceyhinOneandTwo;
    private PracticeThinThreesListAdapter practiceyhinthree;
    private PracticeThinThreeListAdapter practiceyhinthrees;
    private StudentPracticeThreeView studentpracticethreeview;
    /**
     * Public static handle to the running activity. onCreate assigns it, and only when a network
     * is present.
     */
    public static StudentEnterTranscriptActivity instance = null;
    /**
     * Helper whose getStrudentInfo is called from this class's getStrudentInfo with a waiting id,
     * this activity, level "3", topic, partid and hissn.
     */
    public StudentThreeEevaluationUtils studnetthreeutils;
    // 关卡类型
    private String classType;
    private TimerhandlerUtils timeh;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private PartDaoImpl partDao;
    /**
     * Connection to the "answer" database that holds the recorded answers. Selecting tab 0 or 1
     * closes it and stores a newly opened one, so other methods must always read it through this
     * field.
     */
    private SQLiteDatabase partdb;
    // 参数
    private String topic, partid, skintype, useid, teachericon, questiontext,
            teacherurllengths, teacherurlzong, teacherevaluates, score,
            tearcherids, zipURL, id, ifsubmit;
    // 录音时长分段
    private int two = 20, three = 40, four = 60, five = 80, one = 1,
            modelnumber, partlongtime;
    /**
     * Holds the balance-query runnable created by an index 7 click. Both buttons of the diamonds
     * window set it back to null.
     */
    private StudentRechargeSurplus rechargeGetInfo;
    private DiamondsInfoWindows diamondsInfoWindow;
    /**
     * EvaluationyornoOne becomes true when a waiting-list entry matches this topic, part and topic
     * name. EvaluationyornoThree starts true when online and is cleared by the first matching
     * reply, so only that reply takes the first-build branch. EvaluationyornoTwo is set when tab 2
     * is selected in the submitted state, and it lets the next reply fetch the teacher's details.
     */
    private boolean EvaluationyornoOne, EvaluationyornoTwo,
            EvaluationyornoThree;
    /**
     * Session, DAO, connection and master for the "messagerecord" database. getStrudentInfo stores
     * one record per level-3 submission there, and TeacherEvaluation reads its SCORE column.
     */
    private MessageRecordDaoSession MessageRecordSession;
    private MessageRecordDaoImpl MessageRecordDao;
    private SQLiteDatabase MessageRecorddb;
    private MessageRecordDaoMaster MessageRecordMaster;
    /**
     * tyesorno is true while the teacher's overall audio is meant to be playing; index 5 toggles
     * it and the player's onStop clears it. zong is true while the overall comment panel is
     * expanded; index 4 toggles it.
     */
    private boolean tyesorno, zong;
    // 音频类（老师评语）
    private AudioPlayer tAudioPlayers;
    private boolean submityesorno = false;
    String ifsubmitteachers = null;
    /**
     * True only after TeacherEvaluation has built practiceyhinthree. onPause, onBackPressed and
     * index 6 check it before calling practiceyhinthree.stopPlayQuestion, and Initialization
     * clears it.
     */
    private boolean practiceyhinthreeMark = false;
    private String hissns;
    // 提交按钮状态
    private boolean Clickfailure = false;
    // 等级
    private String levels, ifsubmitteacher = "";
    /**
     * Created in onCreate and called once through isok with topic, "1", partid and "3". Nothing it
     * returns is kept.
     */
    private TestTimesUtils ttu;
    // 获取评价信息
    private Runnable run = new Runnable() {
        public void run() {
            getStrudentInfo();
        }
    };

    @SuppressLint({"ResourceAsColor", "NewApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_enter_transcript);
        // All five extras are read through getExtras().get and cast to String. The starter must
        // supply them, because a null extras bundle throws here.
        topic = (String) getIntent().getExtras().get("topic");
        partid = (String) getIntent().getExtras().get("part");
        skintype = (String) getIntent().getExtras().get("skintype");
        zipURL = (String) getIntent().getExtras().get("zipURL");
        classType = (String) getIntent().getExtras().get("classType");
        // Stored before the network check, so it is written even when the rest of the setup is
        // skipped.
        SharedPreferenceUtil.setBUTTONSELETION("1");
        // Every view, database, adapter and player below is set up only when a network is present.
        // Offline, the method only shows a toast and leaves those fields null.
        if (NetWorkUtils.getNetType() != NetWorkUtils.CONNECTON_NO_NET) {
            // Arms the first-build branch in getStrudentInfo's reply. The first matching reply
            // clears it again.
            EvaluationyornoThree = true;
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            instance = this;
            studnetthreeutils = new StudentThreeEevaluationUtils();
            // 打开数据库
            MessageRecorddb = new MessageRecordDaoMaster.DevOpenHelper(
                    getBaseContext(), "messagerecord", null)
                    .getWritableDatabase();
            // The message-record database is opened before the posted request, so the reply can
            // query and insert records. The loading dialog is created next, so the request's
            // onStart has a dialog to show.
            MessageRecordMaster = new MessageRecordDaoMaster(MessageRecorddb);
            MessageRecordSession = (MessageRecordDaoSession) MessageRecordMaster.newSession();
            MessageRecordDao = MessageRecordSession.getNoteDao();
            // 加载动画
            dialog = CustomCircleProgressDialog
                    .createLoadingDialog(StudentEnterTranscriptActivity.this);
            mTabPager = (ViewPager) findViewById(R.id.tabpager);
            mTabPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // MyOnPageChangeListener reloads each page's data when it is selected. The initial
            // data for page 0 is loaded further down in onCreate.
            mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());
            student_top_text = (TextView) findViewById(R.id.student_top_text);
            student_setup_canles = (ImageView) findViewById(R.id.student_setup_canles);
            student_entertranscript_one = (TextView) findViewById(R.id.student_entertranscript_one);
            student_entertranscript_two = (TextView) findViewById(R.id.student_entertranscript_two);
            student_entertranscript_three = (TextView) findViewById(R.id.student_entertranscript_three);
            // 获取评价信息
            Handler handler = new Handler();
            // post queues run on the main thread's message queue. It runs only after onCreate
            // returns, when the views and databases set up below already exist.
            handler.post(run);
            timeh = new TimerhandlerUtils();
            apAnimation = new AudioPlayerAnimationUtils();
            mLi = LayoutInflater.from(StudentEnterTranscriptActivity.this);
            viewone = mLi.inflate(R.layout.student_enter_transcript_one, null);
            viewtwo = mLi.inflate(R.layout.student_enter_transcript_two, null);

            // 开CheckPoint数据库
            CheckPointDaoMaster.DevOpenHelper helper = new CheckPointDaoMaster.DevOpenHelper(
                    StudentEnterTranscriptActivity.this, "checkpoint", null);
            // Checkpoint connection kept in the db field. pfHandler later uses it to mark the
            // submission.
            db = helper.getWritableDatabase();
            CheckPointDaoMaster checkPointMaster = new CheckPointDaoMaster(db);
            CheckPointDaoSession session = checkPointMaster.newSession();
            partInfoDao = session.getNoteDao();
            // Reads the level-3 checkpoint row for this user, topic and part. If several rows
            // match, the loop keeps the last IFSUBMITTEACHER. With no rows, ifsubmitteacher keeps
            // its initial "".
            Cursor partCursor = db
                    .rawQuery(
                            "select * from "
                                    + partInfoDao.getTablename()
                                    + " where TOPICID = ? and PARTID=? and LEVEL=? and USERID=?",
                            new String[]{topic, partid, "3",
                                    String.valueOf(SharedPreferenceUtil.getUserId())});
            partCursor.moveToFirst();
            while (!partCursor.isAfterLast()) {
                int ifsubmitteacherIndex = partCursor
                        .getColumnIndex("IFSUBMITTEACHER");
                ifsubmitteacher = partCursor.getString(ifsubmitteacherIndex);
                partCursor.moveToNext();
            }
            // 老师语音播放器
            if (tAudioPlayers == null) {
                tAudioPlayers = AudioPlayer.getAudioPlayer();
            }
            // 开测试次数/时间库
            ttu = new TestTimesUtils();
            // Called with the same topic and partid as the queries, with "1" and level "3".
            ttu.isok(StudentEnterTranscriptActivity.this, topic, "1",
                    partid, "3");

            student_enter_listone = (ListView) viewone
                    .findViewById(R.id.student_enter_listone);
            student_enter_listone_no = (TextView) viewone
                    .findViewById(R.id.student_enter_listone_no);

            student_enter_listtwo = (ListView) viewtwo
                    .findViewById(R.id.student_enter_listtwo);
            student_enter_listtwo_no = (TextView) viewtwo
                    .findViewById(R.id.student_enter_listtwo_no);

            // Both empty-list messages start hidden, and the level queries decide whether to show
            // them.
            student_enter_listone_no.setVisibility(View.INVISIBLE);
            student_enter_listtwo_no.setVisibility(View.INVISIBLE);
            // Index 6 is the back control. Indexes 0 to 2 on the three tab titles move the pager
            // to that page.
            student_setup_canles
                    .setOnClickListener(new MyOnClickListener(6));
            student_entertranscript_one
                    .setOnClickListener(new MyOnClickListener(0));
            student_entertranscript_two
                    .setOnClickListener(new MyOnClickListener(1));
            student_entertranscript_three
                    .setOnClickListener(new MyOnClickListener(2));
            // The first tab starts highlighted. onPageSelected restyles all three titles whenever
            // the selected page changes.
            student_entertranscript_one.setTextColor(Color.parseColor("#23debf"));
            student_entertranscript_two.setTextColor(Color.parseColor("#959595"));
            student_entertranscript_three
                    .setTextColor(Color.parseColor("#959595"));
            student_entertranscript_one
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            student_entertranscript_two.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    14);
            student_entertranscript_three
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The answer database and its DAO are opened here and replaced on later tab 0 and 1
            // selections.
            partdb = new DaoMaster.DevOpenHelper(getBaseContext(), "answer",
                    null).getWritableDatabase();
            daoMaster = new DaoMaster(partdb);
            daoSession = daoMaster.newSession();
            partDao = daoSession.getNoteDao();
            String level = "1";
            // Only this query's row count is used. getPartEntity runs the query again with every
            // column to build the list.
            Cursor cursor = partdb.rawQuery("select REFTEXT,SCORE from "
                            + partDao.getTablename()
                            + " where partid = ? and level = ? and topicid = ? and USERID=?",
                    new String[]{partid, level, topic,String.valueOf(SharedPreferenceUtil.getUserId())});
            // level holds the same string literal, so the first test always holds and the branch
            // depends only on the row count. Zero rows shows the placeholder text; otherwise the
            // list gets an adapter.
            if (level == "1" && cursor.getCount() == 0) {
                student_enter_listone_no.setText("\u4f60\u8fd8\u6ca1\u6709\u95ef\u8fc7\u6b64\u5173\u5361\uff01");
                student_enter_listone_no.setVisibility(View.VISIBLE);
            } else {
                // A transparent ColorDrawable removes the pressed-row highlight.
                student_enter_listone.setSelector(new ColorDrawable(0));
                practiceyhinOneandTwo = new PracticeThinListAdapter(
                        StudentEnterTranscriptActivity.this, getPartEntity(level),
                        sap);
                student_enter_listone.setAdapter(practiceyhinOneandTwo);
            }
            Display currDisplay = getWindowManager().getDefaultDisplay();
            // 获取屏幕的宽
            int dw = currDisplay.getWidth();
            // 获取屏幕的高
            int dh = currDisplay.getHeight();
            // Page order is fixed: index 0 holds the level-1 list, index 1 the level-2 list and
            // index 2 the level-3 page. These match the tab indexes used by MyOnClickListener and
            // onPageSelected.
            views = new ArrayList<View>();
            views.add(viewone);
            views.add(viewtwo);
            // EvaluationyornoOne still has its default false here, because only getStrudentInfo's
            // reply sets it and that request starts after onCreate. The reply then replaces views
            // with a list that holds the page it builds.
            if (EvaluationyornoOne == false) {
                views.add(viewthreeEvaluation);
            } else {
                views.add(viewthree);
            }
            // Only partid "1", "2" or "3" set the title and tab labels. Any other value leaves the
            // labels from the layout.
            if (partid.equals("1")) {
                student_top_text.setText(classType);
                student_entertranscript_one.setText("Part1 - 初练");
                student_entertranscript_two.setText("Part1 - 进阶");
                student_entertranscript_three.setText("Part1 - 实战");
            } else if (partid.equals("2")) {
                student_top_text.setText(classType);
                student_entertranscript_one.setText("Part2 - 初练");
                student_entertranscript_two.setText("Part2 - 进阶");
                student_entertranscript_three.setText("Part2 - 实战");
            } else if (partid.equals("3")) {
                student_top_text.setText(classType);
                student_entertranscript_one.setText("Part3 - 初练");
                student_entertranscript_two.setText("Part3 - 进阶");
                student_entertranscript_three.setText("Part3 - 实战");
            }
            // The adapter reads the views field on every call. A list that getStrudentInfo assigns
            // later is therefore the one used by later page lookups.
            PagerAdapter mPagerAdapter = new PagerAdapter() {

                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    // Each page object is the View itself, which is what instantiateItem returns.
                    return arg0 == arg1;
                }

                @Override
                public int getCount() {
                    return views.size();
                }

                @Override
                public void destroyItem(View container, int position,
                                        Object object) {
                    ((ViewPager) container).removeView(views.get(position));
                }

                @Override
                public Object instantiateItem(View container, int position) {
                    // If adding the page view throws, for example when the view already has a
                    // parent, the activity starts StudentPracticeThinActivity with the topic
                    // extras and finishes.
                    try {
                        ((ViewPager) container).addView(views.get(position));
                    } catch (Exception e) {
                        Intent intent = new Intent(
                                StudentEnterTranscriptActivity.this,
                                StudentPracticeThinActivity.class);
                        intent.putExtra("topid", topic);
                        intent.putExtra("skintype", skintype);
                        intent.putExtra("zipURL", zipURL);
                        intent.putExtra("classType", classType);
                        startActivity(intent);
                        finish();
                    }
                    return views.get(position);
                }

            };
            mTabPager.setAdapter(mPagerAdapter);
        } else {
            // Offline start ends with this toast. No request is posted and the pager gets no
            // adapter.
            MyToast.makeText(StudentEnterTranscriptActivity.this,
                    Gravity.CENTER, "网络链接异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Sets the teacher audio bar's width to a fixed pixel value picked from the recording length
     * and screenWidth. Example on a 1080 or 720 screen: time 45 falls in [three,four) = [40,60)
     * and gets 280. On a 480 screen the same time gets 220. Times below one, and screen widths
     * other than the five listed, leave the width unchanged.
     */
    public void PracticeEzongAudio(Long time) {
        try {
            if (screenWidth == 1080 || screenWidth == 720) {
                if (time >= one && time < two) {
                    ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo
                            .getLayoutParams();
                    params.width = 160;
                    Practice_thin_threes_ezong_right_bo.setLayoutParams(params);
                } else if (time >= two && time < three) {
                    ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo
                            .getLayoutParams();
                    params.width = 220;
                    Practice_thin_threes_ezong_right_bo.setLayoutParams(params);
                } else if (time >= three && time < four) {
                    ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo
                            .getLayoutParams();
                    params.width = 280;
                    Practice_thin_threes_ezong_right_bo.setLayoutParams(params);
                } else if (time >= four && time < five) {
                    ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo
                            .getLayoutParams();
                    params.width = 340;
                    Practice_thin_threes_ezong_right_bo.setLayoutParams(params);

                } else if (time >= five) {
                    ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo
                            .getLayoutParams();
                    params.width = 400;
                    Practice_thin_threes_ezong_right_bo.setLayoutParams(params);
                }
            } else if (screenWidth == 480 || screenWidth == 320
                    || screenWidth == 240) {
                // Narrower screens use smaller widths, from 140 to 300 in steps of 40, against 160
                // to 400 in steps of 60 above.
                if (time >= one && time < two) {
                    ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo
                            .getLayoutParams();
                    params.width = 140;
                    Practice_thin_threes_ezong_right_bo.setLayoutParams(params);
                } else if (time >= two && time < three) {
                    ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo
                            .getLayoutParams();
                    params.width = 180;
                    Practice_thin_threes_ezong_right_bo.setLayoutParams(params);
                } else if (time >= three && time < four) {
                    ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo
                            .getLayoutParams();
                    params.width = 220;
                    Practice_thin_threes_ezong_right_bo.setLayoutParams(params);
                } else if (time >= four && time < five) {
                    ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo
                            .getLayoutParams();
                    params.width = 260;
                    Practice_thin_threes_ezong_right_bo.setLayoutParams(params);

                } else if (time >= five) {
                    ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo
                            .getLayoutParams();
                    params.width = 300;
                    Practice_thin_threes_ezong_right_bo.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            // Any exception, such as the bar view not yet being inflated, is printed and the width
            // stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Restyles the three tab titles and reloads the selected page's data each time a page becomes
     * selected. Scroll and scroll-state callbacks do nothing.
     */
    @SuppressLint("ResourceAsColor")
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // arg0 is the selected page index, 0 to 2, matching the order of views.
            switch (arg0) {
                case 0:
                    student_entertranscript_one
                            .setTextColor(Color.parseColor("#23debf"));
                    student_entertranscript_two.setTextColor(Color.parseColor("#959595"));
                    student_entertranscript_three
                            .setTextColor(Color.parseColor("#959595"));
                    student_entertranscript_one.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 15);
                    student_entertranscript_two.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 12);
                    student_entertranscript_three.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 12);
                    // Before reloading, any question audio still playing from the three list
                    // adapters is stopped. Each adapter and its player is null-checked first.
                    if (practiceyhinOneandTwo != null) {
                        if (practiceyhinOneandTwo.csra != null) {
                            practiceyhinOneandTwo.csra.stopPlayQuestion();
                        }
                    }
                    if (practiceyhinthree != null) {
                        practiceyhinthree.stopPlayQuestion();
                    }
                    if (practiceyhinthrees != null) {
                        if (practiceyhinthrees.csra != null) {
                            practiceyhinthrees.csra.stopPlayQuestion();
                        }
                    }
                    // partdb is closed and reopened, and the DaoMaster, session and DAO are
                    // rebuilt on the new connection. The query below therefore runs on a fresh
                    // connection, and only one connection is kept in the field.
                    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                            StudentEnterTranscriptActivity.this.getBaseContext(),
                            "answer", null);
                    partdb.close();
                    partdb = helper.getWritableDatabase();
                    daoMaster = new DaoMaster(partdb);
                    daoSession = daoMaster.newSession();
                    partDao = daoSession.getNoteDao();
                    String level = "1";
                    Cursor cursor = partdb.rawQuery("select REFTEXT,SCORE from "
                                    + partDao.getTablename()
                                    + " where partid = ? and level = ? and topicid = ? and USERID=?",
                            new String[]{partid, level, topic,String.valueOf(SharedPreferenceUtil.getUserId())});
                    // Same check as in onCreate, for level 1: the literal comparison always holds,
                    // so only the row count decides.
                    if (level == "1" && cursor.getCount() == 0) {
                        student_enter_listone_no.setText("\u4f60\u8fd8\u6ca1\u6709\u95ef\u8fc7\u6b64\u5173\u5361\uff01");
                        student_enter_listone_no.setVisibility(View.VISIBLE);
                    } else {
                        student_enter_listone.setSelector(new ColorDrawable(0));
                        practiceyhinOneandTwo = new PracticeThinListAdapter(
                                StudentEnterTranscriptActivity.this, getPartEntity(level),
                                sap);
                        student_enter_listone.setAdapter(practiceyhinOneandTwo);
                    }
                    cursor.close();
                    break;
                // Mirrors case 0 for the level-2 list, using the local levels string and the
                // second page's views.
                case 1:
                    student_entertranscript_two
                            .setTextColor(Color.parseColor("#23debf"));
                    student_entertranscript_one
                            .setTextColor(Color.parseColor("#959595"));
                    student_entertranscript_three
                            .setTextColor(Color.parseColor("#959595"));
                    student_entertranscript_one.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 12);
                    student_entertranscript_two.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 15);
                    student_entertranscript_three.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 12);
                    if (practiceyhinOneandTwo != null) {
                        if (practiceyhinOneandTwo.csra != null) {
                            practiceyhinOneandTwo.csra.stopPlayQuestion();
                        }
                    }
                    if (practiceyhinthree != null) {
                        practiceyhinthree.stopPlayQuestion();
                    }
                    if (practiceyhinthrees != null) {
                        if (practiceyhinthrees.csra != null) {
                            practiceyhinthrees.csra.stopPlayQuestion();
                        }
                    }
                    DaoMaster.DevOpenHelper helpertwo = new DaoMaster.DevOpenHelper(
                            StudentEnterTranscriptActivity.this.getBaseContext(),
                            "answer", null);
                    partdb.close();
                    partdb = helpertwo.getWritableDatabase();
                    daoMaster = new DaoMaster(partdb);
                    daoSession = daoMaster.newSession();
                    partDao = daoSession.getNoteDao();
                    String levels = "2";
                    Cursor cursors = partdb.rawQuery("select REFTEXT,SCORE from "
                                    + partDao.getTablename()
                                    + " where partid = ? and level = ? and topicid = ? and USERID=?",
                            new String[]{partid, levels, topic,String.valueOf(SharedPreferenceUtil.getUserId())});
                    if (levels == "2" && cursors.getCount() == 0) {
                        student_enter_listtwo_no.setText("\u4f60\u8fd8\u6ca1\u6709\u95ef\u8fc7\u6b64\u5173\u5361\uff01");
                        student_enter_listtwo_no.setVisibility(View.VISIBLE);
                    } else {
                        student_enter_listtwo.setSelector(new ColorDrawable(0));
                        // practiceyhinOneandTwo now points to the level-2 adapter. The stop calls
                        // above therefore reach only whichever of the first two lists was built
                        // last.
                        practiceyhinOneandTwo = new PracticeThinListAdapter(
                                StudentEnterTranscriptActivity.this,
                                getPartEntity(levels), sap);
                        student_enter_listtwo.setAdapter(practiceyhinOneandTwo);
                    }
                    cursors.close();
                    break;
                case 2:
                    student_entertranscript_three
                            .setTextColor(Color.parseColor("#23debf"));
                    student_entertranscript_one
                            .setTextColor(Color.parseColor("#959595"));
                    student_entertranscript_two
                            .setTextColor(Color.parseColor("#959595"));
                    student_entertranscript_one.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 12);
                    student_entertranscript_two.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 12);
                    student_entertranscript_three.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 15);
                    if (practiceyhinOneandTwo != null) {
                        if (practiceyhinOneandTwo.csra != null) {
                            practiceyhinOneandTwo.csra.stopPlayQuestion();
                        }
                    }
                    // With a match already seen and the flag "是", EvaluationyornoTwo is set and
                    // the server is asked again, so the reply fetches the teacher's details.
                    // Otherwise Initialization fills the level-3 recording list from the local
                    // database.
                    if (EvaluationyornoOne == true
                            && ifsubmitteacher.equals("是")) {
                        EvaluationyornoTwo = true;
                        getStrudentInfo();
                    } else {
                        Initialization();
                    }
                    break;
            }
        }
    }

    /**
     * 头标点击监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Action code fixed at construction: 0 to 2 switch tabs, 4 toggles the overall comment
         * panel, 5 plays or stops the teacher's audio, 6 leaves the screen and 7 starts a
         * submission.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Indexes 4 to 7 never change the page. Every other index is passed to setCurrentItem.
            if (index != 4 && index != 5 && index != 6 && index != 7) {
                mTabPager.setCurrentItem(index);
            }
            // Index 4 does nothing until TeacherEvaluation has stored both the audio name and the
            // written comment. Either of them may be empty.
            if (index == 4 && teacherurlzong != null && teacherevaluates != null) {
                if (zong == false) {
                    zong = true;
                    // The four combinations of empty and non-empty audio name and comment text
                    // decide which of the text row, the audio bar and their icons are shown.
                    // Example: audio "" with comment "Good" shows only the text row and the text
                    // icon.
                    if (teacherurlzong.length() == 0 && teacherevaluates.length() != 0) {
                        Practice_thin_threes_ezong_right_text.setText(teacherevaluates);
                        Practice_thin_threes_ezong_right_text.setVisibility(View.VISIBLE);
                        Practice_thin_threes_ezong_right_bo.setVisibility(View.GONE);
                        Practice_thin_threes_e_wen.setVisibility(View.VISIBLE);
                        Practice_thin_threes_e_yin.setVisibility(View.GONE);
                        Practice_thin_threes_ezong_rights.setVisibility(View.GONE);
                        Practice_thin_threes_ezong_right.setVisibility(View.VISIBLE);
                        Practice_thin_threes_ezong_right_bos.setVisibility(View.VISIBLE);

                    } else if (teacherurlzong.length() != 0 && teacherevaluates.length() == 0) {
                        // teacherurllengths must hold a whole number. Long.valueOf throws
                        // NumberFormatException on anything else, and nothing here catches it.
                        PracticeEzongAudio(Long.valueOf(teacherurllengths));
                        Practice_thin_threes_ezong_right_botext.setText(TimeUtils
                                .formatDuringDisplay(Long.valueOf(teacherurllengths)));
                        Practice_thin_threes_ezong_right_bo.setVisibility(View.VISIBLE);
                        Practice_thin_threes_ezong_right_botext.setVisibility(View.VISIBLE);
                        Practice_thin_threes_ezong_right_text.setVisibility(View.GONE);
                        Practice_thin_threes_e_wen.setVisibility(View.GONE);
                        Practice_thin_threes_e_yin.setVisibility(View.VISIBLE);
                        Practice_thin_threes_ezong_rights.setVisibility(View.VISIBLE);
                        Practice_thin_threes_ezong_right.setVisibility(View.GONE);
                        Practice_thin_threes_ezong_right_bos.setVisibility(View.VISIBLE);
                    }
                    if (teacherurlzong.length() == 0 && teacherevaluates.length() == 0) {
                        Practice_thin_threes_ezong_right_bo.setVisibility(View.GONE);
                        Practice_thin_threes_ezong_right_text.setVisibility(View.GONE);
                        Practice_thin_threes_e_wen.setVisibility(View.GONE);
                        Practice_thin_threes_e_yin.setVisibility(View.GONE);
                        Practice_thin_threes_ezong_rights.setVisibility(View.GONE);
                        Practice_thin_threes_ezong_right.setVisibility(View.GONE);
                        Practice_thin_threes_ezong_right_bos.setVisibility(View.GONE);
                    }
                    if (teacherurlzong.length() != 0 && teacherevaluates.length() != 0) {
                        PracticeEzongAudio(Long.valueOf(teacherurllengths));
                        Practice_thin_threes_ezong_right_bos.setVisibility(View.VISIBLE);
                        Practice_thin_threes_ezong_right_text.setText(teacherevaluates);
                        Practice_thin_threes_ezong_right_botext.setVisibility(View.VISIBLE);
                        Practice_thin_threes_ezong_right_botext.setText(TimeUtils
                                .formatDuringDisplay(Long.valueOf(teacherurllengths)));
                        Practice_thin_threes_ezong_right_bo.setVisibility(View.VISIBLE);
                        Practice_thin_threes_ezong_right_text.setVisibility(View.VISIBLE);
                        Practice_thin_threes_ezong_rights.setVisibility(View.VISIBLE);
                        Practice_thin_threes_ezong_right.setVisibility(View.VISIBLE);
                        Practice_thin_threes_e_wen.setVisibility(View.VISIBLE);
                        Practice_thin_threes_e_yin.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A second tap collapses the panel by hiding its three containers, whichever
                    // branch expanded it.
                    zong = false;
                    Practice_thin_threes_ezong_right_bos.setVisibility(View.GONE);
                    Practice_thin_threes_ezong_right.setVisibility(View.GONE);
                    Practice_thin_threes_ezong_rights.setVisibility(View.GONE);
                }
            }
            // Index 5 toggles playback: the first tap starts the ripple animation and plays the
            // file, and the next tap stops both. With an empty audio name the flag is still set,
            // so the next tap runs the stop branch.
            if (index == 5) {
                if (tyesorno == false) {
                    tyesorno = true;
                    if (teacherurlzong.length() != 0) {
                        apAnimation
                                .AudioPlayerAnimationTeacher(
                                        Practice_thin_threes_ezong_saperture1,
                                        Practice_thin_threes_ezong_saperture2,
                                        Practice_thin_threes_ezong_saperture3);
                        // Local file path: root, then partid-3-PRACTICETHINID, then temp, then the
                        // audio name, joined by File.separator. Example: partid "2" and
                        // PRACTICETHINID "15" give root/2-3-15/temp/name.
                        String path = StorageUtils
                                .getThroughPerformanceRootPath(StudentEnterTranscriptActivity.this)
                                + File.separator
                                + partid
                                + "-"
                                + "3"
                                + "-"
                                + SharedPreferenceUtil.getPRACTICETHINID()
                                + File.separator + "temp" + File.separator
                                + teacherurlzong.toString();
                        // QuestionCallback4Playmn clears tyesorno when the player reports a stop,
                        // so the next tap plays again.
                        tAudioPlayers.play(path, new QuestionCallback4Playmn());
                    }
                } else {
                    apAnimation.AudioPlayerAnimationTeacherEel();
                    stopTPlayQuestion();
                    tyesorno = false;
                }
            }

            // Index 6 stops every player this screen may have started, then returns to
            // StudentPracticeThinActivity with the topic extras and finishes.
            if (index == 6) {
                CollectionAnswerAudioPlayerUtils caa = new CollectionAnswerAudioPlayerUtils(
                        StudentEnterTranscriptActivity.this, topic, "aa");
                caa.stopPlayQuestion();
                stopTPlayQuestion();
                if (practiceyhinthreeMark == true) {
                    practiceyhinthree.stopPlayQuestion();
                }
                Intent intent = new Intent(StudentEnterTranscriptActivity.this,
                        StudentPracticeThinActivity.class);
                intent.putExtra("topid", topic);
                intent.putExtra("classType", classType);
                intent.putExtra("skintype", skintype);
                intent.putExtra("zipURL", zipURL);
                startActivity(intent);
                finish();
            }
            // Index 7 starts the submission chain by calling the balance runnable's run directly,
            // unless a submission is already in progress.
            if (index == 7) {
                if (Clickfailure == false) {
                    rechargeGetInfo = new StudentRechargeSurplus();
                    rechargeGetInfo.run();

                }
            }
        }
    }

    /**
     * Fills the level-3 page's expandable list from the local level-3 answer rows. It uses views
     * found in the recording-list layout by getStrudentInfo, so it works only after a reply has
     * inflated viewthree.
     */
    public void Initialization() {
        try {
            // Returns every column of this user's level-3 rows for the topic and part.
            Cursor cursoritem = partdb.rawQuery("select * from "
                            + partDao.getTablename()
                            + " where partid = ? and level = ? and topicid = ? and USERID=?",
                    new String[]{partid, "3", topic,String.valueOf(SharedPreferenceUtil.getUserId())});
            if (cursoritem.getCount() != 0) {
                group_list = new ArrayList<Map<String, Object>>();
                grouplist = new ArrayList<Map<String, Object>>();
                cursoritem.moveToFirst();
                // First pass: one group map per row, holding its QUESTIONTEXT under "questtext".
                while (!cursoritem.isAfterLast()) {
                    int questtextsIndex = cursoritem
                            .getColumnIndex("QUESTIONTEXT");
                    String questtext = cursoritem.getString(questtextsIndex);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("questtext", questtext);
                    group_list.add(map);
                    cursoritem.moveToNext();
                }
                // Second pass: for each group the cursor is rewound, and child maps with "time"
                // (LONGTIME) and "recordpath" (AUDIOURL) are built from the rows and stored under
                // "child".
                for (int i = 0; i < group_list.size(); i++) {
                    Map<String, Object> map = group_list.get(i);
                    item_list = new ArrayList<Map<String, Object>>();
                    cursoritem.moveToFirst();
                    while (!cursoritem.isAfterLast()) {
                        Map<String, Object> mapitem = new HashMap<String, Object>();
                        int timeIndex = cursoritem.getColumnIndex("LONGTIME");
                        String time = cursoritem.getString(timeIndex);
                        int recordpathIndex = cursoritem
                                .getColumnIndex("AUDIOURL");
                        String recordpath = cursoritem
                                .getString(recordpathIndex);
                        mapitem.put("recordpath", recordpath);
                        mapitem.put("time", time);
                        item_list.add(mapitem);
                        cursoritem.moveToNext();
                    }
                    map.put("child", item_list);
                    grouplist.add(map);
                }
                // Clearing practiceyhinthreeMark keeps onPause, back and index 6 from calling
                // practiceyhinthree while this adapter is shown.
                Practice_thin_threes.setVisibility(View.VISIBLE);
                Practice_thin_threelist.setGroupIndicator(null);
                practiceyhinthreeMark = false;
                practiceyhinthrees = new PracticeThinThreeListAdapter(
                        StudentEnterTranscriptActivity.this, grouplist,
                        Practice_thin_threelist, topic, screenWidth);
                Practice_thin_threelist.setAdapter(practiceyhinthrees);
            } else {
                // With no level-3 rows, the placeholder row and text are shown and the list
                // container is hidden.
                student_enter_listthree_nor = (RelativeLayout) viewthree
                        .findViewById(R.id.student_enter_listthree_nor);
                student_enter_listthree_nor.setVisibility(View.VISIBLE);
                student_enter_listthree_no.setText("\u4f60\u8fd8\u6ca1\u6709\u95ef\u8fc7\u6b64\u5173\u5361\uff01");
                student_enter_listthree_no.setVisibility(View.VISIBLE);
                Practice_thin_threes.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception, including one from a view that is not yet inflated, is printed and
            // the page is left as it was.
            e.printStackTrace();
        }
    }

    /**
     * Builds one map per matching answer row with the keys "answer" (REFTEXT), "score" and
     * "recordpath" (AUDIOURL), then stores the list in group_list and returns it. Callers here run
     * it only after a count check. On zero rows group_list is not reassigned, and the method
     * returns whatever the field last held.
     */
    public List<Map<String, Object>> getPartEntity(String level) {
        new ArrayList<Map<String, Object>>();
        Cursor cursor = partdb.rawQuery("select * from "
                        + partDao.getTablename()
                        + " where partid = ? and level = ? and topicid = ? and USERID=?",
                new String[]{partid, level, topic,String.valueOf(SharedPreferenceUtil.getUserId())});
        if (cursor.getCount() != 0) {
            group_list = new ArrayList<Map<String, Object>>();
            grouplist = new ArrayList<Map<String, Object>>();
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                int answerIndex = cursor.getColumnIndex("REFTEXT");
                String answer = cursor.getString(answerIndex);
                int scoreIndex = cursor.getColumnIndex("SCORE");
                // SCORE is read as a float and turned into text, so a stored 6 becomes "6.0" and
                // 6.5 stays "6.5".
                String score = String.valueOf(cursor.getFloat(scoreIndex));
                int recordpathIndex = cursor.getColumnIndex("AUDIOURL");
                String recordpath = cursor.getString(recordpathIndex);

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("answer", answer);
                map.put("score", score);
                map.put("recordpath", recordpath);
                group_list.add(map);
                cursor.moveToNext();
            }
        }
        return group_list;
    }

    /**
     * Returns true only when the teacher player existed and was playing, after stopping it.
     * Otherwise nothing changes and it returns false.
     */
    public boolean stopTPlayQuestion() {
        boolean b = false;
        if (tAudioPlayers != null && tAudioPlayers.isPlaying()) {
            tAudioPlayers.stop();
            b = true;
        }
        return b;
    }

    /**
     * Playback callback for the teacher's overall audio. Only onStop does any work.
     */
    private class QuestionCallback4Playmn implements AudioPlayer.Callback4Play {

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(float percent) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onStop() {
            // Clearing tyesorno and stopping the animation keeps index 5's toggle in step whenever
            // the player reports a stop.
            tyesorno = false;
            apAnimation.AudioPlayerAnimationTeacherEel();
        }

    }

    /**
     * 获取学生的待评价列表并更新实战页
     */
    @SuppressLint("NewApi")
    private void getStrudentInfo() {
        // Offline, only an alert is shown and no request is sent.
        if (NetWorkUtils.getNetType() == NetWorkUtils.CONNECTON_NO_NET) {
            new AlertDialog.Builder(StudentEnterTranscriptActivity.this)
                    .setTitle("网络异常").setMessage("无网络链接,请链接网络再试")
                    .setPositiveButton("确定", null).show();
        } else {
            // useid is kept in a field because the reply copies it into the stored message record.
            useid = SharedPreferenceUtil.getUserId();
            StudentInfoApi studentInfoApi = null;
            try {
                // Anonymous StudentInfoApi subclass whose callbacks do all the work. Call at the
                // end sends it as a POST.
                studentInfoApi = new StudentInfoApi(
                        StudentEnterTranscriptActivity.this, useid) {
                    @Override
                    public void onStart() {
                        // onStart arms the timer helper with this activity and the shared dialog,
                        // then shows the dialog with its loading text.
                        timeh.TimerhandlerUtils(StudentEnterTranscriptActivity.this,
                                dialog);
                        CustomCircleProgressDialog.setContext("加载中");
                        dialog.show();
                    }

                    @Override
                    public void onFinish() {

                    }

                    // onSuccess walks the waiting list and rebuilds the views list with the third
                    // page that fits this part's state. Every branch hides the dialog, and the
                    // method ends by sending message 2 to the timer helper's handler.
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse, EvaluationEntity typeValue) {
                        // 请求成功
                        if (typeValue.getWaitingList() != null
                                && typeValue.getWaitingList().size() > 0) {
                            // The loop always runs to the end of the list. A match does not stop
                            // it, so several entries can each act in turn.
                            for (int i = 0; i < typeValue.getWaitingList()
                                    .size(); i++) {
                                // Each entry's part, topic id, topic name and teacher icon are
                                // read with toString, so a null field in any entry throws.
                                String part = typeValue.getWaitingList().get(i)
                                        .getPart().toString();
                                String topid = typeValue.getWaitingList()
                                        .get(i).getTopicid().toString();
                                String classtype = typeValue.getWaitingList()
                                        .get(i).getTopicname().toString();
                                // Every entry overwrites teachericon, matched or not, so it holds
                                // the most recent entry's value. TeacherEvaluation reads it for
                                // both avatar views.
                                teachericon = typeValue.getWaitingList().get(i)
                                        .getTeacherurl().toString();
                                // An entry matches when its part, topic id and topic name equal
                                // this screen's partid, topic and classType, and the stored user
                                // evaluation key is "0". Any other entry goes to the else branch
                                // at the end of the loop body.
                                if (part.equals(partid)
                                        && topid.equals(topic)
                                        && classtype.equals(classType)
                                        && SharedPreferenceUtil
                                        .getKeyUserEvaluation().toString()
                                        .equals("0")) {
                                    // ifsubmitteacher starts as "" and is assigned only from the
                                    // cursor, so this test fails only when the checkpoint column
                                    // held null.
                                    if (ifsubmitteacher != null) {
                                        EvaluationyornoOne = true;
                                        // The first matching reply builds the third page once and
                                        // clears EvaluationyornoThree. Later matches take the
                                        // rebuild branch instead.
                                        if (EvaluationyornoThree == true) {
                                            EvaluationyornoThree = false;
                                            if (EvaluationyornoOne == true
                                                    && ifsubmitteacher
                                                    .equals("是")) {
                                                // 加载确认评分布局
                                                viewthreeEvaluation = mLi
                                                        .inflate(
                                                                R.layout.student_enter_transcript_three_evaluation,
                                                                null);
                                                // Submitted state: the evaluation layout's views are
                                                // looked up for TeacherEvaluation and for indexes 4
                                                // and 5. The panel, the list and Prompt start hidden
                                                // until the teacher's details arrive.
                                                Practice_thin_threes_elist = (ExpandableListView) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_elist);
                                                Practice_thin_threes_e_wen = (ImageView) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_e_wen);
                                                Practice_thin_threes_e_zong = (RelativeLayout) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_e_zong);
                                                Practice_thin_threes_e_yin = (ImageView) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_e_yin);
                                                Practice_thin_threes_e_bit = (TextView) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_e_bit);
                                                Practice_thin_threes_ezong_saperture1 = (ImageView) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_ezong_saperture1);
                                                Practice_thin_threes_ezong_saperture2 = (ImageView) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_ezong_saperture2);
                                                Practice_thin_threes_ezong_saperture3 = (ImageView) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_ezong_saperture3);
                                                Practice_thin_threes_ezong_right_botext = (TextView) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_ezong_right_botext);
                                                Practice_thin_threes_e = (RelativeLayout) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_e);
                                                Practice_thin_threes_ezong_right_bo = (RelativeLayout) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_ezong_right_bo);
                                                Practice_thin_threes_ezong_right = (RelativeLayout) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_ezong_right);
                                                Practice_thin_threes_ezong_rights = (RelativeLayout) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_ezong_rights);
                                                Practice_thin_threes_ezong_right_text = (TextView) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_ezong_right_text);
                                                Practice_thin_threes_ezong_right_img = (RoundedImageView) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_ezong_right_img);
                                                Practice_thin_threes_ezong_right_imgs = (RoundedImageView) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_ezong_right_imgs);
                                                Prompt = (TextView) viewthreeEvaluation
                                                        .findViewById(R.id.Prompt);
                                                Practice_thin_threes_ezong_right_bos = (TextView) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_ezong_right_bos);
                                                Practice_thin_threes_ezong_right_boss = (TextView) viewthreeEvaluation
                                                        .findViewById(R.id.Practice_thin_threes_ezong_right_boss);
                                                Practice_thin_threes_ezong_right
                                                        .setVisibility(View.GONE);
                                                Practice_thin_threes_ezong_rights
                                                        .setVisibility(View.GONE);
                                                Practice_thin_threes_e_zong
                                                        .setVisibility(View.GONE);
                                                Practice_thin_threes_elist
                                                        .setVisibility(View.GONE);
                                                Prompt.setVisibility(View.GONE);
                                                // Practice_thin_threes_e toggles the overall comment
                                                // panel, and the audio bar toggles playback.
                                                Practice_thin_threes_e
                                                        .setOnClickListener(new MyOnClickListener(
                                                                4));
                                                Practice_thin_threes_ezong_right_bo
                                                        .setOnClickListener(new MyOnClickListener(
                                                                5));
                                            } else {
                                                // Not yet submitted: inflates the recording-list
                                                // layout, whose submit button carries index 7.
                                                viewthree = mLi
                                                        .inflate(
                                                                R.layout.student_enter_transcript_threes,
                                                                null);
                                                Practice_thin_threelist = (ExpandableListView) viewthree
                                                        .findViewById(R.id.Practice_thin_threelist);
                                                student_enter_listthree_no = (TextView) viewthree
                                                        .findViewById(R.id.student_enter_listthree_no);
                                                Practice_thin_three_text = (TextView) viewthree
                                                        .findViewById(R.id.Practice_thin_three_text);
                                                Practice_thin_threes = (RelativeLayout) viewthree
                                                        .findViewById(R.id.Practice_thin_threes);
                                                Practice_thin_three_bit = (TextView) viewthree
                                                        .findViewById(R.id.Practice_thin_three_bit);
                                                student_enter_listthree_no
                                                        .setVisibility(View.INVISIBLE);
                                                Practice_thin_three_bit
                                                        .setOnClickListener(new MyOnClickListener(
                                                                7));
                                                // The text and button follow two values. A stored
                                                // user evaluation key of "1" together with "是" shows
                                                // the already-submitted text and hides the button.
                                                // Any other non-empty flag shows the invitation text
                                                // and the button. A null or empty flag hides the
                                                // list and shows an empty Prompt.
                                                if (ifsubmitteacher != null
                                                        && !ifsubmitteacher
                                                        .isEmpty()) {
                                                    if (SharedPreferenceUtil
                                                            .getKeyUserEvaluation()
                                                            .toString()
                                                            .equals("1")
                                                            && ifsubmitteacher
                                                            .equals("是")) {
                                                        Practice_thin_three_text
                                                                .setText("你的回答已提交，请等待老师评价！");
                                                        Practice_thin_three_bit
                                                                .setVisibility(View.INVISIBLE);
                                                    } else if (!ifsubmitteacher
                                                            .equals("")) {
                                                        Practice_thin_three_text
                                                                .setText("提交你的回答给老师吧~会有很大提高哦~");
                                                        Practice_thin_three_bit
                                                                .setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    Practice_thin_threes
                                                            .setVisibility(View.GONE);
                                                    Practice_thin_threelist
                                                            .setVisibility(View.GONE);
                                                    Prompt = (TextView) viewthree
                                                            .findViewById(R.id.Prompt);
                                                    Prompt.setText("");
                                                    Prompt.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            // The third slot takes the page built above. That is
                                            // the evaluation layout when a match was seen and the
                                            // flag is "是", and the recording list otherwise.
                                            views = new ArrayList<View>();
                                            views.add(viewone);
                                            views.add(viewtwo);
                                            if (EvaluationyornoOne == true
                                                    && ifsubmitteacher
                                                    .equals("是")) {
                                                views.add(viewthreeEvaluation);
                                            } else {
                                                views.add(viewthree);
                                            }
                                            if (dialog != null
                                                    && dialog.isShowing()) {
                                                dialog.hide();
                                            }
                                        } else {
                                            // Later matching replies always inflate a fresh
                                            // recording-list layout. The views list still takes
                                            // viewthreeEvaluation when the flag is "是", so the
                                            // evaluation page built by the first reply stays in
                                            // place.
                                            viewthree = mLi
                                                    .inflate(
                                                            R.layout.student_enter_transcript_threes,
                                                            null);
                                            Practice_thin_threelist = (ExpandableListView) viewthree
                                                    .findViewById(R.id.Practice_thin_threelist);
                                            student_enter_listthree_no = (TextView) viewthree
                                                    .findViewById(R.id.student_enter_listthree_no);
                                            Practice_thin_three_text = (TextView) viewthree
                                                    .findViewById(R.id.Practice_thin_three_text);
                                            Practice_thin_threes = (RelativeLayout) viewthree
                                                    .findViewById(R.id.Practice_thin_threes);
                                            Practice_thin_three_bit = (TextView) viewthree
                                                    .findViewById(R.id.Practice_thin_three_bit);
                                            student_enter_listthree_no
                                                    .setVisibility(View.INVISIBLE);
                                            Practice_thin_three_bit
                                                    .setOnClickListener(new MyOnClickListener(7));
                                            if (ifsubmitteacher != null
                                                    && !ifsubmitteacher.isEmpty()) {
                                                if (SharedPreferenceUtil
                                                        .getKeyUserEvaluation()
                                                        .toString().equals("1")
                                                        && ifsubmitteacher
                                                        .equals("是")) {
                                                    Practice_thin_three_text
                                                            .setText("你的回答已提交，请等待老师评价！");
                                                    Practice_thin_three_bit
                                                            .setVisibility(View.INVISIBLE);
                                                } else if (!ifsubmitteacher
                                                        .equals("")) {
                                                    Practice_thin_three_text
                                                            .setText("提交你的回答给老师吧~会有很大提高哦~");
                                                    Practice_thin_three_bit
                                                            .setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                Practice_thin_threes
                                                        .setVisibility(View.GONE);
                                                Practice_thin_threelist
                                                        .setVisibility(View.GONE);
                                                Prompt = (TextView) viewthree
                                                        .findViewById(R.id.Prompt);
                                                Prompt.setText("");
                                                Prompt.setVisibility(View.VISIBLE);
                                            }
                                            views = new ArrayList<View>();
                                            views.add(viewone);
                                            views.add(viewtwo);
                                            if (EvaluationyornoOne == true
                                                    && ifsubmitteacher
                                                    .equals("是")) {
                                                views.add(viewthreeEvaluation);
                                            } else {
                                                views.add(viewthree);
                                            }
                                            if (dialog != null
                                                    && dialog.isShowing()) {
                                                dialog.hide();
                                            }
                                        }
                                        if (dialog != null
                                                && dialog.isShowing()) {
                                            dialog.hide();
                                        }
                                        // The detail fetch runs only after tab 2 has set
                                        // EvaluationyornoTwo with the flag "是". levels comes from
                                        // the matched entry, and a null or empty level skips the
                                        // fetch.
                                        if (EvaluationyornoTwo == true
                                                && ifsubmitteacher
                                                .equals("是")) {
                                            levels = typeValue.getWaitingList()
                                                    .get(i).getLevel();
                                            if (levels != null && !levels.isEmpty()) {
                                                // Checks whether this user's level-3 submission for
                                                // the topic and part is already recorded locally.
                                                Cursor cursor = MessageRecorddb
                                                        .rawQuery(
                                                                "select * from "
                                                                        + MessageRecordDao
                                                                        .getTablename()
                                                                        + " where TOPICID = ? and  PART=? and LEVEL=? and USERID=?",
                                                                new String[]{
                                                                        topic,
                                                                        partid,
                                                                        "3", String.valueOf(SharedPreferenceUtil.getUserId())});
                                                if (cursor.getCount() == 0) {
                                                    // No record yet, so the reply entity itself is
                                                    // filled in and saved. Its id is partid-3-topic; for
                                                    // partid "2" and topic "17" that is "2-3-17".
                                                    typeValue
                                                            .setId(partid
                                                                    + "-"
                                                                    + "3"
                                                                    + "-"
                                                                    + topic);
                                                    typeValue
                                                            .setPart(partid);
                                                    typeValue.setLevel("3");
                                                    typeValue
                                                            .setHissn(typeValue
                                                                    .getWaitingList()
                                                                    .get(i)
                                                                    .getHissn());
                                                    typeValue.setTopicid(topic);
                                                    typeValue
                                                            .setWaitingid(typeValue
                                                                    .getWaitingList()
                                                                    .get(i)
                                                                    .getWaitingid());
                                                    typeValue.setUseid(useid);
                                                    typeValue.setScore(typeValue.getWaitingList()
                                                            .get(i).getScore());
                                                    // The filled entity is written through the
                                                    // message-record DAO's insertOrReplace.
                                                    MessageRecordDao
                                                            .insertOrReplace(typeValue);
                                                    // The helper then receives the entry's waiting id
                                                    // and hissn, with level "3", the topic and partid.
                                                    studnetthreeutils
                                                            .getStrudentInfo(
                                                                    typeValue
                                                                            .getWaitingList()
                                                                            .get(i)
                                                                            .getWaitingid(),
                                                                    StudentEnterTranscriptActivity.this,
                                                                    "3",
                                                                    topic,
                                                                    partid,
                                                                    typeValue
                                                                            .getWaitingList()
                                                                            .get(i)
                                                                            .getHissn());
                                                    // The whole request is sent again. On that reply the
                                                    // record exists, so the other branch runs, and it
                                                    // does not call getStrudentInfo.
                                                    getStrudentInfo();
                                                    if (dialog != null
                                                            && dialog.isShowing()) {
                                                        dialog.hide();
                                                    }
                                                } else {
                                                    // Record already stored: only the helper is called,
                                                    // with the entry's own hissn and waiting id.
                                                    String hissn = typeValue
                                                            .getWaitingList()
                                                            .get(i).getHissn();
                                                    String waitingid = typeValue
                                                            .getWaitingList()
                                                            .get(i)
                                                            .getWaitingid();
                                                    studnetthreeutils
                                                            .getStrudentInfo(
                                                                    typeValue
                                                                            .getWaitingList()
                                                                            .get(i)
                                                                            .getWaitingid(),
                                                                    StudentEnterTranscriptActivity.this,
                                                                    "3",
                                                                    topic,
                                                                    partid,
                                                                    hissn
                                                            );
                                                    if (dialog != null
                                                            && dialog.isShowing()) {
                                                        dialog.hide();
                                                    }
                                                }
                                                if (dialog != null
                                                        && dialog.isShowing()) {
                                                    dialog.hide();
                                                }
                                            } else {
                                                if (dialog != null
                                                        && dialog.isShowing()) {
                                                    dialog.hide();
                                                }
                                            }
                                            if (dialog != null
                                                    && dialog.isShowing()) {
                                                dialog.hide();
                                            }
                                        }
                                        if (dialog != null
                                                && dialog.isShowing()) {
                                            dialog.hide();
                                        }
                                    }
                                } else {
                                    // Non-matching entries change nothing, except for the last
                                    // entry of the list. If the first-build flag is still set at
                                    // that point, it builds a recording-list third page. When an
                                    // earlier entry matched, EvaluationyornoThree is already false
                                    // and this step is skipped.
                                    if (i == typeValue.getWaitingList().size() - 1
                                            && EvaluationyornoThree == true) {
                                        viewthree = mLi
                                                .inflate(
                                                        R.layout.student_enter_transcript_threes,
                                                        null);
                                        Practice_thin_threelist = (ExpandableListView) viewthree
                                                .findViewById(R.id.Practice_thin_threelist);
                                        student_enter_listthree_no = (TextView) viewthree
                                                .findViewById(R.id.student_enter_listthree_no);
                                        Practice_thin_threes = (RelativeLayout) viewthree
                                                .findViewById(R.id.Practice_thin_threes);
                                        Practice_thin_three_bit = (TextView) viewthree
                                                .findViewById(R.id.Practice_thin_three_bit);
                                        Practice_thin_three_text = (TextView) viewthree
                                                .findViewById(R.id.Practice_thin_three_text);
                                        student_enter_listthree_no
                                                .setVisibility(View.INVISIBLE);
                                        Practice_thin_three_bit
                                                .setOnClickListener(new MyOnClickListener(7));
                                        if (ifsubmitteacher != null
                                                && !ifsubmitteacher.isEmpty()) {
                                            if (SharedPreferenceUtil
                                                    .getKeyUserEvaluation()
                                                    .toString().equals("1")
                                                    && ifsubmitteacher
                                                    .equals("是")) {
                                                Practice_thin_three_text
                                                        .setText("你的回答已提交，请等待老师评价！");
                                                Practice_thin_three_bit
                                                        .setVisibility(View.INVISIBLE);
                                            } else if (!ifsubmitteacher
                                                    .equals("")) {
                                                Practice_thin_three_text
                                                        .setText("提交你的回答给老师吧~会有很大提高哦~");
                                                Practice_thin_three_bit
                                                        .setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            Practice_thin_threes
                                                    .setVisibility(View.GONE);
                                            Practice_thin_threelist
                                                    .setVisibility(View.GONE);
                                            Prompt = (TextView) viewthree
                                                    .findViewById(R.id.Prompt);
                                            Prompt.setText("");
                                            Prompt.setVisibility(View.VISIBLE);
                                        }
                                        views = new ArrayList<View>();
                                        views.add(viewone);
                                        views.add(viewtwo);
                                        views.add(viewthree);
                                        if (dialog != null
                                                && dialog.isShowing()) {
                                            dialog.hide();
                                        }
                                    }
                                }
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.hide();
                            }
                        } else {
                            // Null or empty waiting list: the third page is the recording-list
                            // layout, set up the same way as in the branches above.
                            viewthree = mLi
                                    .inflate(
                                            R.layout.student_enter_transcript_threes,
                                            null);
                            Practice_thin_threelist = (ExpandableListView) viewthree
                                    .findViewById(R.id.Practice_thin_threelist);
                            student_enter_listthree_no = (TextView) viewthree
                                    .findViewById(R.id.student_enter_listthree_no);
                            Practice_thin_threes = (RelativeLayout) viewthree
                                    .findViewById(R.id.Practice_thin_threes);
                            Practice_thin_three_bit = (TextView) viewthree
                                    .findViewById(R.id.Practice_thin_three_bit);
                            Practice_thin_three_text = (TextView) viewthree
                                    .findViewById(R.id.Practice_thin_three_text);
                            student_enter_listthree_no
                                    .setVisibility(View.INVISIBLE);
                            Practice_thin_three_bit
                                    .setOnClickListener(new MyOnClickListener(
                                            7));
                            if (ifsubmitteacher != null
                                    && !ifsubmitteacher.isEmpty()) {
                                if (SharedPreferenceUtil
                                        .getKeyUserEvaluation().toString()
                                        .equals("1")
                                        && ifsubmitteacher.equals("是")) {
                                    Practice_thin_three_text
                                            .setText("你的回答已提交，请等待老师评价！");
                                    Practice_thin_three_bit
                                            .setVisibility(View.INVISIBLE);
                                } else if (!ifsubmitteacher.equals("")) {
                                    Practice_thin_three_text
                                            .setText("提交你的回答给老师吧~会有很大提高哦~");
                                    Practice_thin_three_bit
                                            .setVisibility(View.VISIBLE);
                                }
                            } else {
                                Practice_thin_threes.setVisibility(View.GONE);
                                Practice_thin_threelist
                                        .setVisibility(View.GONE);
                                Prompt = (TextView) viewthree
                                        .findViewById(R.id.Prompt);
                                Prompt.setText("");
                                Prompt.setVisibility(View.VISIBLE);
                            }
                            views = new ArrayList<View>();
                            views.add(viewone);
                            views.add(viewtwo);
                            views.add(viewthree);
                            if (dialog != null && dialog.isShowing()) {
                                dialog.hide();
                            }
                        }
                        // Message 2 goes to the timer helper's own handler, not to pfHandler.
                        timeh.Timehandler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData,
                                          EvaluationEntity typeValue) {
                        // Status 9000 and 9001 are ignored and leave the screen as it is. Any
                        // other status shows a dialog whose button returns to
                        // StudentPracticeThinActivity and finishes this activity.
                        int status = BaseApi.getStatus(rawJsonData);
                        switch (status) {
                            case 9000:
                                break;
                            case 9001:
                                break;
                            default:
                                CustomDialog.Builder builder = new CustomDialog.Builder(
                                        StudentEnterTranscriptActivity.this);
                                builder.setMessage("网络连接超时,连接服务器异常！");
                                builder.setTitle("系统提示");
                                builder.setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                Intent intent = new Intent(
                                                        StudentEnterTranscriptActivity.this,
                                                        StudentPracticeThinActivity.class);
                                                intent.putExtra("topid", topic);
                                                intent.putExtra("skintype",
                                                        skintype);
                                                intent.putExtra("zipURL",
                                                        zipURL);
                                                intent.putExtra("classType",
                                                        classType);
                                                startActivity(intent);
                                                finish();
                                                dialog.dismiss();
                                            }
                                        });
                                builder.create().show();
                                break;
                        }
                    }

                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                    }

                };
            } catch (Exception e) {
                e.printStackTrace();
            }
            studentInfoApi.Call(ApiConst.HTTP_METHOD.POST);
        }
    }

    /**
     * Shows the teacher's evaluation on the third page. An entry with an empty question id holds
     * the overall comment and score, and each other entry holds a per-question comment. It needs
     * the views of the evaluation layout that getStrudentInfo inflated.
     */
    public void TeacherEvaluation(List<EvaluationEntity> Evaluation) {
        if (Evaluation.size() != 0) {
            // Two lookups must both return rows: this user's level-3 answers in the answer
            // database and the level-3 message record.
            Cursor cursorpart = partdb.rawQuery("select   * from "
                            + partDao.getTablename()
                            + " where TOPICID = ? and PARTID= ? and LEVEL= ?  and USERID=?",
                    new String[]{topic, partid, "3",String.valueOf(SharedPreferenceUtil.getUserId())});
            Cursor cursorslelct = MessageRecorddb.rawQuery(
                    "select * from "
                            + MessageRecordDao.getTablename()
                            + " where TOPICID = ? and  PART=? and LEVEL=? and USERID=?",
                    new String[]{topic, partid, "3",String.valueOf(SharedPreferenceUtil.getUserId())});
            // score takes the SCORE of the last record row. The overall entry below overwrites it
            // again, if there is one.
            cursorslelct.moveToFirst();
            while (!cursorslelct.isAfterLast()) {
                int scoreIndex = cursorslelct.getColumnIndex("SCORE");
                score = cursorslelct.getString(scoreIndex);
                cursorslelct.moveToNext();
            }
            // With either lookup empty, the panel and the list are hidden and only the Prompt
            // message is shown.
            if (cursorpart.getCount() == 0 || cursorslelct.getCount() == 0) {
                Prompt.setText("请去历史成绩单查看评价信息");
                Practice_thin_threes_e_zong.setVisibility(View.GONE);
                Practice_thin_threes_elist.setVisibility(View.GONE);
                Prompt.setVisibility(View.VISIBLE);
            } else {
                Practice_thin_threes_e_zong.setVisibility(View.VISIBLE);
                Practice_thin_threes_elist.setVisibility(View.VISIBLE);
                group_list = new ArrayList<Map<String, Object>>();
                group_list_two = new ArrayList<Map<String, Object>>();
                grouplist = new ArrayList<Map<String, Object>>();
                // Each evaluation goes one of two ways depending on its question id.
                for (int j = 0; j < Evaluation.size(); j++) {
                    String qusid = Evaluation.get(j).getQuestionid();
                    String turl = Evaluation.get(j).getTeacherurl();
                    String teacherurllength = Evaluation.get(j)
                            .getTeacherurllength();
                    String teacherevaluate = Evaluation.get(j)
                            .getTeacherevaluate();
                    String teacherscore = Evaluation.get(j).getScore();
                    // An empty question id marks the overall evaluation. Its audio name, length,
                    // text and score go to fields that indexes 4 and 5 read later. A null question
                    // id throws here.
                    if (qusid.length() == 0) {
                        teacherurllengths = teacherurllength;
                        teacherurlzong = turl;
                        teacherevaluates = teacherevaluate;
                        score = teacherscore;
                        ImageUtils.teacherimgSrc(
                                Practice_thin_threes_ezong_right_img,
                                teachericon);

                        ImageUtils.teacherimgSrcText(
                                Practice_thin_threes_ezong_right_imgs,
                                teachericon);
                        // The text and audio icons show which of the comment text and the audio
                        // name are non-empty. With both empty, both icons are hidden.
                        if (teacherurlzong.length() == 0
                                && teacherevaluates.length() != 0) {
                            Practice_thin_threes_e_wen.setVisibility(View.VISIBLE);
                            Practice_thin_threes_e_yin.setVisibility(View.GONE);
                        } else if (teacherurlzong.length() != 0
                                && teacherevaluates.length() == 0) {
                            Practice_thin_threes_e_yin.setVisibility(View.VISIBLE);
                            Practice_thin_threes_e_wen.setVisibility(View.GONE);
                        }
                        if (teacherurlzong.length() == 0
                                && teacherevaluates.length() == 0) {
                            Practice_thin_threes_e_yin.setVisibility(View.GONE);
                            Practice_thin_threes_e_wen.setVisibility(View.GONE);
                        }
                        if (teacherurlzong.length() != 0
                                && teacherevaluates.length() != 0) {
                            Practice_thin_threes_e_yin.setVisibility(View.VISIBLE);
                            Practice_thin_threes_e_wen.setVisibility(View.VISIBLE);
                        }
                        // In the collapsed state the overall row shows the second caption instead
                        // of the first.
                        Practice_thin_threes_ezong_right_bos.setVisibility(View.GONE);
                        Practice_thin_threes_ezong_right_boss
                                .setVisibility(View.VISIBLE);
                        // Only 5, 6, 6.5 and 7 are recognised, with or without ".0" except for
                        // 6.5, and each sets its own text colour. Any other score, such as "5.5",
                        // leaves the previous text and colour.
                        if (score.equals("5") || score.equals("5.0")) {
                            Practice_thin_threes_e_bit.setText("5");
                            Practice_thin_threes_e_bit.setTextColor(Color.parseColor("#ff3f25"));
                        } else if (score.equals("6") || score.equals("6.0")) {
                            Practice_thin_threes_e_bit.setText("6");
                            Practice_thin_threes_e_bit.setTextColor(Color.parseColor("#ffd324"));
                        } else if (score.equals("6.5")) {
                            Practice_thin_threes_e_bit.setText("6.5");
                            Practice_thin_threes_e_bit.setTextColor(Color.parseColor("#00b3e7"));
                        } else if (score.equals("7") || score.equals("7.0")) {
                            Practice_thin_threes_e_bit.setText("7");
                            Practice_thin_threes_e_bit.setTextColor(Color.parseColor("#10c583"));
                        }
                    } else {
                        // Per-question comments are collected together with the shared teacher
                        // icon.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("teacherurllength", teacherurllength);
                        map.put("teacherevaluate", teacherevaluate);
                        map.put("teacherurl", turl);
                        map.put("questionid", qusid);
                        map.put("teachericon", teachericon);
                        group_list_two.add(map);
                    }
                }
                // One group per level-3 answer row, holding its QUESTIONTEXT and QUESTIONID.
                cursorpart.moveToFirst();
                while (!cursorpart.isAfterLast()) {
                    int questiontextIndex = cursorpart
                            .getColumnIndex("QUESTIONTEXT");
                    questiontext = cursorpart.getString(questiontextIndex);
                    int questionidIndex = cursorpart
                            .getColumnIndex("QUESTIONID");
                    String questionid = cursorpart.getString(questionidIndex);
                    Map<String, Object> maps = new HashMap<String, Object>();
                    maps.put("questtext", questiontext);
                    maps.put("questionid", questionid);
                    group_list.add(maps);
                    cursorpart.moveToNext();
                }
                // Every group gets the same per-question list as its children.
                for (int i = 0; i < group_list.size(); i++) {
                    Map<String, Object> map = group_list.get(i);
                    map.put("child", group_list_two);
                    grouplist.add(map);
                }
                Practice_thin_threes_elist.setGroupIndicator(null);
                // Marks practiceyhinthree as built, so onPause, back and index 6 stop its audio.
                practiceyhinthreeMark = true;
                practiceyhinthree = new PracticeThinThreesListAdapter(
                        StudentEnterTranscriptActivity.this, grouplist,
                        Practice_thin_threes_elist, topic, screenWidth,
                        partid);
                Practice_thin_threes_elist.setAdapter(practiceyhinthree);
            }
        } else {
            // Empty evaluation list: the panel and the list are hidden and the Prompt message is
            // shown.
            Practice_thin_threes_e_zong.setVisibility(View.GONE);
            Practice_thin_threes_elist.setVisibility(View.GONE);
            Prompt.setText("请去历史成绩单查看评价信息");
            Prompt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. The players are stopped and StudentPracticeThinActivity
        // is started afterwards, then finish is called.
        super.onBackPressed();
        // A new CollectionAnswerAudioPlayerUtils is built only to call its stopPlayQuestion, and
        // the instance is not kept.
        CollectionAnswerAudioPlayerUtils caa = new CollectionAnswerAudioPlayerUtils(
                this, topic, "aa");
        caa.stopPlayQuestion();
        stopTPlayQuestion();
        if (practiceyhinthreeMark == true) {
            practiceyhinthree.stopPlayQuestion();
        }
        Intent intent = new Intent(StudentEnterTranscriptActivity.this,
                StudentPracticeThinActivity.class);
        intent.putExtra("topid", topic);
        intent.putExtra("skintype", skintype);
        intent.putExtra("zipURL", zipURL);
        intent.putExtra("classType", classType);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPause() {
        // Stops the players when the screen leaves the foreground. practiceyhinthree is touched
        // only once TeacherEvaluation has built it.
        super.onPause();
        if (practiceyhinthreeMark == true) {
            practiceyhinthree.stopPlayQuestion();
        }
        CollectionAnswerAudioPlayerUtils caa = new CollectionAnswerAudioPlayerUtils(
                this, topic, "aa");
        caa.stopPlayQuestion();
        stopTPlayQuestion();

    }

    /*************************************************************************/
    /*
     * 开始上传数据
     */
    /*************************************************************************/

    public JSONArray getCheckPointInfo(Cursor cursor) {
        // Turns each checkpoint row into an object with userid, levelid, status, score,
        // ifsubmitteacher, topicid and level. The caller owns and closes the cursor, which is left
        // past its last row.
        JSONArray json = new JSONArray();
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject jo = new JSONObject();
                int useridIndex = cursor.getColumnIndex("USERID");
                String userid = cursor.getString(useridIndex);
                jo.put("userid", userid);

                int levelidIndex = cursor.getColumnIndex("LEVELID");
                String levelid = cursor.getString(levelidIndex);
                jo.put("levelid", levelid);

                int statusIndex = cursor.getColumnIndex("STATUS");
                String status = cursor.getString(statusIndex);
                jo.put("status", status);

                int scoreIndex = cursor.getColumnIndex("SCORE");
                // score is read with getInt, unlike getPartEntity, which reads the answer table's
                // SCORE as a float.
                int score = cursor.getInt(scoreIndex);
                jo.put("score", score);

                int ifsubmitteacherIndex = cursor
                        .getColumnIndex("IFSUBMITTEACHER");
                String ifsubmitteacher = cursor.getString(ifsubmitteacherIndex);
                jo.put("ifsubmitteacher", ifsubmitteacher);

                int topicidIndex = cursor.getColumnIndex("TOPICID");
                String topicid = cursor.getString(topicidIndex);
                jo.put("topicid", topicid);

                int levelIndex = cursor.getColumnIndex("LEVEL");
                String level = cursor.getString(levelIndex);
                jo.put("level", level);

                json.put(jo);
                cursor.moveToNext();
            }
            return json;
        } catch (Exception e) {
            // Any exception, such as one from a missing column, ends the walk, and the objects
            // gathered so far are returned.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * UPLOAD PART WAVE FILE
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from TeacherListActivity, started with code 6. With any data, the third page
        // switches to the submitted state and a new dialog with the "提交中" text replaces the old
        // one before the teacher id is read.
        if (requestCode == 6 && data != null) {
            Practice_thin_three_text.setVisibility(View.VISIBLE);
            Practice_thin_three_text.setText("你的回答已提交，请等待老师评价！");
            Practice_thin_three_bit.setVisibility(View.GONE);
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = CustomCircleProgressDialog
                    .createLoadingDialog(StudentEnterTranscriptActivity.this);
            CustomCircleProgressDialog.setContext("提交中");
            dialog.show();
            // getExtras must be non-null here. The teacher id itself may be null or empty.
            tearcherids = data.getExtras().getString("teacherid");
        }
        // This test reads the tearcherids field, which keeps its value, so it also checks that
        // this result is the chooser's own. Other results, such as code 8 from
        // RechargeActivity, do not repackage or upload.
        if (requestCode == 6 && data != null && tearcherids != null && !tearcherids.isEmpty()) {
            // Blocks further index 7 clicks until a failure or a non-packaging result resets the
            // flag.
            Clickfailure = true;
            CheckPointDaoMaster.DevOpenHelper helper = new CheckPointDaoMaster.DevOpenHelper(
                    StudentEnterTranscriptActivity.this, "checkpoint", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            CheckPointDaoMaster daoMaster = new CheckPointDaoMaster(db);
            CheckPointDaoSession session = daoMaster.newSession();
            // Checkpoint rows for this topic and part, across every level, go into "checkPoint".
            // The local db shadows the field.
            Cursor partCursor = db
                    .rawQuery(
                            "select USERID,LEVELID,STATUS,SCORE,IFSUBMITTEACHER,TOPICID,LEVEL from "
                                    + partInfoDao.getTablename()
                                    + " where TOPICID = ? and PARTID=?   and USERID=?",
                            new String[]{topic, partid,String.valueOf(SharedPreferenceUtil.getUserId())});
            JSONObject dataRoot = new JSONObject();
            JSONObject jo = new JSONObject();
            // Both branches build the same package; only the OK branch also calls
            // super.onActivityResult.
            if (resultCode == Activity.RESULT_OK) {
                super.onActivityResult(requestCode, resultCode, data);
                try {
                    JSONArray jsonArrayCheckPoint = getCheckPointInfo(partCursor);
                    jo.put("checkPoint", jsonArrayCheckPoint);
                    // Each level-3 answer row becomes a "partInfo" object, and its audio file is
                    // added to listFile for the zip.
                    Cursor cursor = partdb
                            .rawQuery(
                                    "select PARTID,LEVEL,TOPICID,AUDIOURL,ANSWERID,LONGTIME,QUESTIONID,QUESTIONTEXT from "
                                            + partDao.getTablename()
                                            + " where partid = ? and level = ? and TOPICID = ? and USERID=?",
                                    new String[]{partid, "3", topic,String.valueOf(SharedPreferenceUtil.getUserId())});
                    JSONArray jarry = new JSONArray();
                    List<File> listFile = new ArrayList<File>();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        JSONObject job = new JSONObject();
                        int partidIndex = cursor.getColumnIndex("PARTID");
                        String partid = cursor.getString(partidIndex);
                        job.put("partid", partid);

                        int levelIndex = cursor.getColumnIndex("LEVEL");
                        String level = cursor.getString(levelIndex);
                        job.put("level", level);

                        int topicidIndex = cursor.getColumnIndex("TOPICID");
                        String topicid = cursor.getString(topicidIndex);
                        job.put("topicid", topicid);

                        int audioUrlIndex = cursor.getColumnIndex("AUDIOURL");
                        String audioUrl = cursor.getString(audioUrlIndex);
                        // audioUrl keeps only the file name, so "/a/b/q1.wav" becomes "q1.wav". A
                        // path without a slash stays whole, because lastIndexOf returns -1.
                        job.put("audioUrl",
                                audioUrl.substring(audioUrl.lastIndexOf("/") + 1));
                        // The File uses the full stored path, while the JSON entry carries only
                        // the name.
                        File file = new File(audioUrl);
                        listFile.add(file);

                        int answeridIndex = cursor.getColumnIndex("ANSWERID");
                        String answerid = cursor.getString(answeridIndex);
                        job.put("answerid", answerid);

                        int longtimeIndex = cursor.getColumnIndex("LONGTIME");
                        String longtime = cursor.getString(longtimeIndex);
                        job.put("longtime", longtime);

                        int questionidIndex = cursor
                                .getColumnIndex("QUESTIONID");
                        String questionid = cursor.getString(questionidIndex);
                        job.put("questionid", questionid);

                        int questiontextIndex = cursor
                                .getColumnIndex("QUESTIONTEXT");
                        String questiontext = cursor
                                .getString(questiontextIndex);
                        job.put("questiontext", questiontext);
                        jarry.put(job);
                        cursor.moveToNext();
                    }
                    cursor.close();
                    // flag "1" and the teacher id complete the package root. writePartZipFile then
                    // gets the JSON text, the files and the partid field, since the partid
                    // declared inside the loop is out of scope there.
                    jo.put("partInfo", jarry);

                    jo.put("flag", "1");
                    if (tearcherids != null && !tearcherids.isEmpty()) {
                        jo.put("teacherid", tearcherids);
                    } else {
                        MyToast.makeText(
                                StudentEnterTranscriptActivity.this,
                                Gravity.CENTER, "没有选择老师或没有空闲老师",
                                Toast.LENGTH_SHORT).show();
                    }

                    // 生成ZIP包
                    FilesUtils.writePartZipFile(StudentEnterTranscriptActivity.this, jo
                            .toString(), listFile, partid, topic);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Non-OK result: the same packaging steps, without the super call.
                try {
                    JSONArray jsonArrayCheckPoint = getCheckPointInfo(partCursor);
                    jo.put("checkPoint", jsonArrayCheckPoint);
                    Cursor cursor = partdb
                            .rawQuery(
                                    "select PARTID,LEVEL,TOPICID,AUDIOURL,ANSWERID,LONGTIME,QUESTIONID,QUESTIONTEXT from "
                                            + partDao.getTablename()
                                            + " where partid = ? and level = ? and TOPICID = ? and USERID=?",
                                    new String[]{partid, "3", topic,String.valueOf(SharedPreferenceUtil.getUserId())});
                    JSONArray jarry = new JSONArray();
                    List<File> listFile = new ArrayList<File>();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        JSONObject job = new JSONObject();
                        int partidIndex = cursor.getColumnIndex("PARTID");
                        String partid = cursor.getString(partidIndex);
                        job.put("partid", partid);

                        int levelIndex = cursor.getColumnIndex("LEVEL");
                        String level = cursor.getString(levelIndex);
                        job.put("level", level);

                        int topicidIndex = cursor.getColumnIndex("TOPICID");
                        String topicid = cursor.getString(topicidIndex);
                        job.put("topicid", topicid);

                        int audioUrlIndex = cursor.getColumnIndex("AUDIOURL");
                        String audioUrl = cursor.getString(audioUrlIndex);
                        job.put("audioUrl",
                                audioUrl.substring(audioUrl.lastIndexOf("/") + 1));
                        File file = new File(audioUrl);
                        listFile.add(file);

                        int answeridIndex = cursor.getColumnIndex("ANSWERID");
                        String answerid = cursor.getString(answeridIndex);
                        job.put("answerid", answerid);

                        int longtimeIndex = cursor.getColumnIndex("LONGTIME");
                        String longtime = cursor.getString(longtimeIndex);
                        job.put("longtime", longtime);

                        int questionidIndex = cursor
                                .getColumnIndex("QUESTIONID");
                        String questionid = cursor.getString(questionidIndex);
                        job.put("questionid", questionid);

                        int questiontextIndex = cursor
                                .getColumnIndex("QUESTIONTEXT");
                        String questiontext = cursor
                                .getString(questiontextIndex);
                        job.put("questiontext", questiontext);
                        jarry.put(job);
                        cursor.moveToNext();
                    }
                    cursor.close();
                    jo.put("partInfo", jarry);
                    jo.put("flag", "1");
                    if (tearcherids != null && !tearcherids.isEmpty()) {
                        jo.put("teacherid", tearcherids);
                    } else {
                        MyToast.makeText(
                                StudentEnterTranscriptActivity.this,
                                Gravity.CENTER, "没有选择老师或没有空闲老师",
                                Toast.LENGTH_SHORT).show();
                    }
                    // 生成ZIP包
                    FilesUtils.writePartZipFile(StudentEnterTranscriptActivity.this, jo
                            .toString(), listFile, partid, topic);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The cursor and this method's own checkpoint connection are closed. The db field
            // stays open.
            partCursor.close();
            db.close();
            // The upload runs on a new thread because Android does not allow network I/O on the
            // main thread.
            new Thread(downloadRun).start();
        } else {
            // Any other result, including code 6 without a teacher id, re-enables index 7 and
            // hides the dialog.
            Clickfailure = false;
            if (dialog != null && dialog.isShowing()) {
                dialog.hide();
            }
        }
    }

    /*************************************************************************/
    /*
     * 结束上传数据
     */
    /*************************************************************************/
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        // destroy runs after super.onDestroy.
        super.onDestroy();
        destroy();
    }

    @Override
    public void destroy() {
        // Dismisses and nulls both popups and the dialog, each only when it is present.
        if (modelmenuWindow != null) {
            modelmenuWindow.dismiss();
            modelmenuWindow = null;
        }
        if (diamondsInfoWindow != null) {
            diamondsInfoWindow.dismiss();
            diamondsInfoWindow = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /*****************************************************/
    /*
     * 上传打包文件
     */
    /*****************************************************/
    Runnable downloadRun = new Runnable() {

        @Override
        public void run() {
            // Uploads the zip written by onActivityResult, named partid-topic.zip under the zip
            // root; partid "1" with topic "42" gives "1-42.zip". It runs on a worker thread and
            // touches no views.
            String msg = UploadUtil
                    .uploadFile(
                            new File(StorageUtils
                                    .getPartZipRootPath(StudentEnterTranscriptActivity.this)
                                    + File.separator
                                    + partid
                                    + "-"
                                    + topic + ".zip"),
                            "http://203.0.113.10:80/yasi/clearance/insertStudentClearance.do");
            if (msg != null) {
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(msg);
                    String resCode = jsonObj.getString("respCode");
                    if (resCode != null && resCode.equals("1000")) {
                        // Only respCode "1000" counts as success. Both outcomes go through
                        // pfHandler with a 20 ms delay so the UI work runs on the main thread. A
                        // reply that does not parse, or has no respCode, is treated as a failure.
                        pfHandler.sendEmptyMessageDelayed(0, 20);
                    } else {
                        pfHandler.sendEmptyMessageDelayed(1, 20);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pfHandler.sendEmptyMessageDelayed(1, 20);
                }
            } else {
                // A null reply from uploadFile is reported as a failure too.
                pfHandler.sendEmptyMessageDelayed(1, 20);
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity. what 0
     * means upload success, 1 upload failure, and 2 changes the submit button's label.
     */
    private Handler pfHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.hide();
                    }
                    // modelnumber is the price read by the last balance query.
                    MyToast.makeText(
                            StudentEnterTranscriptActivity.this,
                            Gravity.CENTER,
                            "提交成功！闯关提交将扣除" + modelnumber + "次课程",
                            Toast.LENGTH_LONG).show();
                    // The submitted text is set through views looked up again in viewthree.
                    Practice_thin_three_text = (TextView) viewthree
                            .findViewById(R.id.Practice_thin_three_text);
                    Practice_thin_three_bit = (TextView) viewthree
                            .findViewById(R.id.Practice_thin_three_bit);
                    Practice_thin_three_text.setVisibility(View.VISIBLE);
                    Practice_thin_three_text.setText("你的回答已提交，请等待老师评价！");
                    Practice_thin_three_bit.setVisibility(View.GONE);
                    Practice_thin_three_text = (TextView) viewthree
                            .findViewById(R.id.Practice_thin_three_text);
                    Practice_thin_three_bit = (TextView) viewthree
                            .findViewById(R.id.Practice_thin_three_bit);
                    Practice_thin_three_text.setVisibility(View.VISIBLE);
                    Practice_thin_three_text.setText("你的回答已提交，请等待老师评价！");
                    Practice_thin_three_bit.setVisibility(View.GONE);
                    submityesorno = true;
                    // The level-3 checkpoint row is marked "是" through the db field. Only partid
                    // "1", "2" or "3" reach an update, and each branch runs the same statement.
                    if (partid.equals("1")) {
                        ContentValues values = new ContentValues();
                        values.put("IFSUBMITTEACHER", "是");
                        db.update(partInfoDao.getTablename(), values,
                                "TOPICID=? and PARTID=? and LEVEL=? and USERID=?", new String[]{
                                        topic, partid, "3",String.valueOf(SharedPreferenceUtil.getUserId())});
                    } else if (partid.equals("2")) {
                        ContentValues values = new ContentValues();
                        values.put("IFSUBMITTEACHER", "是");
                        db.update(partInfoDao.getTablename(), values,
                                "TOPICID=? and PARTID=? and LEVEL=? and USERID=?", new String[]{
                                        topic, partid, "3",String.valueOf(SharedPreferenceUtil.getUserId())});
                    } else if (partid.equals("3")) {
                        ContentValues values = new ContentValues();
                        values.put("IFSUBMITTEACHER", "是");
                        db.update(partInfoDao.getTablename(), values,
                                "TOPICID=? and PARTID=? and LEVEL=? and USERID=?", new String[]{
                                        topic, partid, "3",String.valueOf(SharedPreferenceUtil.getUserId())});
                    }
                    break;
                case 1:
                    // Failure re-enables index 7 and offers a popup whose local_album_t button
                    // re-sends the existing zip without repackaging it.
                    Clickfailure = false;
                    MyToast.makeText(
                            StudentEnterTranscriptActivity.this,
                            Gravity.CENTER,
                            "提交失败！看看你是否选择了老师！", Toast.LENGTH_SHORT)
                            .show();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.hide();
                    }
                    modelmenuWindow = new StudentHardHearingPopupWindow(
                            StudentEnterTranscriptActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            modelmenuWindow.dismiss();
                            switch (v.getId()) {
                                case R.id.local_album_t:
                                    // 重新上传打包文件
                                    new Thread(downloadRun).start();
                                    break;
                            }
                        }
                    });
                    // The popup is anchored to the layout's main view, at the bottom centre.
                    modelmenuWindow.showAtLocation(
                            (View) findViewById(R.id.main),
                            android.view.Gravity.BOTTOM
                                    | android.view.Gravity.CENTER_HORIZONTAL,
                            0, 0);
                    break;
                // what 2 turns the submit button into a small white waiting label.
                case 2:
                    Practice_thin_three_bit.setText("等待老师评价！");
                    Practice_thin_three_bit
                            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    Practice_thin_three_bit.setTextColor(Color.parseColor("#ffffff"));
                    break;
            }
        }
    };

    /**
     * 查询钻石余额，足够时提交给老师评价
     */
    class StudentRechargeSurplus implements Runnable {
        @Override
        public void run() {
            // run is called directly from the index 7 click, not on a new thread. The API's
            // callbacks continue the chain.
            StudentRechargeSurplusApi recharge = new StudentRechargeSurplusApi(
                    StudentEnterTranscriptActivity.this) {
                @SuppressLint("NewApi")
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      String rawJsonResponse,
                                      List<Map<String, Object>> typeValue) {
                    // Reads the balance and the price list from the first element, and price index
                    // 1 supplies modelnumber. A list with fewer than two prices, or a non-numeric
                    // value, throws.
                    String sumbalance = typeValue.get(0).get("sumbalance")
                            .toString();
                    List<Map<String, Object>> modelcode = (List<Map<String, Object>>) typeValue
                            .get(0).get("priceList");
                    modelnumber = Integer.parseInt(modelcode.get(1)
                            .get("value").toString());
                    if (modelcode != null
                            && modelcode.get(1).get("code") != null) {
                        // Example: balance "3" with price 5 gives 3 < 5, so the diamonds window
                        // offers a recharge. A balance of 5 or more goes on to the
                        // pending-submission check.
                        if (Integer.parseInt(sumbalance) < modelnumber) {
                            dialog.hide();
                            // The recharge button dismisses the window and opens RechargeActivity.
                            // Cancel dismisses it and drops the runnable reference.
                            View.OnClickListener itemsOnClick = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    diamondsInfoWindow.dismiss();
                                    switch (v.getId()) {
                                        case R.id.qcz_button:
                                            // Dropping the runnable has no effect on the request
                                            // already sent. Recharge returns through
                                            // onActivityResult with code 8, which does not package
                                            // an upload.
                                            rechargeGetInfo = null;
                                            Intent intent = new Intent(
                                                    getBaseContext(),
                                                    RechargeActivity.class);
                                            intent.putExtra("url", "modelpractice");
                                            startActivityForResult(intent, 8);
                                            break;
                                        case R.id.qx_button:
                                            rechargeGetInfo = null;
                                            diamondsInfoWindow.dismiss();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            };
                            // The window shows the current balance and is centred on the main
                            // view.
                            diamondsInfoWindow = new DiamondsInfoWindows(
                                    StudentEnterTranscriptActivity.this, itemsOnClick);
                            diamondsInfoWindow.setDiamondsCount(sumbalance);
                            // 显示窗口
                            diamondsInfoWindow.showAtLocation(
                                    (View) findViewById(R.id.main),
                                    Gravity.CENTER, 0, 0);
                        } else {
                            // Asks the server about pending submissions for this topic, "1",
                            // partid and level "3" before a teacher is chosen.
                            ModelEvaluationApi meaapi = new ModelEvaluationApi(
                                    StudentEnterTranscriptActivity.this,
                                    topic, "1", partid, "3",
                                    String.valueOf(SharedPreferenceUtil.getUserId())) {
                                @Override
                                public void onStart() {
                                    if (dialog != null) {
                                        CustomCircleProgressDialog
                                                .setContext("检测中");
                                        dialog.show();
                                    }
                                }

                                @Override
                                public void onFinish() {
                                }

                                @Override
                                public void onSuccess(int statusCode,
                                                      Header[] headers,
                                                      String rawJsonResponse,
                                                      ModelTestPartEntity typeValue) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.hide();
                                    }
                                    // newSize "1" means a submission is still waiting. The level-3
                                    // checkpoint flag is set to "否" and a toast explains why
                                    // nothing is sent.
                                    if (typeValue.getNewSize().toString()
                                            .equals("1")) {
                                        // 重置提交状态
                                        CheckPointDaoMaster.DevOpenHelper helpers = new CheckPointDaoMaster.DevOpenHelper(
                                                StudentEnterTranscriptActivity.this,
                                                "checkpoint", null);
                                        SQLiteDatabase dbs = helpers
                                                .getWritableDatabase();
                                        CheckPointDaoMaster daoMasters = new CheckPointDaoMaster(
                                                dbs);
                                        CheckPointDaoSession session = daoMasters
                                                .newSession();
                                        ContentValues valuess = new ContentValues();
                                        valuess.put("IFSUBMITTEACHER", "否");
                                        dbs.update(partInfoDao.getTablename(),
                                                valuess,
                                                "TOPICID=? and PARTID=? and LEVEL=? and USERID=?",
                                                new String[]{topic, partid,
                                                        "3",String.valueOf(SharedPreferenceUtil.getUserId())});
                                        MyToast.makeText(
                                                StudentEnterTranscriptActivity.this,
                                                Gravity.CENTER,
                                                "您当前存在已提交但尚未反馈的闯关信息，请在老师反馈后再重新提交。",
                                                Toast.LENGTH_SHORT).show();
                                        if (dialog != null
                                                && dialog.isShowing()) {
                                            dialog.hide();
                                        }
                                    } else {
                                        // Otherwise the chooser opens only if some checkpoint row
                                        // for this topic and part is still "否" and the user
                                        // evaluation key is "0". In any other case nothing further
                                        // happens.
                                        CheckPointDaoMaster.DevOpenHelper helper = new CheckPointDaoMaster.DevOpenHelper(
                                                StudentEnterTranscriptActivity.this,
                                                "checkpoint", null);
                                        SQLiteDatabase db = helper
                                                .getWritableDatabase();
                                        CheckPointDaoMaster daoMaster = new CheckPointDaoMaster(
                                                db);
                                        CheckPointDaoSession session = daoMaster
                                                .newSession();
                                        Cursor partCursors = db
                                                .rawQuery(
                                                        "select *  from "
                                                                + partInfoDao
                                                                .getTablename()
                                                                + " where TOPICID = ? and PARTID=? and USERID=? and IFSUBMITTEACHER=?",
                                                        new String[]{topic,
                                                                partid, String.valueOf(SharedPreferenceUtil.getUserId()), "否"});
                                        if (partCursors.getCount() != 0
                                                && SharedPreferenceUtil
                                                .getKeyUserEvaluation()
                                                .toString().equals("0")) {
                                            if (dialog != null
                                                    && dialog.isShowing()) {
                                                dialog.hide();
                                            }
                                            // 进入老师选择界面
                                            Intent intent = new Intent(
                                                    StudentEnterTranscriptActivity.this,
                                                    TeacherListActivity.class);
                                            // judgecm "4" is passed to TeacherListActivity, whose
                                            // result returns to onActivityResult with code 6.
                                            intent.putExtra("judgecm", "4");
                                            startActivityForResult(intent, 6);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode,
                                                      Header[] headers,
                                                      Throwable throwable,
                                                      String rawJsonData,
                                                      ModelTestPartEntity typeValue) {
                                    // Same status handling as the other failures: 9000 and 9001 do
                                    // nothing, and any other status offers a return to
                                    // StudentPracticeThinActivity.
                                    if (dialog != null) {
                                        dialog.hide();
                                    }
                                    int status = BaseApi.getStatus(rawJsonData);
                                    switch (status) {
                                        case 9000:
                                            break;
                                        case 9001:
                                            break;
                                        default:
                                            CustomDialog.Builder builder = new CustomDialog.Builder(
                                                    StudentEnterTranscriptActivity.this);
                                            builder.setMessage("网络连接超时,连接服务器异常！");
                                            builder.setTitle("系统提示");
                                            builder.setPositiveButton(
                                                    "确定",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            Intent intent = new Intent(
                                                                    StudentEnterTranscriptActivity.this,
                                                                    StudentPracticeThinActivity.class);
                                                            intent.putExtra(
                                                                    "topid",
                                                                    topic);
                                                            intent.putExtra(
                                                                    "skintype",
                                                                    skintype);
                                                            intent.putExtra(
                                                                    "zipURL",
                                                                    zipURL);
                                                            intent.putExtra(
                                                                    "classType",
                                                                    classType);
                                                            startActivity(intent);
                                                            finish();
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
                        // A second price entry without a code shows a failure toast and the same
                        // retry popup as a failed upload.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.hide();
                        }
                        MyToast.makeText(
                                StudentEnterTranscriptActivity.this,
                                Gravity.CENTER, "提交评分失败!",
                                Toast.LENGTH_SHORT).show();
                        modelmenuWindow = new StudentHardHearingPopupWindow(
                                StudentEnterTranscriptActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                modelmenuWindow.dismiss();
                                switch (v.getId()) {
                                    case R.id.local_album_t:
                                        // 重新上传打包文件
                                        new Thread(downloadRun)
                                                .start();
                                        break;
                                }
                            }
                        });
                        modelmenuWindow.showAtLocation(
                                (View) findViewById(R.id.main),
                                android.view.Gravity.BOTTOM
                                        | android.view.Gravity.CENTER_HORIZONTAL,
                                0, 0);
                    }
                }

                @Override
                public void onStart() {
                    // The logs use RechargeActivity's simple name as their tag.
                    Log.i(RechargeActivity.class.getSimpleName(),
                            "调用查询个人钻石信息接口");
                    // onStart shows the shared dialog with the waiting text. The dialog must
                    // already exist, as onCreate creates it when online.
                    CustomCircleProgressDialog.setContext("请等待");
                    dialog.show();
                }

                @Override
                public void onFinish() {
                    Log.i(RechargeActivity.class.getSimpleName(),
                            "调用查询个人钻石信息接口完成");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, String rawJsonData,
                                      List<Map<String, Object>> typeValue) {
                    if (dialog != null) {
                        dialog.hide();
                    }
                    // Status 9000 and 9001 leave the screen as it is. Other statuses show the
                    // timeout dialog whose button leaves for StudentPracticeThinActivity.
                    int status = BaseApi.getStatus(rawJsonData);
                    switch (status) {
                        case 9000:
                            break;
                        case 9001:
                            break;
                        default:
                            CustomDialog.Builder builder = new CustomDialog.Builder(
                                    StudentEnterTranscriptActivity.this);
                            builder.setMessage("网络连接超时,连接服务器异常！");
                            builder.setTitle("系统提示");
                            builder.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            Intent intent = new Intent(
                                                    StudentEnterTranscriptActivity.this,
                                                    StudentPracticeThinActivity.class);
                                            intent.putExtra("topid", topic);
                                            intent.putExtra("skintype",
                                                    skintype);
                                            intent.putExtra("zipURL", zipURL);
                                            intent.putExtra("classType",
                                                    classType);
                                            startActivity(intent);
                                            finish();
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                            break;
                    }
                }
            };
            // The balance request is sent as a POST.
            recharge.Call(ApiConst.HTTP_METHOD.POST);
        }
    }
}

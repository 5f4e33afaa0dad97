/*
 * Shows a mock-test report for one topic and user, replays each of three recorded parts, and
 * submits the test to a chosen teacher. onCreateView sums each part's durations from the local
 * modelrecorder table and reads the part-3 SUBMITJUDGE value, and isok's server reply then picks
 * which submit widgets show. A part tap fills partsum, starts that part's one-second progress
 * Handler and alternates question and recording audio via soundhandler, all sharing
 * currentQuestionNumber, key and modletimezong. Submit runs a balance check, an evaluation check
 * and the teacher list; onActivityResult then zips the rows and uploadRun reports to pfHandler.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.branezo.oral.android.R;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.ModelEvaluationApi;
import com.branezo.oral.android.api.StudentRechargeSurplusApi;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.ModelDaoMaster;
import com.branezo.oral.android.dao.ModelDaoSession;
import com.branezo.oral.android.dao.ModelPartDaoImpl;
import com.branezo.oral.android.entity.ModelHardOfHearingEntity;
import com.branezo.oral.android.entity.ModelTestPartEntity;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.CustomDialog;
import com.branezo.oral.android.utils.DiamondsInfoWindows;
import com.branezo.oral.android.utils.FilesUtils;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.NetWorkUtils;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.android.utils.StudentHardHearingPopupWindow;
import com.branezo.oral.android.utils.TimeUtils;
import com.branezo.oral.android.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class StudentPracticeThinDirectModeltestActivity extends Fragment implements OnClickListener{
    /**
     * Each part has a pair of images: the plain one is shown while idle and starts playback, the
     * one ending in y is shown while playing and stops it. Every place in this class that changes
     * one of a pair also changes the other, so exactly one of each pair is visible.
     */
    private ImageView activity_modeltest_schoolreport_oneimg,activity_modeltest_schoolreport_oneimgy,
            activity_modeltest_schoolreport_twoimgy,activity_modeltest_schoolreport_twoimg,activity_modeltest_schoolreport_threeimg,
            activity_modeltest_schoolreport_threeimgy;
    /**
     * submit starts the submit flow, submitno acts only when its label is the evaluation label,
     * submitnotext carries status messages, and the no label is made visible only in the state
     * where no part-3 row exists.
     */
    private TextView activity_modeltest_schoolreport_submit,activity_modeltest_schoolreport_no,activity_modeltest_schoolreport_submitno,activity_modeltest_schoolreport_submitnotext;
    /**
     * One bar per part: progressone is ticked by mProgressbar, progresstwo by mProgressbar2 and
     * progressthree by mProgressbar3, each Handler receiving its bar as the message object.
     */
    private RoundCornerProgressBar progressone,progressthree,progresstwo;
    public  OralApplication studnetdeclare;
    /**
     * mAudioPlayer plays question audio and rAudioPlayer plays the student's recordings; both come
     * from AudioPlayer.getAudioPlayer(), and stopPlayQuestion checks them in that order.
     */
    private AudioPlayer mAudioPlayer,rAudioPlayer;
    /**
     * Set through the method that shares the class name. topic is bound into every local query and
     * names the zip, while classType, zipURL and skintype are only forwarded to the evaluation
     * screen.
     */
    private String  topic,classType,zipURL,skintype;
    /**
     * modellongtimeN and modelbolongtimeN hold per-part sums of MODELLONGTIME and MODELBOLONGTIME,
     * modeltimeN their total computed on each part tap, currentQuestionNumber the index into
     * partsum's list, and modelnumber the price read from the balance reply and shown in the
     * success toast.
     */
    private int currentQuestionNumber = 0,modellongtime1,modellongtime2,modellongtime3,modelbolongtime3,modelbolongtime2,modeltime2,
            modeltime3,modelbolongtime1,modeltime1,modelnumber;
    /**
     * partsum holds the list of the part last tapped; the start methods and soundhandler read it,
     * so tapping another part replaces what later chain steps play.
     */
    private ModelHardOfHearingEntity modelhearing,partsum;
    /**
     * playQuestion and playQuestion1 start audio only while this is true; it starts as true.
     */
    private boolean homePressed = true;
    /**
     * Set before a player is stopped on purpose so the onStop callback passes true and the chain
     * queues no next step; each start method sets it back to false right after calling play. The
     * player callbacks read it when onStop fires.
     */
    private volatile boolean forceStop = false;
    /**
     * Listener for the question player, replaced on each playQuestion call; its playOver(false)
     * queues the recording of the same question.
     */
    private PlayQuestionOverListener mPlayQuestionOverListener;
    /**
     * Listener for the recording player, replaced on each playQuestion1 call; its playOver(false)
     * queues the next question.
     */
    private PlayQuestionOverListener rPlayQuestionOverListener;
    /**
     * These are opened in onCreateView over the modelrecorder database; modeldb is closed in
     * onDestroy, and mpartDao is used only to supply the table name for raw SQL.
     */
    private ModelDaoMaster mdaoMaster;
    private ModelDaoSession  mdaoSession;
    private ModelPartDaoImpl mpartDao;
    private SQLiteDatabase  modeldb;
    /**
     * Length in milliseconds of the part now playing. The progress Handlers divide it by 1000 for
     * the bar maximum on every tick, and it is reset to 0 on stop or finish. Example: 59000 gives
     * a maximum of 59.
     */
    private int modletimezong=0;
    /**
     * Last part tapped, 1 to 3, set even when that part has no rows. playQuestion uses it to reset
     * that part's images at the end of the list, and startPlayRouder prefixes it to the recording
     * file name.
     */
    private int whatpart=0;
    private int index=0 ;
    /**
     * True while a part's chain is running. The three start cases in onClick do nothing while it
     * is true, so starting another part waits until this one stops. It is cleared by
     * stopPlayQuestion, at the end of the list and when a bar fills.
     */
    private boolean key=false ;
    private boolean sumbernuber=false ;
    /**
     * useid is read once in onCreateView and bound into the per-part queries, the upload query and
     * the SUBMITJUDGE update after a successful upload.
     */
    private String useid,username;
    /**
     * When submityesorno is true the submit tap does nothing; isok sets it from the SUBMITJUDGE
     * state and pfHandler sets it after a successful upload.
     */
    private boolean  submityesorno,oneyorno,twoyorno;
    /**
     * SUBMITJUDGE of the last part-3 row read in onCreateView, or null when there is none; isok
     * branches on null, "是" and "否".
     */
    private String submit;
    /**
     * Current second shown on each bar; each counter starts at 1, grows by one per tick and
     * returns to 1 on stop or when its bar fills.
     */
    private int mprogress=1;
    private int mprogresstwo=1;
    private int mprogressthree=1;
    private CustomCircleProgressDialog dialog; //圆形加载等待
    /**
     * Teacher id from the teacher list result under request code 6; onActivityResult sets it to
     * null for any other result and builds and uploads only when it is non-empty.
     */
    private  String  tearcherids;
    private int numberc=0 ;
    private int numberctwo=0 ;
    private boolean start =false;
    private  boolean Clickfailure=false;//防止暴力点击重复提交

    /**
     * Has a void return type, so Java treats it as an ordinary method, not a constructor. The
     * caller invokes it to set topic, classType, skintype and zipURL before onCreateView binds
     * topic into its queries.
     */
    public void StudentPracticeThinDirectModeltestActivity(String topic,String classType,String skintype,String zipURL){
        this.topic =topic;
        this.classType = classType;
        this.zipURL = zipURL;
        this.skintype = skintype;
    }
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the report layout and wires the eight clickable views. The container and every
        // submit widget start hidden, so nothing about submission shows until isok's reply chooses
        // a state.
        View student_modeltesthard=inflater.inflate(R.layout.activity_modeltest_schoolreport,container,false);
        activity_modeltest_schoolreport_submit=(TextView)student_modeltesthard.findViewById(R.id.activity_modeltest_schoolreport_submit);
        activity_modeltest_schoolreport_submit.setOnClickListener(this);
        activity_modeltest_schoolreport_submitno=(TextView)student_modeltesthard.findViewById(R.id.activity_modeltest_schoolreport_submitno);
        activity_modeltest_schoolreport_submitno.setOnClickListener(this);
        activity_modeltest_schoolreport_oneimg=(ImageView)student_modeltesthard.findViewById(R.id.activity_modeltest_schoolreport_oneimg);
        activity_modeltest_schoolreport_oneimg.setOnClickListener(this);
        activity_modeltest_schoolreport_twoimg=(ImageView)student_modeltesthard.findViewById(R.id.activity_modeltest_schoolreport_twoimg);
        activity_modeltest_schoolreport_twoimg.setOnClickListener(this);
        activity_modeltest_schoolreport_threeimg=(ImageView)student_modeltesthard.findViewById(R.id.activity_modeltest_schoolreport_threeimg);
        activity_modeltest_schoolreport_threeimg.setOnClickListener(this);
        activity_modeltest_schoolreport_oneimgy=(ImageView)student_modeltesthard.findViewById(R.id.activity_modeltest_schoolreport_oneimgy);
        activity_modeltest_schoolreport_oneimgy.setOnClickListener(this);
        activity_modeltest_schoolreport_twoimgy=(ImageView)student_modeltesthard.findViewById(R.id.activity_modeltest_schoolreport_twoimgy);
        activity_modeltest_schoolreport_twoimgy.setOnClickListener(this);
        activity_modeltest_schoolreport_threeimgy=(ImageView)student_modeltesthard.findViewById(R.id.activity_modeltest_schoolreport_threeimgy);
        activity_modeltest_schoolreport_threeimgy.setOnClickListener(this);
        activity_modeltest_schoolreport_no=(TextView)student_modeltesthard.findViewById(R.id.activity_modeltest_schoolreport_no);
        activity_modeltest_schoolreport_submitnotext=(TextView)student_modeltesthard.findViewById(R.id.activity_modeltest_schoolreport_submitnotext);
        activity_modeltest_schoolreport_zong=(RelativeLayout)student_modeltesthard.findViewById(R.id.activity_modeltest_schoolreport_zong);
        activity_modeltest_schoolreport_zong.setVisibility(View.GONE);
        activity_modeltest_schoolreport_no.setVisibility(View.GONE);
        activity_modeltest_schoolreport_submitnotext.setVisibility(View.GONE);
        activity_modeltest_schoolreport_oneimg.setVisibility(View.VISIBLE);
        activity_modeltest_schoolreport_oneimgy.setVisibility(View.GONE);
        activity_modeltest_schoolreport_twoimg.setVisibility(View.VISIBLE);
        activity_modeltest_schoolreport_twoimgy.setVisibility(View.GONE);
        activity_modeltest_schoolreport_threeimg.setVisibility(View.VISIBLE);
        activity_modeltest_schoolreport_threeimgy.setVisibility(View.GONE);
        activity_modeltest_schoolreport_submitno.setVisibility(View.GONE);
        activity_modeltest_schoolreport_submit.setVisibility(View.GONE);
        progressone=(RoundCornerProgressBar)student_modeltesthard.findViewById(R.id.progressone);
        progresstwo=(RoundCornerProgressBar)student_modeltesthard.findViewById(R.id.progrestwo);
        progressthree=(RoundCornerProgressBar)student_modeltesthard.findViewById(R.id.progresthree);
        // If the getter returns null it is called once more, and the result is then used without
        // further checks; rAudioPlayer below is obtained the same way.
        mAudioPlayer=AudioPlayer.getAudioPlayer();
        if(mAudioPlayer==null){
            mAudioPlayer=AudioPlayer.getAudioPlayer();
        }
        rAudioPlayer=AudioPlayer.getAudioPlayer();
        if(rAudioPlayer==null){
            rAudioPlayer=AudioPlayer.getAudioPlayer();
        }
        //播放音频之前初始化数据
        modellongtime1 =0;
        modellongtime2 =0;
        modellongtime3 =0;
        modelbolongtime1 =0;
        modelbolongtime2 =0;
        modelbolongtime3 =0;
        //初始化数据库
        useid=String.valueOf(SharedPreferenceUtil.getUserId());
        // Opens or creates the modelrecorder database through the DevOpenHelper; the same writable
        // handle serves every query in this class and the SUBMITJUDGE update after an upload.
        ModelDaoMaster.DevOpenHelper modelhelper = new ModelDaoMaster.DevOpenHelper(getActivity(), "modelrecorder", null);
        modeldb = modelhelper.getWritableDatabase();
        mdaoMaster = new ModelDaoMaster(modeldb);
        mdaoSession = (ModelDaoSession) mdaoMaster.newSession();
        mpartDao = mdaoSession.getNoteDao();
        //配置框
        dialog=CustomCircleProgressDialog.createLoadingDialog(getActivity());
        //获取本题目的状态--提交，未提交
        final Cursor  cursorsubmit=modeldb.rawQuery("select SUBMITJUDGE from "
                        + mpartDao.getTablename()
                        + " where TOPICID = ? and USERID=? and PARTNUMBER=? ",
                new String[]{topic, String.valueOf(SharedPreferenceUtil.getUserId()), "3"});
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and submit stays null; with several part-3 rows the last one's value wins.
        cursorsubmit.moveToFirst();
        while (!cursorsubmit.isAfterLast()) {
            int submitIndex = cursorsubmit.getColumnIndex("SUBMITJUDGE");
            submit = cursorsubmit.getString(submitIndex);
            cursorsubmit.moveToNext();
        }
        cursorsubmit.close();
        //累计各Part的时长
        final Cursor cursor=	modeldb.rawQuery(
                "select * from " + mpartDao.getTablename()
                        + " where TOPICID = ? and PARTNUMBER=? and USERID=?",
                new String[]{topic,"1",useid});
        // Each part-1 row adds its MODELLONGTIME and MODELBOLONGTIME text, parsed with
        // Integer.parseInt, which throws NumberFormatException on a null or non-numeric value.
        // Example: rows 30000/5000 and 20000/4000 give modellongtime1 50000 and modelbolongtime1
        // 9000.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int modellongtimeIndex = cursor.getColumnIndex("MODELLONGTIME");
            modellongtime1 = modellongtime1+Integer.parseInt(cursor.getString(modellongtimeIndex));
            int modelbolongtimeIndex = cursor.getColumnIndex("MODELBOLONGTIME");
            modelbolongtime1 = modelbolongtime1+Integer.parseInt(cursor.getString(modelbolongtimeIndex));
            cursor.moveToNext();
        }
        cursor.close();
        final Cursor cursor2 = modeldb.rawQuery("select * from " + mpartDao.getTablename()
                        + " where TOPICID = ? and PARTNUMBER=? and USERID=?",
                new String[]{topic,"2",useid});
        // Same summing for part 2. These totals are assigned only in this method, so rows recorded
        // later are not counted until the view is created again.
        cursor2.moveToFirst();
        while (!cursor2.isAfterLast()) {
            int modellongtimeIndex = cursor2.getColumnIndex("MODELLONGTIME");
            modellongtime2 = modellongtime2+Integer.parseInt(cursor2.getString(modellongtimeIndex));
            int modelbolongtimeIndex = cursor2.getColumnIndex("MODELBOLONGTIME");
            modelbolongtime2 = modelbolongtime2+Integer.parseInt(cursor2.getString(modelbolongtimeIndex));
            cursor2.moveToNext();
        }
        cursor2.close();
        final Cursor cursor3 = modeldb.rawQuery("select * from " + mpartDao.getTablename()
                + " where TOPICID = ? and PARTNUMBER=? and USERID=?",
                new String[]{topic,"3",useid});
        // Same summing for part 3 into modellongtime3 and modelbolongtime3.
        cursor3.moveToFirst();
        while (!cursor3.isAfterLast()) {
            int modellongtimeIndex = cursor3.getColumnIndex("MODELLONGTIME");
            modellongtime3 = modellongtime3+Integer.parseInt(cursor3.getString(modellongtimeIndex));
            int modelbolongtimeIndex = cursor3.getColumnIndex("MODELBOLONGTIME");
            modelbolongtime3 = modelbolongtime3+Integer.parseInt(cursor3.getString(modelbolongtimeIndex));
            cursor3.moveToNext();
        }
        cursor3.close();
        //评估检查
        if(NetWorkUtils.validateNetWorkState(getActivity(), false, StudentPracticeThinDirectModeltestActivity.class)){
            isok(getActivity(),topic, "2", "1", "");
        }
        return  student_modeltesthard;
    }
    /**
     * Wrapper shown in the "是" and "否" states of isok and hidden in its null state.
     */
    private RelativeLayout  activity_modeltest_schoolreport_zong;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_modeltest_schoolreport_oneimg:
                // The part-1 length comes from the sums loaded in onCreateView. Example: 50000 +
                // 9000 gives 59000, so the bar maximum becomes 59.
                modeltime1=modellongtime1+modelbolongtime1 ;
                if(key==false){
                    ModelHardOfHearingEntity modelhearingall=new ModelHardOfHearingEntity();
                    // Rebuilds the part-1 list from the table on each tap: AUDIOURL gives the
                    // question file, PARTID the recording name, and MODELLONGTIME the time.
                    Cursor cursor=	modeldb.rawQuery(
                            "select * from " + mpartDao.getTablename()
                                    + " where TOPICID = ? and PARTNUMBER= ?  and USERID=?",
                            new String[]{topic,"1",useid});
                    List<ModelHardOfHearingEntity> audiolist = new ArrayList<ModelHardOfHearingEntity>();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        ModelHardOfHearingEntity modelhearing=	new ModelHardOfHearingEntity();
                        int audioUrlIndex = cursor.getColumnIndex("AUDIOURL");
                        String audioUrl = cursor.getString(audioUrlIndex);
                        modelhearing.setQuestionsurl(audioUrl);
                        int recorderUrlIndex = cursor.getColumnIndex("PARTID");
                        String recorderUrl = cursor.getString(recorderUrlIndex);
                        // The stored name is PARTID plus ".wav", not the RECORDERURL column that
                        // the upload reads; startPlayRouder later prefixes whatpart to it.
                        modelhearing.setRecordingurl(recorderUrl+".wav");
                        int modellongtimeIndex = cursor.getColumnIndex("MODELLONGTIME");
                        String modellongtime = cursor.getString(modellongtimeIndex);
                        modelhearing.setTime(modellongtime);
                        audiolist.add(modelhearing);
                        cursor.moveToNext();
                    }
                    cursor.close();
                    modelhearingall.setAudiolist(audiolist);
                    partsum=modelhearingall;
                    // With no part-1 rows a toast is shown and nothing plays or ticks, but
                    // whatpart is still set to 1 below and partsum now holds the empty list.
                    if(partsum.getAudiolist().size()==0){
                        MyToast.makeText(getActivity(), Gravity.CENTER, "你还没练习呢吧",
                                Toast.LENGTH_SHORT).show();
                    }else{
                        // modletimezong must hold this part's total before the first tick, since
                        // the Handler reads it on every message to set the bar maximum.
                        modletimezong=modeltime1;
                        activity_modeltest_schoolreport_oneimgy.setVisibility(View.VISIBLE);
                        activity_modeltest_schoolreport_oneimg.setVisibility(View.GONE);
                        //发送播放口腔Part时间的消息
                        Message mMessagesone = mProgressbar.obtainMessage();
                        mMessagesone.what = 1;
                        mMessagesone.obj=progressone;
                        mProgressbar.sendMessageDelayed(mMessagesone, 10);
                        // Starts from currentQuestionNumber, which stopPlayQuestion and the end of
                        // a list both reset to 0.
                        playQuestion(partsum);
                    }
                    whatpart=1;
                }
                break;
            // Stop for part 1: restores the play image, empties the bar and resets its counter,
            // and removeMessages(1) drops the pending tick so the bar stops; stopPlayQuestion then
            // ends the audio and clears key.
            case R.id.activity_modeltest_schoolreport_oneimgy:
                activity_modeltest_schoolreport_oneimg.setVisibility(View.VISIBLE);
                activity_modeltest_schoolreport_oneimgy.setVisibility(View.GONE);
                progressone.setProgress(0);
                mprogress=1;
                // 移除 Runnable 对象
                mProgressbar.removeCallbacks(null);
                //移除所有消息
                mProgressbar.removeMessages(1);
                modletimezong=0;
                stopPlayQuestion();
                break;
            case R.id.activity_modeltest_schoolreport_twoimg:
                // Part 2 mirrors part 1 but uses the rows with PARTNUMBER 2, progresstwo and
                // mProgressbar2.
                modeltime2=modellongtime2+modelbolongtime2 ;
                if(key==false){
                    ModelHardOfHearingEntity modelhearingalltwo=new ModelHardOfHearingEntity();
                    Cursor cursortwo=	modeldb.rawQuery(
                            "select * from " + mpartDao.getTablename()
                                    + " where TOPICID = ? and PARTNUMBER= ?  and USERID=?",
                            new String[]{topic,"2",useid});
                    List<ModelHardOfHearingEntity> audiolisttwo = new ArrayList<ModelHardOfHearingEntity>();
                    cursortwo.moveToFirst();
                    while (!cursortwo.isAfterLast()) {
                        ModelHardOfHearingEntity modelhearing=	new ModelHardOfHearingEntity();
                        int audioUrlIndex = cursortwo.getColumnIndex("AUDIOURL");
                        String audioUrl = cursortwo.getString(audioUrlIndex);
                        modelhearing.setQuestionsurl(audioUrl);
                        int recorderUrlIndex = cursortwo.getColumnIndex("PARTID");
                        String recorderUrl = cursortwo.getString(recorderUrlIndex);
                        modelhearing.setRecordingurl(recorderUrl+".wav");
                        int modellongtimeIndex = cursortwo.getColumnIndex("MODELLONGTIME");
                        String modellongtime = cursortwo.getString(modellongtimeIndex);
                        modelhearing.setTime(modellongtime);
                        audiolisttwo.add(modelhearing);
                        cursortwo.moveToNext();
                    }
                    cursortwo.close();
                    modelhearingalltwo.setAudiolist(audiolisttwo);
                    partsum=modelhearingalltwo;
                    if(partsum.getAudiolist().size()==0){
                        MyToast.makeText(getActivity(), Gravity.CENTER, "你还没练习呢吧",
                                Toast.LENGTH_SHORT).show();
                    }else{
                        activity_modeltest_schoolreport_twoimgy.setVisibility(View.VISIBLE);
                        activity_modeltest_schoolreport_twoimg.setVisibility(View.GONE);
                        modletimezong=0;
                        modletimezong=modeltime2;
                        Message mMessagestwo = mProgressbar2.obtainMessage();
                        mMessagestwo.what = 1;
                        mMessagestwo.obj=progresstwo;
                        mProgressbar2.sendMessageDelayed(mMessagestwo, 10);
                        playQuestion(partsum);
                    }
                    whatpart=2;
                }
                break;
            // Stop for part 2, the same steps as part 1 with mprogresstwo and mProgressbar2.
            case R.id.activity_modeltest_schoolreport_twoimgy:
                activity_modeltest_schoolreport_twoimg.setVisibility(View.VISIBLE);
                activity_modeltest_schoolreport_twoimgy.setVisibility(View.GONE);
                progresstwo.setProgress(0);
                // 移除 Runnable 对象
                mProgressbar2.removeCallbacks(null);
                //移除所有消息
                mProgressbar2.removeMessages(1);
                mprogresstwo=1;
                modletimezong=0;
                stopPlayQuestion();

                break;
            case R.id.activity_modeltest_schoolreport_threeimg:
                // Part 3 mirrors part 1 with PARTNUMBER 3, progressthree and mProgressbar3, and
                // its first tick is sent with no delay.
                modeltime3=modellongtime3+modelbolongtime3 ;
                if(key==false){
                    ModelHardOfHearingEntity modelhearingallthree=new ModelHardOfHearingEntity();
                    Cursor cursorthree=	modeldb.rawQuery(
                            "select * from " + mpartDao.getTablename()
                                    + " where TOPICID = ? and PARTNUMBER= ?  and USERID=?",
                            new String[]{topic,"3",useid});
                    List<ModelHardOfHearingEntity> audiolistthree = new ArrayList<ModelHardOfHearingEntity>();
                    cursorthree.moveToFirst();
                    while (!cursorthree.isAfterLast()) {
                        ModelHardOfHearingEntity modelhearing=	new ModelHardOfHearingEntity();
                        int audioUrlIndex = cursorthree.getColumnIndex("AUDIOURL");
                        String audioUrl = cursorthree.getString(audioUrlIndex);
                        modelhearing.setQuestionsurl(audioUrl);
                        int recorderUrlIndex = cursorthree.getColumnIndex("PARTID");
                        String recorderUrl = cursorthree.getString(recorderUrlIndex);
                        modelhearing.setRecordingurl(recorderUrl+".wav");
                        int modellongtimeIndex = cursorthree.getColumnIndex("MODELLONGTIME");
                        String modellongtime = cursorthree.getString(modellongtimeIndex);
                        modelhearing.setTime(modellongtime);
                        audiolistthree.add(modelhearing);
                        cursorthree.moveToNext();
                    }
                    cursorthree.close();
                    modelhearingallthree.setAudiolist(audiolistthree);
                    partsum=modelhearingallthree;
                    if(partsum.getAudiolist().size()==0){
                        MyToast.makeText(getActivity(), Gravity.CENTER, "你还没练习呢吧",
                                Toast.LENGTH_SHORT).show();
                    }else{
                        activity_modeltest_schoolreport_threeimgy.setVisibility(View.VISIBLE);
                        activity_modeltest_schoolreport_threeimg.setVisibility(View.GONE);
                        modletimezong=modeltime3;
                        Message mMessagesthree = mProgressbar3.obtainMessage();
                        mMessagesthree.what = 1;
                        mMessagesthree.obj=progressthree;
                        mProgressbar3.sendMessageDelayed(mMessagesthree, 0);
                        playQuestion(partsum);
                    }
                    whatpart=3;
                }
                break;
            // Stop for part 3, the same steps with mprogressthree and mProgressbar3.
            case R.id.activity_modeltest_schoolreport_threeimgy:
                activity_modeltest_schoolreport_threeimg.setVisibility(View.VISIBLE);
                activity_modeltest_schoolreport_threeimgy.setVisibility(View.GONE);
                progressthree.setProgress(0);
                mprogressthree=1;
                // 移除 Runnable 对象
                mProgressbar3.removeCallbacks(null);
                //移除所有消息
                mProgressbar3.removeMessages(1);
                modletimezong=0;
                stopPlayQuestion();
                break;
            case R.id.activity_modeltest_schoolreport_submit:
                // Clickfailure is set before the request and cleared on each failure or cancel
                // path, so a second tap while a submit is under way does nothing. run() is called
                // directly on this thread; it only builds the balance request and hands it to
                // Call.
                if(!submityesorno&&!Clickfailure) {
                    Clickfailure=true;
                    rechargeGetInfo = new StudentRechargeSurplus();
                    rechargeGetInfo.run();
                }
                break;
            case R.id.activity_modeltest_schoolreport_submitno:
                // Only the text "查看评价", which isok sets once the teacher's evaluation is back,
                // opens the evaluation screen.
                if(activity_modeltest_schoolreport_submitno.getText().equals("查看评价")){
                    // Opens the evaluation screen with the same four values, then finishes the
                    // host activity.
                    Intent intents = new Intent(getActivity(), StudentPracticethinModeActivity.class);
                    intents.putExtra("topic", topic);
                    intents.putExtra("classType", classType);
                    intents.putExtra("zipURL", zipURL);
                    intents.putExtra("skintype", skintype);
                    getActivity().startActivity(intents);
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }
    /**
     * 是否评估
     *
     * @param context
     */
    public void isok(Context context, final String kctopicid, String type,
                     String part, String levelid) {
        // Asks the server about this topic and user. On success the reply's newSize and the local
        // submit value together pick one of three widget states.
        ModelEvaluationApi meaapi = new ModelEvaluationApi(getActivity(), kctopicid, type,
                part, levelid,String.valueOf(SharedPreferenceUtil.getUserId())) {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String rawJsonResponse, ModelTestPartEntity typeValue) {
                // Hides the loading dialog if it exists; this request's onStart does not show it.
                if(dialog!=null){
                    dialog.hide();
                }
                // newSize "0" stores evaluation flag "0" and any other value stores "1"; the "否"
                // branch below reads the flag back. The submit check elsewhere treats newSize "1"
                // as a test submitted but not yet answered by a teacher.
                if(typeValue.getNewSize().toString().equals("0")){
                    SharedPreferenceUtil.setKeyUserEvaluation("0");
                }else{
                    SharedPreferenceUtil.setKeyUserEvaluation("1");
                }
                // No part-3 row: the "还没练习" label shows and submit is blocked. "是": the submit
                // button shows and submitting is allowed. "否": already submitted. Any other value
                // changes no widget and leaves submityesorno as it was.
                if(submit==null){
                    submityesorno=true;
                    activity_modeltest_schoolreport_zong.setVisibility(View.GONE);
                    activity_modeltest_schoolreport_no.setVisibility(View.VISIBLE);
                    activity_modeltest_schoolreport_submitno.setVisibility(View.VISIBLE);
                    activity_modeltest_schoolreport_submit.setVisibility(View.GONE);
                    activity_modeltest_schoolreport_submitnotext.setVisibility(View.GONE);
                    activity_modeltest_schoolreport_submitno.setText("还没练习");
                }else if(submit.equals("是")){
                    submityesorno=false;
                    activity_modeltest_schoolreport_no.setVisibility(View.GONE);
                    activity_modeltest_schoolreport_zong.setVisibility(View.VISIBLE);
                    activity_modeltest_schoolreport_submit.setVisibility(View.VISIBLE);
                    activity_modeltest_schoolreport_submit.setText("提  交");
                    activity_modeltest_schoolreport_submitnotext.setVisibility(View.GONE);
                    activity_modeltest_schoolreport_submitno.setVisibility(View.GONE);
                }else if(submit.equals("否")){
                    activity_modeltest_schoolreport_zong.setVisibility(View.VISIBLE);
                    activity_modeltest_schoolreport_no.setVisibility(View.GONE);
                    submityesorno=true;
                    // Flag "1" shows only the waiting message; flag "0" shows submitno labelled
                    // "查看评价", the one label onClick acts on, plus a pointer to the score history.
                    if(SharedPreferenceUtil.getKeyUserEvaluation().toString().equals("1")){
                        activity_modeltest_schoolreport_submitno.setVisibility(View.GONE);
                        activity_modeltest_schoolreport_submit.setVisibility(View.GONE);
                        activity_modeltest_schoolreport_submitnotext.setVisibility(View.VISIBLE);
                        activity_modeltest_schoolreport_submitnotext.setText("你的模考已经提交给老师,请等待老师的评价");
                        activity_modeltest_schoolreport_submitnotext.setVisibility(View.VISIBLE);
                    }else{
                        submityesorno=true;
                        activity_modeltest_schoolreport_submitno.setVisibility(View.VISIBLE);
                        activity_modeltest_schoolreport_submitno.setText("查看评价");
                        activity_modeltest_schoolreport_submit.setVisibility(View.GONE);
                        activity_modeltest_schoolreport_submitnotext.setVisibility(View.VISIBLE);
                        activity_modeltest_schoolreport_submitnotext.setText("请去点击历史成绩查看老师的评价信息");
                        activity_modeltest_schoolreport_submitnotext.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, String rawJsonData, ModelTestPartEntity typeValue) {
                // BaseApi.getStatus reads the status from the raw reply; 9000 and 9001 show
                // nothing, and any other status shows a timeout dialog whose only button dismisses
                // it.
                int status = BaseApi.getStatus(rawJsonData);
                switch (status) {
                    case 9000:

                        break;
                    case 9001:

                        break;
                    default:
                        CustomDialog.Builder builder = new CustomDialog.Builder(
                                getActivity());
                        builder.setMessage("网络连接超时,连接服务器异常！");
                        builder.setTitle("系统提示");
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                        break;
                }
            }
        };
        // Sends the request as POST; the callbacks above run when the reply arrives.
        meaapi.Call(ApiConst.HTTP_METHOD.POST);
    }

    /**
     * 停止播放试题
     *
     * @return 如果正在播放则停止并返回true，如果未播放则返回false
     */
    public boolean stopPlayQuestion() {
        // key and currentQuestionNumber are reset before the check, so a call rewinds the list
        // even when nothing is playing. forceStop is set before stop() so the resulting onStop
        // reports playOver(true) and no next step is queued. Only the first playing player is
        // stopped: if the question player is busy, the recording player is not checked.
        key=false;
        currentQuestionNumber=0;
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            key=false;
            forceStop = true;
            mAudioPlayer.stop();
            return true;
        }else if (rAudioPlayer != null && rAudioPlayer.isPlaying()) {
            key=false;
            forceStop = true;
            rAudioPlayer.stop();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 播放试题
     *
     * @param partsum 试题公共数据
     */
    public void playQuestion(ModelHardOfHearingEntity partsum) {
        // Plays a part as a chain: a question, then the student's recording with the same index
        // (soundhandler 1), then the next question (soundhandler 2). currentQuestionNumber is
        // shared by all three parts. It is reset to 0 when a part plays through to the end or
        // when stopPlayQuestion stops it.
        if (currentQuestionNumber < partsum.getAudiolist().size()) {
            // key goes true before audio starts, which blocks the other parts' start taps for the
            // whole chain.
            key=true;
            bindData(partsum);
            // Replaces the question listener. When a question ends without forceStop, soundhandler
            // message 1 plays the student's recording for the same index.
            registerPlayOverListener(new PlayQuestionOverListener() {

                @Override
                public void playPause() {

                }
                @Override
                public void playOver(boolean forceStop) {
                    if (!forceStop){
                        // Handing the step to soundhandler runs it on the thread that created the
                        // fragment, whatever thread the player calls back on.
                        soundhandler.sendEmptyMessageDelayed(1, 0);
                    }
                }

                @Override
                public void playContinue() {

                }
            });
            // homePressed gates the start; if it were false the listener would be registered but
            // no audio would start and the chain would stop here.
            if (homePressed) {
                startPlayQuestion(currentQuestionNumber);
            }
        }else{
            // Past the last index: clears key, modletimezong and the index, then drops the pending
            // tick of the part named by whatpart and restores its play image.
            key=false;
            modletimezong=0;
            currentQuestionNumber=0;
            if(whatpart==1){
                mProgressbar.removeCallbacks(null);
                mProgressbar.removeMessages(1);
                activity_modeltest_schoolreport_oneimg.setVisibility(View.VISIBLE);
                activity_modeltest_schoolreport_oneimgy.setVisibility(View.GONE);
            }
            if(whatpart==2){
                mProgressbar2.removeCallbacks(null);
                mProgressbar2.removeMessages(1);
                activity_modeltest_schoolreport_twoimg.setVisibility(View.VISIBLE);
                activity_modeltest_schoolreport_twoimgy.setVisibility(View.GONE);
            }
            if(whatpart==3){
                mProgressbar3.removeCallbacks(null);
                mProgressbar3.removeMessages(1);
                activity_modeltest_schoolreport_threeimg.setVisibility(View.VISIBLE);
                activity_modeltest_schoolreport_threeimgy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 开始播放试题
     *
     * @param currentQuestionNumber
     */
    @SuppressLint({ "NewApi", "ResourceAsColor" })
    public void startPlayQuestion(int currentQuestionNumber) {
        // Skips the start when the question player is already playing. The file is looked up under
        // a folder key of topic plus "Model" with the question URL at the given index; the
        // parameter hides the field of the same name, and forceStop is cleared only after play has
        // been called.
        if (!mAudioPlayer.isPlaying()) {
            String questionpath = StorageUtils
                    .getPartExtractMp3Path(
                            getActivity(),
                            topic+"Model",
                            partsum.getAudiolist().get(currentQuestionNumber)
                                    .getQuestionsurl());
            mAudioPlayer.play(questionpath, new QuestionCallback4Play());
            forceStop = false;
        }
    }
    /**
     * Forwards the question player's pause, resume and stop to whichever question listener was
     * registered last; onStart and onProgress do nothing. onStop is the callback that moves the
     * chain on.
     */
    private class QuestionCallback4Play implements
            AudioPlayer.Callback4Play {
        @SuppressLint({ "ResourceAsColor" })
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(float progress) {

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
            // Passes forceStop as it is when stop fires, so a stop from stopPlayQuestion arrives
            // as true and ends the chain.
            if (mPlayQuestionOverListener != null) {
                mPlayQuestionOverListener.playOver(forceStop);
            }
        }

    }

    /**
     * 绑定数据
     *
     * @param partsum 试题公共数据
     */
    public void bindData(ModelHardOfHearingEntity partsum) {
        // Replaces partsum; soundhandler passes partsum itself into playQuestion, so on that path
        // the value does not change.
        this.partsum = partsum;
    }

    /**
     * Keeps only one question listener; each playQuestion call overwrites the previous one.
     */
    public void registerPlayOverListener(
            PlayQuestionOverListener mPlayQuestionOverListener) {
        this.mPlayQuestionOverListener = mPlayQuestionOverListener;
    }

    /**
     * 流程控制回调监听
     */
    public interface PlayQuestionOverListener {
        /**
         * playOver gets true when the stop was forced and false when the clip ended on its own.
         */
        void playOver(boolean forceStop);

        void playPause();

        void playContinue();
    }

    //滚动条的配置信息
    public Handler mProgressbar = new Handler() {
        @SuppressLint("ResourceAsColor")
        public void handleMessage(Message msg) {
            // The bar travels in msg.obj and is cast back here; onClick only ever sends
            // progressone to this Handler.
            RoundCornerProgressBar  cp =(RoundCornerProgressBar) msg.obj;
            switch (msg.what) {
                case 1:
                        ///关键部分
                        //动态设置进度条值
                        cp.setMax((float)(modletimezong)/1000);
                        if (mprogress < cp.getMax()) {
                        mprogress = mprogress+1;
                            cp.setProgress(mprogress);
                            Message mMessage =mProgressbar.obtainMessage();
                            mMessage.what = 1;
                            mMessage.obj=cp;
                            mProgressbar.sendMessageDelayed(mMessage,1000);
                    } else {
                        // Full bar: clears the length, counter and key, restores the part-1 images
                        // and empties the bar, then stopPlayQuestion ends any clip still playing.
                        modletimezong=0;
                        mprogress = 1;
                        key=false;
                        activity_modeltest_schoolreport_oneimg.setVisibility(View.VISIBLE);
                        activity_modeltest_schoolreport_oneimgy.setVisibility(View.GONE);
                        cp.setProgress(0);
                        //点击使所有的点停止
                        stopPlayQuestion();
                    }
                default:
                    break;
            }
        }
    };
    //滚动条的配置信息
    public Handler mProgressbar2 = new Handler() {
        @SuppressLint("ResourceAsColor")
        public void handleMessage(Message msg) {
            // Same ticking for part 2, but the maximum uses integer division. Example: 59500 ms
            // gives 59, so mprogresstwo stops at 59, one tick sooner than part 1 for the same
            // length.
            RoundCornerProgressBar  cp =(RoundCornerProgressBar) msg.obj;
            switch (msg.what) {
                case 1:
                        ///关键部分
                        //动态设置进度条值
                        cp.setMax(modletimezong/1000);
                        if (mprogresstwo < cp.getMax()) {
                            mprogresstwo=mprogresstwo+1;
                            cp.setProgress(mprogresstwo);
                            Message mMessage =mProgressbar2.obtainMessage();
                            mMessage.what = 1;
                            mMessage.obj=cp;
                            mProgressbar2.sendMessageDelayed(mMessage,1000);
                    } else {
                        modletimezong=0;
                        mprogresstwo =1;
                        cp.setProgress(0);
                        key=false;
                        activity_modeltest_schoolreport_twoimg.setVisibility(View.VISIBLE);
                        activity_modeltest_schoolreport_twoimgy.setVisibility(View.GONE);
                        //点击使所有的点停止
                        stopPlayQuestion();

                    }
                default:
                    break;
            }
        }
    };
    //滚动条的配置信息
    public Handler mProgressbar3 = new Handler() {
        @SuppressLint("ResourceAsColor")
        public void handleMessage(Message msg) {
           // Same as mProgressbar2 for part 3, with integer division of modletimezong and the
           // part-3 images on reset.
           RoundCornerProgressBar  cp =(RoundCornerProgressBar) msg.obj;
            switch (msg.what) {
                case 1:
                        ///关键部分
                        //动态设置进度条值
                        cp.setMax(modletimezong/1000);
                        if (mprogressthree < cp.getMax()) {
                            mprogressthree=mprogressthree+1;
                            cp.setProgress(mprogressthree);
                            Message mMessage =mProgressbar3.obtainMessage();
                            mMessage.what = 1;
                            mMessage.obj=cp;
                            mProgressbar3.sendMessageDelayed(mMessage,1000);
                    } else {
                        modletimezong=0;
                        mprogressthree =1;
                        cp.setProgress(0);
                        key=false;
                        activity_modeltest_schoolreport_threeimg.setVisibility(View.VISIBLE);
                        activity_modeltest_schoolreport_threeimgy.setVisibility(View.GONE);
                        //点击使所有的点停止
                        stopPlayQuestion();
                    }
                default:
                    break;
            }
        }
    };

    /**
     * 播放录提的音
     *
     * @param partsum
     */
    public void playQuestion1(ModelHardOfHearingEntity partsum) {
        // Plays the recording at the index the question just used. When it ends without forceStop,
        // soundhandler message 2 moves to the next question.
        if (currentQuestionNumber < partsum.getAudiolist().size()) {
            bindData1(partsum);
            registerPlayOverListener1(new PlayQuestionOverListener() {
                @Override
                public void playPause() {

                }
                @Override
                public void playOver(boolean forceStop) {
                    if (!forceStop){
                        soundhandler.sendEmptyMessageDelayed(2, 0);
                    }
                }

                @Override
                public void playContinue() {

                }
            });
            // Same homePressed gate as playQuestion.
            if (homePressed) {
                startPlayRouder(currentQuestionNumber);
            }
        }
    }

    /**
     * 开始播放录音
     *
     * @param currentQuestionNumber
     */
    @SuppressLint("NewApi")
    public void startPlayRouder(int currentQuestionNumber) {
        // Skips when the recording player is busy. The lookup name is whatpart followed by the
        // stored recording name. Example: part 2 with PARTID abc gives "2abc.wav".
        if (!rAudioPlayer.isPlaying()) {
            String rouderpath = StorageUtils
                    .getPartRounderMp3Path(getActivity(), whatpart
                            + partsum
                            .getAudiolist().get(currentQuestionNumber)
                            .getRecordingurl());
            rAudioPlayer
                    .play(rouderpath, new QuestionCallback4Play1());
            forceStop = false;
        }
    }

    /**
     * Mirror of QuestionCallback4Play for the recording player, reporting to
     * rPlayQuestionOverListener instead.
     */
    private class QuestionCallback4Play1 implements
            AudioPlayer.Callback4Play {

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(float progress) {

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

    }

    /**
     * 绑定数据
     *
     * @param partsum 试题公共数据
     */
    public void bindData1(ModelHardOfHearingEntity partsum) {
        // Same replacement as bindData; soundhandler passes partsum itself into playQuestion1, so
        // the value does not change.
        this.partsum = partsum;
    }

    /**
     * Keeps only one recording listener; each playQuestion1 call overwrites it.
     */
    public void registerPlayOverListener1(
            PlayQuestionOverListener rPlayQuestionOverListener) {
        this.rPlayQuestionOverListener = rPlayQuestionOverListener;
    }

    /**
     * 流程控制回调监听
     */
    public interface rPlayQuestionOverListener {
        void playOver(boolean forceStop);
        void playPause();
        void playContinue();
    }

    /**
     * Runs the chain on the thread that created the fragment. Example with two questions: question
     * 0 plays, message 1 plays recording 0, message 2 sets the index to 1 and plays question 1,
     * then recording 1, then message 2 sets it to 2 and playQuestion takes its end branch.
     */
    private Handler soundhandler = new Handler() {
        @SuppressLint("ResourceAsColor")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    playQuestion1(partsum);
                    break;
                case 2:
                    currentQuestionNumber++;
                    playQuestion(partsum);
                    break;
                default:
                    break;
            }

        }
    };
    // 查询余额并检查是否可以提交
    class StudentRechargeSurplus implements Runnable {

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void run() {
            // Asks the server for the student's balance and price list; onSuccess then chooses
            // between the diamonds window, the evaluation check and the failure popup.
            StudentRechargeSurplusApi recharge = new StudentRechargeSurplusApi(getActivity()) {

                @SuppressLint("NewApi")
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      String rawJsonResponse,
                                      List<Map<String, Object>> typeValue) {
                    // Reads only the first element: sumbalance as the total, and priceList as a
                    // list of maps whose first entry needs a non-null code before its value is
                    // read as the price.
                    String sumbalance = typeValue.get(0).get("sumbalance")
                            .toString();//总余额
                    List<Map<String,Object>>  modelcode=(List<Map<String, Object>>) typeValue.get(0).get("priceList");
                    if (modelcode != null&&!modelcode.isEmpty()&&modelcode.get(0).get("code")!=null) {
                        modelnumber=Integer.parseInt(modelcode.get(0).get("value").toString());
                        // Both values go through Integer.parseInt. Example: balance "3" and price
                        // "5" show the diamonds window with count 3 and re-enable submit; balance
                        // "5" and price "5" go on to the evaluation check.
                        if (Integer.parseInt(sumbalance) < modelnumber) {
                            dialog.hide();
                            Clickfailure=false;
                            diamondsInfoWindow = new DiamondsInfoWindows(getActivity(), itemsOnClick);
                            diamondsInfoWindow.setDiamondsCount(sumbalance);
                            // The diamonds window is anchored at the host activity's R.id.main
                            // view, centered.
                            diamondsInfoWindow.showAtLocation((View) getActivity()
                                    .findViewById(R.id.main), Gravity.CENTER, 0, 0);

                        } else {
                            // Second evaluation request with empty part and level id; its onStart
                            // shows the dialog labelled "检测中".
                            ModelEvaluationApi meaapi = new ModelEvaluationApi(getActivity(), topic, "2",
                                    "", "",String.valueOf(SharedPreferenceUtil.getUserId())) {
                                @Override
                                public void onStart() {
                                    if(dialog!=null){
                                        CustomCircleProgressDialog.setContext("检测中");
                                        dialog.show();
                                    }
                                }

                                @Override
                                public void onFinish() {
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers,
                                                      String rawJsonResponse, ModelTestPartEntity typeValue) {
                                    if(dialog!=null&&dialog.isShowing()){
                                        dialog.hide();
                                    }
                                    // newSize "1" means a submitted test still waits for feedback:
                                    // the toast shows, submit is re-enabled, and message 2
                                    // re-reads the local SUBMITJUDGE after 20 ms.
                                    if(typeValue.getNewSize().toString().equals("1")){
                                        MyToast.makeText(getActivity(), Gravity.CENTER, "您当前存在已提交但尚未反馈的模考信息，请在老师反馈后再重新提交。",
                                                Toast.LENGTH_SHORT).show();
                                        Clickfailure=false;
                                        pfHandler.sendEmptyMessageDelayed(2, 20);
                                    }else{//查询列表为空，可以提交
                                        final Cursor  cursor= modeldb.rawQuery("select * from "
                                                + mpartDao.getTablename()
                                                + " where TOPICID = ? and USERID=? and SUBMITJUDGE=? and PARTNUMBER=?",
                                        new String[]{topic, String.valueOf(SharedPreferenceUtil.getUserId()), "是", "3"});
                                        // The teacher list opens only while a part-3 row is still
                                        // marked "是", and its result comes back as request code 6.
                                        // With no such row nothing further happens and
                                        // Clickfailure is cleared.
                                        if(cursor.getCount()!=0){
                                            //"是"--》可以去显示老师列表
                                            if(dialog!=null&&dialog.isShowing()){
                                                dialog.hide();
                                            }
                                            // Started from the fragment, so the result arrives in
                                            // this fragment's onActivityResult with request code
                                            // 6.
                                            Intent  intent=new Intent(getActivity(), TeacherListActivity.class);
                                            intent.putExtra("judgecm",1);
                                            startActivityForResult(intent,6);
                                        }else{
                                            Clickfailure=false;
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers,
                                                      Throwable throwable, String rawJsonData, ModelTestPartEntity typeValue) {
                                    Clickfailure=false;
                                    int status = BaseApi.getStatus(rawJsonData);
                                    switch (status) {
                                        case 9000:

                                            break;
                                        case 9001:

                                            break;
                                        default:
                                            CustomDialog.Builder builder = new CustomDialog.Builder(
                                                    getActivity());
                                            builder.setMessage("网络连接超时,连接服务器异常！");
                                            builder.setTitle("系统提示");
                                            builder.setPositiveButton("确定",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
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
                        // No usable priceList: hides the dialog, re-enables submit and shows the
                        // failure popup at the bottom of R.id.main, whose retry runs this whole
                        // balance check again.
                        if(dialog!=null&&dialog.isShowing()){
                            dialog.hide();
                        }
                        rechargeGetInfo = null;
                        Clickfailure=false;
                        MyToast.makeText(getActivity(), Gravity.CENTER,
                                "提交评分失败!", Toast.LENGTH_SHORT).show();
                        modelmenuWindow = new StudentHardHearingPopupWindow(getActivity(), itemsOnClick2);
                        //设置layout在PopupWindow中显示的位置
                        modelmenuWindow.showAtLocation((View) getActivity()
                                .findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }

                @Override
                public void onStart() {
                    // The log tag is RechargeActivity's simple name.
                    Log.i(RechargeActivity.class.getSimpleName(),
                            "调用查询个人钻石信息接口");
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
                    Log.i(RechargeActivity.class.getSimpleName(),
                            "调用查询个人钻石信息接口失败");
                    // A failed balance request re-enables submit; its status handling matches
                    // isok's failure path.
                    Clickfailure=false;
                    int status = BaseApi.getStatus(rawJsonData);
                    switch (status) {
                        case 9000:

                            break;
                        case 9001:

                            break;
                        default:
                            CustomDialog.Builder builder = new CustomDialog.Builder(
                                    getActivity());
                            builder.setMessage("网络连接超时,连接服务器异常！");
                            builder.setTitle("系统提示");
                            builder.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                            break;
                    }
                }
            };
            // Sent as POST; nothing after this waits for the reply.
            recharge.Call(ApiConst.HTTP_METHOD.POST);
        }
    }
    /**
     * Failure popup, created by the balance check and by pfHandler message 1, and dismissed in
     * onDestroy.
     */
    private StudentHardHearingPopupWindow modelmenuWindow;
    /**
     * Set on each submit or retry and set to null on several cancel paths; run() is the only call
     * made on it.
     */
    private StudentRechargeSurplus rechargeGetInfo;
    /**
     * Diamonds window shown when the balance is below the price, dismissed on its own click or in
     * onDestroy.
     */
    private DiamondsInfoWindows diamondsInfoWindow;
    // 钻石窗体单击事件监听
    private OnClickListener itemsOnClick = new OnClickListener() {

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onClick(View v) {
            // 隐藏弹出窗口
            diamondsInfoWindow.dismiss();
            // Only qcz_button acts: it opens the recharge screen with url "modelpractice" under
            // request code 8, a result onActivityResult treats as no teacher chosen.
            switch (v.getId()) {
                case R.id.qcz_button:
                            rechargeGetInfo=null;
                            Intent intent = new Intent(getActivity(), RechargeActivity.class);
                            intent.putExtra("url", "modelpractice");
                            startActivityForResult(intent,8);
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    // 调用startActivityForResult()发送请求之后，
    // 当子activity返回时必定调用此方法
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 6 is the teacher list and 8 is the recharge screen. For 8, or when no
        // Intent comes back, no teacher is chosen, so nothing is built or uploaded.
        if (requestCode == 6&&data!=null) {
            tearcherids = data.getExtras().getString("teacherid");
        }else{
            tearcherids=null;
        }
        // A missing or empty id re-enables submit and hides the dialog; any other value locks
        // submit again while the zip is built and uploaded.
        if(tearcherids==null||tearcherids.isEmpty()){
            Clickfailure=false;
            if(dialog!=null&&dialog.isShowing()){
                dialog.hide();
            }
        }else{
            Clickfailure=true;
            // Only this branch calls super; the other branch builds the same payload, so a teacher
            // id with any result code is uploaded.
            if (resultCode == Activity.RESULT_OK) {
                super.onActivityResult(requestCode, resultCode, data);
                JSONObject jo = new JSONObject();
                try {
                    // All rows of the topic and user, across every part, are read; each becomes
                    // one entry of modelpartInfo and adds its recording to the zip list.
                    final Cursor cursor = modeldb.rawQuery(
                            "select * from " + mpartDao.getTablename()
                                    + " where TOPICID = ?  and USERID=? ",
                            new String[]{topic,useid});
                    JSONArray jarry = new JSONArray();
                    List<File> listFile = new ArrayList<File>();
                    int userRow = 0;
                    int topicRow = 0;
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        JSONObject job = new JSONObject();
                        int partidIndex = cursor.getColumnIndex("PARTID");
                        String partid = cursor.getString(partidIndex);
                        job.put("partid", partid);
                        int recorderUrlIndex = cursor
                                .getColumnIndex("RECORDERURL");
                        String recorderUrl = cursor.getString(recorderUrlIndex);
                        // Keeps only the file name. Example: "a/b/12.wav" gives "12.wav"; with no
                        // slash lastIndexOf returns -1 and the whole string is kept.
                        job.put("recorderUrl",
                                recorderUrl.substring(recorderUrl
                                        .lastIndexOf("/") + 1));
                        // The full path goes into listFile, which is passed with the JSON to
                        // writeModelPartZipFile.
                        File file = new File(recorderUrl);
                        listFile.add(file);
                        int modellongtimeIndex = cursor
                                .getColumnIndex("MODELLONGTIME");
                        // MODELLONGTIME is parsed with Long.valueOf and formatted by
                        // TimeUtils.formatDuring; a non-numeric value throws
                        // NumberFormatException, which the JSONException catch does not handle.
                        job.put(
                                "modellongtime",
                                TimeUtils.formatDuring(Long.valueOf(cursor
                                        .getString(modellongtimeIndex))));
                        int urltimeIndex = cursor
                                .getColumnIndex("URLTIME");
                        String urltime = cursor.getString(urltimeIndex);
                        job.put("urltime", urltime);
                        int answerIndex = cursor
                                .getColumnIndex("ANSWER");
                        String answer = cursor.getString(answerIndex);
                        job.put("answer", answer);

                        jarry.put(job);
                        cursor.moveToNext();
                    }
                    // The cursor is rewound for a second pass over the same rows.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String useid = cursor.getString(cursor
                                .getColumnIndex("USERID"));
                        // The inner useid hides the field of the same name, so the field is
                        // reached through the enclosing instance. The key comes from the first
                        // row.
                        if (useid.equals(StudentPracticeThinDirectModeltestActivity.this.useid) && userRow == 0) {
                            jo.put("useid", useid);
                        }
                        cursor.moveToNext();
                        userRow++;
                    }
                    // Rewound again for the TOPICID pass.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        int topicidIndex = cursor
                                .getColumnIndex("TOPICID");
                        String topicid = cursor.getString(topicidIndex);
                        // Same rule as the USERID pass. topicid is compared with topic, and
                        // "topic" is written from the first row.
                        if (topicid.equals(topic) && topicRow == 0) {
                            jo.put("topic", topicid);
                        }
                        cursor.moveToNext();
                        topicRow++;
                    }
                    // modelpartInfo holds one object per row, and flag is written as "1".
                    jo.put("modelpartInfo", jarry);
                    jo.put("flag", "1");
                    // Closed only after all three passes are done.
                    cursor.close();
                    // The "teacherid" key comes from tearcherids. When it is missing the toast
                    // is shown, but the zip is still
                    // written and uploaded without the key.
                    String tearcherid = tearcherids;
                    if (tearcherid != null && !tearcherid.isEmpty()) {
                        jo.put("teacherid", tearcherid);
                    } else {
                        MyToast.makeText(getActivity(),
                                Gravity.CENTER, "没有选择老师或没有空闲老师",
                                Toast.LENGTH_SHORT).show();
                    }
                    // uploadRun later uploads a file named topic plus "Model.zip" from
                    // getModelPartZipRootPath.
                    FilesUtils.writeModelPartZipFile(getActivity(),
                            jo.toString(), listFile, topic + "Model");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Non-OK result with a teacher id: the same payload as the OK branch, without the
                // super call.
                JSONObject jo = new JSONObject();
                try {
                    final Cursor cursor = modeldb.rawQuery(
                            "select * from " + mpartDao.getTablename()
                                    + " where TOPICID = ?  and USERID=?",
                            new String[]{topic,useid});
                    JSONArray jarry = new JSONArray();
                    List<File> listFile = new ArrayList<File>();
                    int userRow = 0;
                    int topicRow = 0;
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        JSONObject job = new JSONObject();
                        int partidIndex = cursor.getColumnIndex("PARTID");
                        String partid = cursor.getString(partidIndex);
                        job.put("partid", partid);
                        int recorderUrlIndex = cursor
                                .getColumnIndex("RECORDERURL");
                        String recorderUrl = cursor.getString(recorderUrlIndex);
                        job.put("recorderUrl",
                                recorderUrl.substring(recorderUrl
                                        .lastIndexOf("/") + 1));
                        File file = new File(recorderUrl);
                        listFile.add(file);
                        int modellongtimeIndex = cursor
                                .getColumnIndex("MODELLONGTIME");
                        job.put(
                                "modellongtime",
                                TimeUtils.formatDuring(Long.valueOf(cursor
                                        .getString(modellongtimeIndex))));
                        int urltimeIndex = cursor
                                .getColumnIndex("URLTIME");
                        String urltime = cursor.getString(urltimeIndex);
                        job.put("urltime", urltime);
                        int answerIndex = cursor
                                .getColumnIndex("ANSWER");
                        String answer = cursor.getString(answerIndex);
                        job.put("answer", answer);
                        jarry.put(job);
                        cursor.moveToNext();
                    }
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String useid = cursor.getString(cursor
                                .getColumnIndex("USERID"));
                        if (useid.equals(StudentPracticeThinDirectModeltestActivity.this.useid) && userRow == 0) {
                            jo.put("useid", useid);
                        }
                        cursor.moveToNext();
                        userRow++;
                    }
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        int topicidIndex = cursor
                                .getColumnIndex("TOPICID");
                        String topicid = cursor.getString(topicidIndex);
                        if (topicid.equals(topic) && topicRow == 0) {
                            jo.put("topic", topicid);
                        }

                        cursor.moveToNext();
                        topicRow++;
                    }
                    jo.put("modelpartInfo", jarry);
                    jo.put("flag", "1");
                    cursor.close();
                    String teacherid = tearcherids;
                    if (teacherid != null && !teacherid.isEmpty()) {
                        jo.put("teacherid", teacherid);
                    } else {
                        MyToast.makeText(getActivity(),
                                Gravity.CENTER, "没有选择老师或没有空闲老师",
                                Toast.LENGTH_SHORT).show();
                    }
                    FilesUtils.writeModelPartZipFile(getActivity(),
                            jo.toString(), listFile, topic + "Model");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A fresh dialog replaces the earlier one and is labelled "提交中"; the upload then runs
            // on a new thread, and its outcome comes back through pfHandler.
            dialog= CustomCircleProgressDialog.createLoadingDialog(getActivity());
            CustomCircleProgressDialog.setContext("提交中");
            dialog.show();
            new Thread(uploadRun).start();
        }

    }


    Runnable uploadRun = new Runnable() {
        @SuppressLint("NewApi")
        @Override
        public void run() {
            // The zip is read from getModelPartZipRootPath with the name topic plus "Model.zip";
            // the reply text, when not null, is parsed as JSON.
            String msg= UploadUtil.uploadFile(
                    new File(StorageUtils.getModelPartZipRootPath(getActivity()) + File.separator+topic+"Model.zip"),
                    "http://203.0.113.10:80/yasi/mockanswer/insertMockAnswer.do");
            if (msg != null) {
                try {
                    JSONObject jo=new JSONObject(msg);
                    String resCode=jo.getString("respCode");
                    // Only respCode "1000" counts as success. Any other code, or a null reply,
                    // posts message 1, which is the retry path. A reply that is not JSON or lacks
                    // respCode throws JSONException here; it is printed and also posts message 1.
                    if (resCode != null&&resCode.equals("1000")) {
                        // Message 0 is the success path; each outcome is posted to pfHandler with
                        // a 20 ms delay.
                        pfHandler.sendEmptyMessageDelayed(0, 20);
                    }else{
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
    @SuppressLint("NewApi")
    private Handler pfHandler = new Handler(){
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void handleMessage(Message msg){
            switch (msg.what){
                // Success: shows the course count from modelnumber, hides both buttons, marks
                // every row of the topic and user "否" so the next onCreateView reads the submitted
                // state, and blocks further submits through submityesorno.
                case 0:
                    if(dialog!=null&&dialog.isShowing()){
                        dialog.hide();
                    }
                    MyToast.makeText(getActivity(), Gravity.CENTER, "提交成功！模考提交将扣除"+ modelnumber+"次课程",
                            Toast.LENGTH_LONG).show();
                    activity_modeltest_schoolreport_submitno.setVisibility(View.GONE);
                    activity_modeltest_schoolreport_submit.setVisibility(View.GONE);
                    activity_modeltest_schoolreport_submitnotext.setVisibility(View.VISIBLE);
                    ContentValues  c = new ContentValues();
                    c.put("SUBMITJUDGE","否");
                    modeldb.update(mpartDao.getTablename(), c, "TOPICID=?  and USERID=?", new String[]{topic,useid});
                    activity_modeltest_schoolreport_submit.setText("已经提交过了哦~");
                    activity_modeltest_schoolreport_submit.setTextColor(Color.parseColor("#999999"));
                    submityesorno=true;
                    break;
                // Failure: re-enables submit and shows a popup whose retry re-runs uploadRun with
                // the zip already written, skipping the balance and evaluation checks; cancel only
                // clears rechargeGetInfo.
                case 1:
                    Clickfailure=false;
                    MyToast.makeText(getActivity(), Gravity.CENTER, "提交失败！看看你是否选择了老师！",
                            Toast.LENGTH_SHORT).show();
                    if(dialog!=null&&dialog.isShowing()){
                        dialog.hide();
                    }
                    modelmenuWindow = new StudentHardHearingPopupWindow(getActivity(), new OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        @Override
                        public void onClick(View v) {
                            // 隐藏弹出窗口
                            modelmenuWindow.dismiss();
                            switch (v.getId()) {
                                case R.id.local_album_t:// 再次提交
                                    CustomCircleProgressDialog.setContext("正在提交");
                                    dialog.show();
                                    new Thread(uploadRun).start();
                                    break;
                                case R.id.cancel:// 取消
                                    rechargeGetInfo = null;
                                    break;
                            }
                        }
                    });
                    //设置layout在PopupWindow中显示的位置
                    modelmenuWindow.showAtLocation((View) getActivity()
                            .findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    break;
                case 2://查询本地是否已经提交过本题目
                    final Cursor  cursorsubmit=modeldb.rawQuery("select SUBMITJUDGE from "
                                    + mpartDao.getTablename()
                                    + " where TOPICID = ? and USERID=? and PARTNUMBER=? ",
                            new String[]{topic, String.valueOf(SharedPreferenceUtil.getUserId()), "3"});
                    // Only a "否" value changes widgets: both buttons are hidden and the status
                    // text is shown without changing its words.
                    cursorsubmit.moveToFirst();
                    while (!cursorsubmit.isAfterLast()) {
                        int submitIndex = cursorsubmit.getColumnIndex("SUBMITJUDGE");
                        if(cursorsubmit.getString(submitIndex).equals("否")){
                            activity_modeltest_schoolreport_submitno.setVisibility(View.GONE);
                            activity_modeltest_schoolreport_submit.setVisibility(View.GONE);
                            activity_modeltest_schoolreport_submitnotext.setVisibility(View.VISIBLE);
                        }
                        cursorsubmit.moveToNext();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    // 提交失败弹窗的点击监听
    private OnClickListener itemsOnClick2 = new OnClickListener() {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onClick(View v) {
            // 隐藏弹出窗口
            modelmenuWindow.dismiss();
            // Only the retry button acts: it shows the dialog labelled "正在提交" and runs a fresh
            // balance check, unlike pfHandler's popup, whose retry re-sends the existing zip.
            switch (v.getId()) {
                case R.id.local_album_t:// 再次提交
                    CustomCircleProgressDialog.setContext("正在提交");
                    dialog.show();
                    rechargeGetInfo=new StudentRechargeSurplus();
                    rechargeGetInfo.run();
                    break;
            }
        }
    };

    public void onDestroy() {
        super.onDestroy();
        // Pending messages on every Handler are dropped first, then audio stops, the database
        // closes and both popups are dismissed; the forced stop reports playOver(true), so it
        // queues no step either.
        mProgressbar.removeMessages(1);
        mProgressbar2.removeMessages(1);
        mProgressbar3.removeMessages(1);
        soundhandler.removeCallbacksAndMessages(null);
        pfHandler.removeCallbacksAndMessages(null);
        stopPlayQuestion();
        if (modeldb != null) {
            modeldb.close();
        }
        if (modelmenuWindow != null) {
            modelmenuWindow.dismiss();
            modelmenuWindow = null;
        }
        // 销毁钻石窗体
        if (diamondsInfoWindow != null) {
            diamondsInfoWindow.dismiss();
            diamondsInfoWindow = null;
        }
    }
}

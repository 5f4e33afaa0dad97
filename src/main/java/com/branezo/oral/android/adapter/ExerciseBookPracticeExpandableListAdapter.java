/*
 * Backs an expandable list of exercise-book answers: each group row shows an answer with its
 * scores, and its single child row holds controls to play the original audio, record the user's
 * answer, replay that recording and skip. Group rows take their scores from the group map, or from
 * a row in the local collectionInfo database keyed by answer id and user id when such a row
 * exists. The fields lyorno, qyorno and mebokl, together with SharedPreferenceUtil markers, keep
 * recording, original playback and playback of the user's recording exclusive, so starting one
 * stops the others. When a recording finishes, its stored score is passed to an
 * ExerciseBookPracticeListAdapter through count, and in task mode a score of 60 or more also posts
 * a favourite-status request. A response code of "1000" to that request triggers one more count
 * call that reports the status. The Handler fields let work run as a later message on the thread
 * that built the adapter.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.R;
import com.branezo.oral.android.api.HttpClientSingleton;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.CollectionInfoDaoImpl;
import com.branezo.oral.android.dao.CollectionInfoDaoMaster;
import com.branezo.oral.android.dao.CollectionInfoDaoSession;
import com.branezo.oral.android.utils.CircleProgressBar;
import com.branezo.oral.android.utils.CollectionAnswerAudioPlayerUtils;
import com.branezo.oral.android.utils.CollectionSoundRecordingAudioPlayerUtils;
import com.branezo.oral.android.utils.CollectionSoundRecordingUtils;
import com.branezo.oral.android.utils.CollectionlRecorderUtil;
import com.branezo.oral.android.utils.HtmlUtils;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.widget.ProgressWheel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds per-row state in fields rather than in the holders: the answer fields are rewritten on
 * every bind, and the click listeners and handlers read them when they run. The Handler fields are
 * created with the no-argument constructor while the instance is built, so they bind to the
 * constructing thread's Looper and the adapter must be created on a thread that has one, normally
 * the main thread.
 */
@SuppressLint("NewApi")
public class ExerciseBookPracticeExpandableListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater listContainer; // 视图容器
    private Context context;
    /**
     * Each group map is read for the keys "answer", "answerreference", "flag", "totalscore",
     * "score1", "score2", "score3" and "child", where "child" is a list of maps carrying the
     * answer id, favourite id, answer text, question id, part and audio file name.
     */
    private List<Map<String, Object>> group_list;
    private List<Map<String, Object>> item_listmap;
    /**
     * Compared with "1" when a recording finishes: "1" applies the 60-point task threshold, and
     * any other value only records the attempt.
     */
    private String tagnumber;
    /**
     * Set true when a recording starts and back to false by recordOver, by a second click on the
     * same answer, or when either kind of playback starts.
     */
    private boolean lyorno = false; // 录音暂停、录音开始；默认为开始；
    /**
     * True from the click that starts the original audio until that audio ends on its own, the
     * same button is clicked again, or recording starts.
     */
    private boolean qyorno = false; // 原声暂停、原声开始；默认为开始；
    /**
     * True while the user's own recording plays, and reset when it ends naturally, when it is
     * stopped by a second click, or when the original audio or a new recording starts.
     */
    private boolean mebokl = false; // 我的播放暂停、开始；默认为开始；
    /**
     * topid and audiofilename are passed together to CollectionAnswerAudioPlayerUtils to locate
     * the original audio. audiofilename is refreshed on each child bind.
     */
    private String audiofilename, topid;// 上层的列表id+音频名字

    private String questionid; // 原声问题ID
    private String flag;// 该选项是否既练习又收藏
    /**
     * Endpoint that handler message 1 posts the favourite id to after a passing task-mode
     * recording.
     */
    private String url = "http://203.0.113.10:80/yasi/favorites/updateFavoriteStatus.do";
    /**
     * Child map picked during the last bind. answerRecordingHandler reads its keys directly
     * instead of the separate string fields.
     */
    private Map<String, Object> map;
    private String answerreference; // 解析答案
    private int totalscore; // 总分数
    private String favoritesid;
    private String part;
    private String answerid;
    private String answers;
    private String answer;
    private String answerids = "";
    /**
     * The three public scores are only written when a group row falls back to the scores in
     * group_list. The database branch uses local variables of the same names instead.
     */
    public int accuracy;// 准确度
    public int integrity;// 完整度
    public int fluency; // 流利度
    /**
     * Most recent recorder and player of the user's recording. Both stay null until first use,
     * which is why every stop path checks them first.
     */
    public CollectionSoundRecordingUtils csru;
    public CollectionSoundRecordingAudioPlayerUtils csra;
    private CollectionAnswerAudioPlayerUtils caa;
    /**
     * Shares group_list and tagnumber with this adapter and receives every score or status update
     * through count.
     */
    public ExerciseBookPracticeListAdapter myc;
    private ExpandableListView expandableListView;// 可扩展列表的父控件
    private ListView My_practice_listviewone;
    public SharpnessAdapter sap;
    private int group;
    CircleProgressBar progressBar;
    /**
     * Position of the last clicked group, with -1 meaning no group has been clicked yet. It lives
     * in the adapter, so it survives the listener being replaced on each group bind.
     */
    private int lastClick = -1;
    /**
     * Holds "录音" after a recording is scored and "状态" while handler message 2 reports the
     * confirmed status.
     */
    String RecordingAndStatus;
    /**
     * Collects one {"answerid": id} map for each answer counted as done, which means a task-mode
     * score of 60 or more, or a skip. It is the list the caller passed in, so additions are
     * visible outside.
     */
    List<Map<String, Object>> ExerciseBookAnseridList;
    /**
     * Gains one {"aa": "录音"} map per scored recording. The constructor gives it a new empty list,
     * so the caller's list with this name is not used.
     */
    List<Map<String, Object>> ExerciseBookRecordingAndStatusList;
    //传入参数
    public ExerciseBookPracticeExpandableListAdapter(Context context,
                                                     List<Map<String, Object>> group_list, ExpandableListView expandableListView, String tagnumber, ListView My_practice_listviewone,
                                                     List<Map<String, Object>> ExerciseBookAnseridList, List<Map<String, Object>> ExerciseBookRecordingAndStatusList) {
        this.context = context;
        this.listContainer = LayoutInflater.from(context);// 创建视图容器并设置上下文
        this.group_list = group_list; // list数据
        this.tagnumber = tagnumber; // tagnumber = 1代表任务、0则为练习
        this.RecordingAndStatus = RecordingAndStatus; // 录音还是状态；
        this.expandableListView = expandableListView;// 获取可扩展list
        this.My_practice_listviewone = My_practice_listviewone;
        this.ExerciseBookAnseridList = ExerciseBookAnseridList;
        // The status list starts empty for each adapter instance.
        this.ExerciseBookRecordingAndStatusList = new ArrayList<Map<String, Object>>();
        // 传入每个缓存用户题目的列表
        myc = new ExerciseBookPracticeListAdapter(context, group_list,
                tagnumber, My_practice_listviewone);
        // A final copy is needed because the anonymous Runnable can only capture final locals.
        final Context con = context;
        // 重新加载录音对象
        new Thread(new Runnable() {
            @Override
            public void run() {
                CollectionlRecorderUtil.getRecorder(con);
            }
        }).start();
    }

    @Override
    public int getGroupCount() {
        return group_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List list = (List) group_list.get(groupPosition).get("child");
        // Dividing the size by itself gives 1 for any non-empty group_list, for example 4 / 4 = 1,
        // so every group has exactly one child row whatever the length of its "child" list.
        return group_list.size() / group_list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole "child" list and ignores childPosition. Callers pick the entry
        // themselves by indexing it with the group position.
        List<Map<String, Object>> item_list = (List<Map<String, Object>>) group_list
                .get(groupPosition).get("child");
        return item_list;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the positions themselves, so they only stay stable while group_list is not
        // reordered.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        // A new header is inflated only when the list offers no recycled view. A recycled view
        // already carries its GroupHolder as a tag, so the findViewById lookups run once per view.
        if (convertView == null) {

            convertView = listContainer.inflate(R.layout.exercise_book_group_header, parent, false);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        }

        groupHolder = (GroupHolder) convertView.getTag();
        // answerreference is kept in a field because the skip button and handler message 2 pass it
        // to count later. Those later calls see the value from the most recently bound group.
        answer = (String) group_list.get(groupPosition).get("answer");
        answerreference = (String) group_list.get(groupPosition)
                .get("answerreference");

        // The group position is used both as the child index and as the index into the child list,
        // so each group's "child" list must have at least groupPosition + 1 entries.
        List<Map<String, Object>> item_listmap = (List<Map<String, Object>>) getChild(groupPosition, groupPosition);
        map = item_listmap.get(groupPosition);
        // The map must contain "answerid", because toString is called on it directly.
        String answerid = map.get("answerid").toString();

        flag = (String) group_list.get(groupPosition).get("flag");


        // flag must be non-null. "1" shows scores and other values hide the score area.
        if (flag.equals("1")) {
            // The helper and database are opened and closed within this call, so no connection
            // outlives a single bind.
            CollectionInfoDaoMaster.DevOpenHelper helper = new CollectionInfoDaoMaster.DevOpenHelper(context, "collectionInfo",
                    null);
            SQLiteDatabase partdb = helper.getWritableDatabase();
            CollectionInfoDaoMaster daoMaster = new CollectionInfoDaoMaster(partdb);
            CollectionInfoDaoSession daoSession = daoMaster.newSession();

            CollectionInfoDaoImpl partDao = daoSession.getNoteDao();

            // The answer id and user id are bound as query arguments. The table name comes from
            // the DAO.
            Cursor cursoritem = partdb.rawQuery("select  *  from "
                    + partDao.getTablename() + " where ANSWERID = ? and USERID= ?",
                    new String[]{answerid, SharedPreferenceUtil.getUserId()});
            // No stored recording for this user yet, so the row shows the answer in red together
            // with the scores that arrived in group_list.
            if (cursoritem.getCount() == 0) {

                groupHolder.student_fs_relative_one
                        .setVisibility(View.VISIBLE);
                groupHolder.child_score.setVisibility(View.VISIBLE);
                groupHolder.edzong.setBackgroundColor(Color.parseColor("#ffffff"));
                groupHolder.child_groupto.setText(Html.fromHtml("<font color='#ff3f25'>" + answer + "</font>"));
                // Each score is parsed from its string form, so each value must be an integer
                // string or Integer.valueOf throws NumberFormatException.
                totalscore = Integer.valueOf(group_list.get(groupPosition).get("totalscore").toString());
                integrity = Integer.valueOf(group_list.get(groupPosition).get("score1").toString());
                accuracy = Integer.valueOf(group_list.get(groupPosition).get("score2").toString());
                fluency = Integer.valueOf(group_list.get(groupPosition).get("score3").toString());

                groupHolder.child_groupIcon.setText(totalscore + "");
                groupHolder.score_one.setText(Html.fromHtml(HtmlUtils.getResultScore("完整度: ", integrity)));
                groupHolder.score_two.setText(Html.fromHtml(HtmlUtils.getResultScore("准确度: ", accuracy)));
                groupHolder.score_three.setText(Html.fromHtml(HtmlUtils.getResultScore("流利度: ", fluency)));
                // Bands: 80–100 higher, 60–79 medium, 0–59 low. For example, a totalscore of 75
                // gets collection_medium. A value outside 0–100 sets no background, so a recycled
                // view keeps its previous one.
                if (totalscore >= 80 && totalscore <= 100) {
                    groupHolder.child_score.setBackgroundResource(R.drawable.collection_higher);
                } else if (totalscore >= 60 && totalscore < 80) {
                    groupHolder.child_score.setBackgroundResource(R.drawable.collection_medium);
                } else if (totalscore >= 0 && totalscore < 60) {
                    groupHolder.child_score.setBackgroundResource(R.drawable.collection_low);
                }
            } else if (cursoritem.getCount() != 0) {
                // Every matching row rewrites the same views, so when several rows match, the last
                // one is what stays on screen.
                cursoritem.moveToFirst();
                while (!cursoritem.isAfterLast()) {
                    int SCORE = cursoritem.getColumnIndex("SCORE");
                    // Scores are stored as text and parsed, so each column must hold an integer
                    // string.
                    int score = Integer.valueOf(cursoritem.getString(SCORE));
                    int RECORDPATH = cursoritem.getColumnIndex("RECORDPATH");
                    String recordpath = cursoritem.getString(RECORDPATH);
                    int ACCURACY = cursoritem.getColumnIndex("ACCURACY");
                    int accuracy = Integer.valueOf(cursoritem
                            .getString(ACCURACY));
                    int INTEGRITY = cursoritem.getColumnIndex("INTEGRITY");
                    int integrity = Integer.valueOf(cursoritem
                            .getString(INTEGRITY));
                    int FLUENCY = cursoritem.getColumnIndex("FLUENCY");
                    int fluency = Integer.valueOf(cursoritem
                            .getString(FLUENCY));
                    int ANSWERREFTEXT = cursoritem
                            .getColumnIndex("ANSWERREFTEXT");
                    String answerreftext = cursoritem.getString(ANSWERREFTEXT);

                    groupHolder.student_fs_relative_one
                            .setVisibility(View.VISIBLE);
                    groupHolder.child_score.setVisibility(View.VISIBLE);
                    groupHolder.edzong.setBackgroundColor(Color.parseColor("#ffffff"));
                    // The stored reference text carries paragraph tags and escaped angle brackets.
                    // Stripping and unescaping them lets Html.fromHtml render the inner markup
                    // instead of showing it as text. For example, "<p
                    // dir="ltr">&lt;b&gt;hi&lt;/b&gt;</p>" becomes "<b>hi</b>".
                    groupHolder.child_groupto
                            .setText(Html
                                    .fromHtml(answerreftext.replaceAll("<p dir=\"ltr\">", "")
                                            .replaceAll("</p>", "")
                                            .replaceAll("&lt;", "<")
                                            .replaceAll("&gt;", ">")));
                    groupHolder.child_groupIcon.setText(score + "");
                    groupHolder.score_one.setText(Html.fromHtml(HtmlUtils.getResultScore("完整度: ", integrity)));
                    groupHolder.score_two.setText(Html.fromHtml(HtmlUtils.getResultScore("准确度: ", accuracy)));
                    groupHolder.score_three.setText(Html.fromHtml(HtmlUtils.getResultScore("流利度: ", fluency)));

                    // Uses the same bands as the fallback branch, applied to the stored overall
                    // score.
                    if (score >= 80 && score <= 100) {
                        groupHolder.child_score
                                .setBackgroundResource(R.drawable.collection_higher);
                    } else if (score >= 60 && score < 80) {
                        groupHolder.child_score
                                .setBackgroundResource(R.drawable.collection_medium);
                    } else if (score >= 0 && score < 60) {
                        groupHolder.child_score
                                .setBackgroundResource(R.drawable.collection_low);
                    }
                    cursoritem.moveToNext();

                }
            }
            // The cursor and helper are closed only in the flag "1" branch, which is the only
            // branch that opens them.
            cursoritem.close();
            helper.close();
        } else {
            // Unscored rows get a pale background, a cleaned answer text from
            // HtmlUtils.replaceAnswerToClear, and no analysis or score blocks.
            groupHolder.edzong.setBackgroundColor(Color.parseColor("#f6f9fa"));
            groupHolder.child_groupto.setText(HtmlUtils.replaceAnswerToClear(answer));
            groupHolder.student_fs_relative_one.setVisibility(View.GONE);//解析
            groupHolder.child_score.setVisibility(View.GONE);//分数
        }


        // There is one listener for the whole list, so each group bind replaces it with an
        // equivalent one. All of them share lastClick, so only one group stays expanded at a time.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            private GroupHolder groupHolders;

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Trace: with lastClick = -1, a click on group 2 expands it. A later click on
                // group 5 collapses 2 and expands 5. A second click on 5 collapses it, and a third
                // click expands it again.
                if (lastClick == -1) {
                    expandableListView.expandGroup(groupPosition);
                }

                if (lastClick != -1 && lastClick != groupPosition) {
                    expandableListView.collapseGroup(lastClick);
                    expandableListView.expandGroup(groupPosition);
                } else if (lastClick == groupPosition) {
                    if (expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.collapseGroup(groupPosition);
                    } else if (!expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.expandGroup(groupPosition);
                    }
                }
                lastClick = groupPosition;
                // Returning true consumes the click, so the list's own expand toggle does not run
                // on top of the one done here.
                return true;
            }

        });


        return convertView;
    }

    @SuppressLint("NewApi")
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The anonymous listeners below capture this final copy, so `group` inside them is this
        // row's group position and not the field of the same name.
        final int group = groupPosition;
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.exercise_book_child, parent, false);
            ItemHolder itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        }
        // On a recycled view the holder comes from the tag, so the listeners set below replace
        // those left over from the row's previous binding.
        final ItemHolder itemHolder = (ItemHolder) convertView.getTag();

        // Controls are shown only for rows with flag "1". Others hide the bottom bar and set no
        // listeners.
        flag = (String) group_list.get(groupPosition).get("flag"); // 取得当前答案是否存储过录音
        if (flag.equals("1")) {


            itemHolder.child_bttom.setVisibility(View.VISIBLE);//默认显示特效

            // These fields are rewritten on every child bind, and the listeners read them when
            // clicked, so a click uses the values stored by the latest getChildView call.
            item_listmap = (List<Map<String, Object>>) getChild(groupPosition, groupPosition);
            map = item_listmap.get(groupPosition);
            answerid = map.get("answerid").toString();
            favoritesid = map.get("favoriteid").toString();
            answers = map.get("answer").toString();
            questionid = map.get("questionid").toString();
            part = map.get("part").toString();
            audiofilename = map.get("audiofilename").toString();


            //显示正在播放原声图标
            ImageUtils.studentimg(itemHolder.child_bttom_my_collection_mebokly);
            // The skip control is hidden on every bind of a flag "1" row.
            itemHolder.child_bttom_my_collection_s.setVisibility(View.GONE);

            //点击播放原声
            itemHolder.child_bttom_my_collection_bok
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            // A click toggles playback: the first click starts the original audio
                            // and the next one stops it.
                            if (qyorno == false) {
                                qyorno = true; // 播放原声
                                // csru is only non-null once recording has been tried, and then
                                // any active recorder is stopped before audio starts.
                                if (csru != null) { //如果录了音就停止
                                    if (csru.mIRecorder != null) {
                                        csru.mIRecorder.stop();
                                    }
                                    itemHolder.recordingys.setSelected(false);
                                    lyorno = false;
                                }
                                if (mebokl == true) { //如果我的播放也为true，就是我的播放是播放状态。那么我的播放就停止
                                    if (csra != null) {
                                        mebokl = false;
                                        csra.stopPlayQuestion();// 如果原来状态为播放我的，点击了就消失了，并且恢复。
                                        itemHolder.child_bttom_my_collection_mebokl
                                                .setVisibility(View.VISIBLE);
                                    }
                                }

                                //开始播放原声
                                if (SharedPreferenceUtil.getANSWERIDPLAY().equals("")) { // 判断播放ID是空，就赋值，走音频
                                    SharedPreferenceUtil.setANSWERIDPLAY(answerid);

                                    // A new player is created on every start, and caa keeps only
                                    // the newest one for the stop paths.
                                    caa = new CollectionAnswerAudioPlayerUtils(
                                            context, topid, audiofilename);
                                    itemHolder.child_bttom_my_collection_bok.setSelected(true);
                                    caa.playQuestion();
                                    caa.registerPlayOverListener(new CollectionAnswerAudioPlayerUtils.PlayQuestionOverListener() {

                                        @Override
                                        public void playPause() {
                                        }

                                        @Override
                                        public void playOver(boolean forceStop) {
                                            // forceStop is false only when the audio ends on its
                                            // own. In that case the button and flag are reset
                                            // here, because no other code path resets them.
                                            if (!forceStop) {
                                                itemHolder.child_bttom_my_collection_bok.setSelected(false); //恢复播放
                                                qyorno = false;
                                            }
                                        }

                                        @Override
                                        public void playContinue() {
                                        }
                                    });
                                } else {
                                    //已有播放ID，交给answerHandler播放
                                    caa = new CollectionAnswerAudioPlayerUtils(
                                            context, topid, audiofilename);
                                    // Stops the current playback before handing the start to
                                    // answerHandler.
                                    caa.stopPlayQuestion();
                                    itemHolder.child_bttom_my_collection_bok.setSelected(false);
                                    // A zero-delay message still runs after this click handler
                                    // returns, and answerHandler then builds a fresh player from
                                    // the current topid and audiofilename.
                                    final Message mMessageanswer = answerHandler
                                            .obtainMessage();
                                    mMessageanswer.what = 1;
                                    mMessageanswer.obj = itemHolder.child_bttom_my_collection_bok;
                                    answerHandler.sendMessageDelayed(
                                            mMessageanswer, 0);
                                }
                            } else {
                                //停止播放原声
                                qyorno = false;
                                // qyorno only becomes true in the branch above, and both of its
                                // arms assign caa, so caa is non-null here.
                                caa.stopPlayQuestion();
                                itemHolder.child_bttom_my_collection_bok
                                        .setSelected(false);
                            }
                        }
                    });
            //点击录音
            itemHolder.recordingys
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A new recorder helper is created on every click, including clicks
                            // that only stop recording.
                            csru = new CollectionSoundRecordingUtils(context);
                            // Recording starts only when this adapter is not recording and the
                            // shared ANSWERIDRECORDING marker holds "false". The marker is set to
                            // "true" next so that another row or adapter sees the recorder as
                            // busy.
                            if (lyorno == false && SharedPreferenceUtil.getANSWERIDRECORDING().equals("false")) {
                                lyorno = true;// 正在录音
                                SharedPreferenceUtil.setANSWERIDRECORDING("true");
                                // Any original-audio player and any playback of the user's own
                                // recording are stopped first, so that only one audio activity
                                // runs at a time.
                                if (caa != null) {// 如果原来状态为播放原声，点击了就停止，并且恢复为未播放状态。
                                    qyorno = false;
                                    caa.stopPlayQuestion();
                                    itemHolder.child_bttom_my_collection_bok.setSelected(false);

                                }
                                if (mebokl == true) { // 判断原来状态是否为播放我的录音，是则停止并恢复
                                    if (csra != null) {
                                        //播放停止
                                        mebokl = false;
                                        csra.stopPlayQuestion();
                                        itemHolder.child_bttom_my_collection_mebokl
                                                .setVisibility(View.VISIBLE);
                                    }
                                }

                                //点击录音后走向位置
                                if (SharedPreferenceUtil.getANSWERIDRECORDINGS().equals("")) {
                                    SharedPreferenceUtil.setANSWERIDRECORDINGS(answerid);
                                    itemHolder.recordingys.setSelected(true);
                                    // The recorder receives the answer, favourite, question and
                                    // part details, plus the progress view it can update.
                                    // recordOver below runs when it finishes.
                                    csru.startRecorder(answerid, answers,
                                            favoritesid, tagnumber,
                                            questionid, part,
                                            new CollectionSoundRecordingUtils.RecorderListener() {

                                                @Override
                                                public void recordStart() {

                                                }

                                                @Override
                                                public void initError() {
                                                    //录音初始化失败
                                                }

                                                @Override
                                                public void recordOver() {
                                                    // recordOver first stops the recorder and clears
                                                    // both markers, so a new recording can begin. It
                                                    // then reads back the scored row the recording
                                                    // produced.
                                                    if (csru.mIRecorder != null) {
                                                        csru.mIRecorder.stop();
                                                    }
                                                    SharedPreferenceUtil.setANSWERIDRECORDINGS("");
                                                    SharedPreferenceUtil.setANSWERIDRECORDING("false");
                                                    lyorno = false; // 停止录音
                                                    CollectionInfoDaoMaster.DevOpenHelper helper = new CollectionInfoDaoMaster.DevOpenHelper(context, "collectionInfo",
                                                            null);
                                                    SQLiteDatabase partdb = helper.getWritableDatabase();
                                                    CollectionInfoDaoMaster daoMaster = new CollectionInfoDaoMaster(partdb);
                                                    CollectionInfoDaoSession daoSession = daoMaster.newSession();


                                                    CollectionInfoDaoImpl partDao = daoSession.getNoteDao();

                                                    Cursor cursoritem = partdb.rawQuery("select  *  from "
                                                            + partDao.getTablename() + " where ANSWERID = ? and USERID= ?", new String[]{answerid, SharedPreferenceUtil.getUserId()});
                                                    // An empty cursor reports isAfterLast as true, so
                                                    // when no row was stored the loop body never runs
                                                    // and no count call or toast happens.
                                                    cursoritem.moveToFirst();
                                                    while (!cursoritem.isAfterLast()) {
                                                        int SCORE = cursoritem.getColumnIndex("SCORE");
                                                        int score = Integer
                                                                .valueOf(cursoritem.getString(SCORE));
                                                        int RECORDPATH = cursoritem.getColumnIndex("RECORDPATH");
                                                        String recordpath = cursoritem.getString(RECORDPATH);
                                                        int ACCURACY = cursoritem.getColumnIndex("ACCURACY");
                                                        int accuracy = Integer.valueOf(cursoritem
                                                                .getString(ACCURACY));
                                                        int INTEGRITY = cursoritem.getColumnIndex("INTEGRITY");
                                                        int integrity = Integer.valueOf(cursoritem
                                                                .getString(INTEGRITY));
                                                        int FLUENCY = cursoritem.getColumnIndex("FLUENCY");
                                                        int fluency = Integer.valueOf(cursoritem
                                                                .getString(FLUENCY));
                                                        int ANSWERREFTEXT = cursoritem.getColumnIndex("ANSWERREFTEXT");
                                                        String answerreftext = cursoritem.getString(ANSWERREFTEXT);
                                                        // In task mode a score of 60 or more counts the answer as
                                                        // done: its id joins ExerciseBookAnseridList and the
                                                        // favourite update is queued. A lower score only
                                                        // records the attempt. Practice mode always just
                                                        // records it.
                                                        if (tagnumber.equals("1")) {
                                                            if (score >= 60) {
                                                                MyToast.makeText(context, Gravity.CENTER, "恭喜你完成了1个任务，离成功又进一步啦~", Toast.LENGTH_LONG).show();
                                                                Map<String, Object> maps = new HashMap<String, Object>();
                                                                maps.put("answerid", answerid);
                                                                // Only a passing task-mode recording adds its answer
                                                                // id to the done list.
                                                                ExerciseBookAnseridList.add(maps);

                                                                Map<String, Object> mapss = new HashMap<String, Object>();
                                                                mapss.put("aa"
                                                                        , "录音"
                                                                );

                                                                ExerciseBookRecordingAndStatusList.add(mapss);
                                                                RecordingAndStatus = "录音";
                                                                // Passes the parsed scores, reference text and
                                                                // record path, along with "1" and the shared lists,
                                                                // so the list adapter can show the new result.
                                                                myc.count(answerid,
                                                                        group, score, accuracy, integrity,
                                                                        fluency, answerreftext, recordpath,
                                                                        expandableListView, "1",
                                                                        group_list, RecordingAndStatus, ExerciseBookAnseridList, ExerciseBookRecordingAndStatusList);
                                                                // The favourite-status request is delayed by 2000 ms
                                                                // through handler message 1 rather than being sent
                                                                // from inside the callback.
                                                                RequestParams params = new RequestParams();
                                                                params.add("favoriteid", favoritesid);
                                                                Message cMessage = handler.obtainMessage();
                                                                cMessage.what = 1;
                                                                cMessage.obj = params;
                                                                handler.sendMessageDelayed(cMessage, 2000);
                                                            } else {
                                                                MyToast.makeText(context, Gravity.CENTER, "要加油哦~~换个姿势，再来一次吧~听说“近距离、大声、读完后停顿1~2秒再点完成”，成功率更高哦", Toast.LENGTH_LONG).show();

                                                                Map<String, Object> maps = new HashMap<String, Object>();
                                                                maps.put("aa"
                                                                        , "录音"
                                                                );
                                                                ExerciseBookRecordingAndStatusList.add(maps);
                                                                RecordingAndStatus = "录音";
                                                                myc.count(answerid,
                                                                        group, score, accuracy, integrity,
                                                                        fluency, answerreftext, recordpath,
                                                                        expandableListView, "1",
                                                                        group_list, RecordingAndStatus, ExerciseBookAnseridList, ExerciseBookRecordingAndStatusList);
                                                            }
                                                        } else {
                                                            // Outside task mode any score is recorded the same
                                                            // way and the server is not contacted.
                                                            Map<String, Object> maps = new HashMap<String, Object>();
                                                            maps.put("aa"
                                                                    , "录音"
                                                            );
                                                            ExerciseBookRecordingAndStatusList.add(maps);
                                                            RecordingAndStatus = "录音";
                                                            myc.count(answerid,
                                                                    group, score, accuracy, integrity,
                                                                    fluency, answerreftext, recordpath,
                                                                    expandableListView, "1",
                                                                    group_list, RecordingAndStatus, ExerciseBookAnseridList, ExerciseBookRecordingAndStatusList);
                                                        }

                                                        cursoritem.moveToNext();

                                                    }
                                                    cursoritem.close();
                                                    helper.close();

                                                    // The record button is deselected after all matching
                                                    // rows have been handled.
                                                    itemHolder.recordingys.setSelected(false);
                                                }

                                            }, itemHolder.recordingys);
                                }

                            } else {

                                //当前题目正在录音则停止并恢复状态
                                if (SharedPreferenceUtil.getANSWERIDRECORDINGS().equals(answerid)) {
                                    if (csru.mIRecorder != null) {
                                        csru.mIRecorder.stop();
                                    }
                                    SharedPreferenceUtil.setANSWERIDRECORDINGS("");
                                    SharedPreferenceUtil.setANSWERIDRECORDING("false");
                                    itemHolder.recordingys.setSelected(false);
                                    lyorno = false;

                                }
                            }
                        }
                    });
            //播放音频 我的录音
            itemHolder.student_top_photo_r
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            // 判断mebokl 是否为false，判断我的录音是否在播放
                            if (mebokl == false) { // 如果为false就播放我的录音，为true则停止.
                                // mebokl acts as a toggle: false starts the user's recording and
                                // true stops it.
                                mebokl = true;
                                // An active recording and the original audio are both stopped
                                // before the user's recording plays.
                                if (csru != null) { //判断是否为录音状态
                                    if (csru.mIRecorder != null) {
                                        csru.mIRecorder.stop();
                                    }
                                    itemHolder.recordingys.setSelected(false);
                                    lyorno = false;
                                }
                                if (caa != null) {  //判断原选状态为播放原声
                                    qyorno = false;
                                    caa.stopPlayQuestion();
                                    itemHolder.child_bttom_my_collection_bok
                                            .setSelected(false);
                                }

                                // The database is opened on every start click to find where this
                                // answer's recording was saved.
                                CollectionInfoDaoMaster.DevOpenHelper helper = new CollectionInfoDaoMaster.DevOpenHelper(context,
                                        "collectionInfo", null);

                                SQLiteDatabase partdb = helper.getWritableDatabase();
                                CollectionInfoDaoMaster daoMaster = new CollectionInfoDaoMaster(partdb);
                                CollectionInfoDaoSession daoSession = daoMaster.newSession();
                                CollectionInfoDaoImpl partDao = daoSession.getNoteDao();
                                Cursor cursoritem = partdb.rawQuery(
                                        "select  *  from " + partDao.getTablename() + " where ANSWERID = ? and USERID= ?", new String[]{answerid, SharedPreferenceUtil.getUserId()}
                                );

                                // Same marker as the original-audio path: an empty ANSWERIDPLAY
                                // lets playback start here, otherwise the start goes through
                                // answerPlayRecordingHandler.
                                if (SharedPreferenceUtil.getANSWERIDPLAY().equals("")) {
                                    SharedPreferenceUtil.setANSWERIDPLAY(answerid);
                                    // No stored row means there is nothing to play, so the flag
                                    // and icon are reset and a toast tells the user.
                                    if (cursoritem.getCount() == 0) {
                                        mebokl = false;
                                        if (csra != null) {
                                            csra.stopPlayQuestion();// 如果原来状态为播放我的，点击了就消失了，并且恢复。
                                        }
                                        itemHolder.child_bttom_my_collection_mebokl
                                                .setVisibility(View.VISIBLE);
                                        MyToast.makeText(context, Gravity.CENTER, "暂无您的录音数据", Toast.LENGTH_SHORT).show();

                                    } else if (cursoritem.getCount() != 0) {
                                        // Each matching row builds and starts its own player, and
                                        // csra ends up holding the one for the last row.
                                        cursoritem.moveToFirst();
                                        while (!cursoritem.isAfterLast()) {
                                            int RECORDPATH = cursoritem
                                                    .getColumnIndex("RECORDPATH");
                                            String recordpath = cursoritem
                                                    .getString(RECORDPATH);
                                            // The file name is the text after the last "/". For
                                            // "/x/rec/a.amr" this gives "a.amr".
                                            String recordpaths = recordpath
                                                    .substring(recordpath
                                                            .lastIndexOf("/") + 1);
                                            // Jiequ(path, 2) returns the last two segments,
                                            // "rec/a.amr" in the same example, and the text before
                                            // its "/" is the folder name "rec". The path needs at
                                            // least two "/" characters, otherwise lastIndexOf
                                            // returns -1 inside Jiequ and substring throws.
                                            String recordpathFile = Jiequ(
                                                    recordpath, 2).substring(0,
                                                    Jiequ(recordpath, 2).indexOf("/"));
                                            csra = new CollectionSoundRecordingAudioPlayerUtils(
                                                    context, recordpaths,
                                                    recordpathFile);
                                            csra.playQuestion();
                                            csra.registerPlayOverListeners(new CollectionSoundRecordingAudioPlayerUtils.PlayQuestionOverListeners() {

                                                @Override
                                                public void playPause() {
                                                }

                                                @Override
                                                public void playOver(
                                                        boolean forceStop) {
                                                    if (!forceStop) {
                                                        itemHolder.child_bttom_my_collection_mebokl
                                                                .setVisibility(View.VISIBLE); //恢复播放
                                                        mebokl = false;
                                                    }
                                                }

                                                @Override
                                                public void playContinue() {
                                                }
                                            });

                                            cursoritem.moveToNext();
                                        }
                                        // The play icon is hidden while audio plays, and the
                                        // playOver listener shows it again when playback ends
                                        // naturally.
                                        itemHolder.child_bttom_my_collection_mebokl
                                                .setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    // 已有播放ID，交给answerPlayRecordingHandler播放
                                    csra = new CollectionSoundRecordingAudioPlayerUtils(
                                            context, "", "");
                                    csra.stopPlayQuestion();
                                    itemHolder.child_bttom_my_collection_mebokl
                                            .setVisibility(View.VISIBLE);
                                    final Message mMessageanswerpr = answerPlayRecordingHandler
                                            .obtainMessage();
                                    mMessageanswerpr.what = 1;
                                    mMessageanswerpr.obj = itemHolder.child_bttom_my_collection_mebokl;
                                    answerPlayRecordingHandler.sendMessageDelayed(
                                            mMessageanswerpr, 0);
                                }
                                // Both paths close the cursor and helper that were opened above.
                                cursoritem.close();
                                helper.close();
                            } else {
                                // 停止播放
                                mebokl = false;
                                // csra can still be null here if no player was ever created, so it
                                // is checked first.
                                if (csra != null) {
                                    csra.stopPlayQuestion();
                                }
                                itemHolder.child_bttom_my_collection_mebokl
                                        .setVisibility(View.VISIBLE);

                            }
                        }

                    });


            //跳过
            itemHolder.child_bttom_my_collection_s
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A skip counts the answer as done without a score: its id joins the
                            // done list, and count gets zero scores, the stored reference text, an
                            // empty path, "0" and "状态".
                            Map<String, Object> maps = new HashMap<String, Object>();
                            maps.put("answerid", answerid);
                            ExerciseBookAnseridList.add(maps);

                            myc.count(answerid,
                                    group, 0, 0, 0,
                                    0, answerreference, "",
                                    expandableListView, "0",
                                    group_list, "状态", ExerciseBookAnseridList, ExerciseBookRecordingAndStatusList);
                        }
                    });
        } else {
            // Rows whose flag is not "1" hide the bottom controls entirely.
            itemHolder.child_bttom.setVisibility(View.GONE); //隐藏完成后底部
        }
        return convertView;
    }

    // 取路径最后 n 段（不含开头的 "/"）
    private static String Jiequ(String genera, int n) {
        String genus = "";
        // Trace for "/a/b/c/d.amr" with n = 2: the first pass gives genus "/d.amr" and genera
        // "/a/b/c", the second gives "/c/d.amr" and "/a/b", and the result is "c/d.amr".
        for (int i = 0; i < n; i++) {
            int dex = genera.lastIndexOf('/');
            genus = genera.substring(dex) + genus;
            genera = genera.substring(0, dex);
        }
        // Drops the leading "/" left from the first segment that was cut off.
        return genus.substring(1);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, so all interaction goes through the buttons inside them.
        return false;
    }

    //请求地址
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:

                    // The request is posted with the shared client from HttpClientSingleton, using
                    // the RequestParams carried in the message.
                    AsyncHttpClient clientAutomatic = HttpClientSingleton.getHttpClient();
                    clientAutomatic.post(url, (RequestParams) msg.obj,
                            new JsonHttpResponseHandler() {

                                @Override
                                public void onSuccess(JSONObject response) {
                                    try {
                                        if (response == null) {
                                            throw new Exception("No data found");
                                        }
                                        // Only response code "1000" leads on to message 2, sent
                                        // 2000 ms later. Any other code, a null response or a
                                        // parse error ends here, and errors are only printed.
                                        if (response.getString("respCode")
                                                .equals("1000")) {
                                            handler.sendEmptyMessageDelayed(2,
                                                    2000);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    break;
                case 2:
                    // Tells count to report status rather than a new recording, again with zero
                    // scores and an empty path.
                    RecordingAndStatus = "状态";
                    // The status list is set to null for the duration of this count call, so count
                    // receives null for it, and the saved reference is restored afterwards. Later
                    // recordings therefore keep appending to the same list.
                    List<Map<String, Object>> statusList = ExerciseBookRecordingAndStatusList;
                    ExerciseBookRecordingAndStatusList = null;

                    //更新数据
                    myc.count(answerid,
                            group, 0, 0, 0,
                            0, answerreference, "",
                            expandableListView, "0",
                            group_list, RecordingAndStatus, ExerciseBookAnseridList, ExerciseBookRecordingAndStatusList);
                    ExerciseBookRecordingAndStatusList = statusList;

                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Starts recording from a message whose object must be the ProgressWheel to update. csru must
     * already be set before the message arrives, because this handler does not create it.
     */
    public Handler answerRecordingHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msgs) {
            final ProgressWheel arhandler = (ProgressWheel) msgs.obj;
            switch (msgs.what) {
                case 1:// 这里是录音的
                    // Stores the answer id in the ANSWERIDRECORDING marker.
                    SharedPreferenceUtil.setANSWERIDRECORDING(answerid);
                    arhandler.setSelected(true);
                    // Recording details come from the map field set during the latest child bind.
                    csru.startRecorder(map.get("answerid").toString(),
                            map.get("answer").toString(), map.get("favoriteid")
                                    .toString(), tagnumber, map.get("questionid")
                                    .toString(), map.get("part").toString(),
                            new CollectionSoundRecordingUtils.RecorderListener() {

                                @Override
                                public void recordStart() {

                                }

                                @Override
                                public void initError() {
                                    //录音初始化失败
                                }

                                @Override
                                public void recordOver() {

                                    // Unlike the click path, this recordOver neither stops the
                                    // recorder nor clears the markers. It goes straight to reading
                                    // the stored score, then follows the same task-threshold steps
                                    // as the click path.
                                    lyorno = false; // 停止录音
                                    CollectionInfoDaoMaster.DevOpenHelper helper = new CollectionInfoDaoMaster.DevOpenHelper(context, "collectionInfo",
                                            null);
                                    SQLiteDatabase partdb = helper.getWritableDatabase();
                                    CollectionInfoDaoMaster daoMaster = new CollectionInfoDaoMaster(partdb);

                                    CollectionInfoDaoSession daoSession = daoMaster.newSession();

                                    CollectionInfoDaoImpl partDao = daoSession.getNoteDao();


                                    Cursor cursoritem = partdb.rawQuery("select  *  from "
                                            + partDao.getTablename()
                                            + " where ANSWERID = ? and USERID= ?",
                                            new String[]{answerid,
                                                    SharedPreferenceUtil.getUserId()});
                                    cursoritem.moveToFirst();
                                    while (!cursoritem.isAfterLast()) {
                                        int SCORE = cursoritem.getColumnIndex("SCORE");
                                        int score = Integer.valueOf(cursoritem
                                                .getString(SCORE));
                                        int RECORDPATH = cursoritem
                                                .getColumnIndex("RECORDPATH");
                                        String recordpath = cursoritem
                                                .getString(RECORDPATH);
                                        int ACCURACY = cursoritem
                                                .getColumnIndex("ACCURACY");
                                        int accuracy = Integer.valueOf(cursoritem
                                                .getString(ACCURACY));
                                        int INTEGRITY = cursoritem
                                                .getColumnIndex("INTEGRITY");
                                        int integrity = Integer.valueOf(cursoritem
                                                .getString(INTEGRITY));
                                        int FLUENCY = cursoritem
                                                .getColumnIndex("FLUENCY");
                                        int fluency = Integer.valueOf(cursoritem
                                                .getString(FLUENCY));
                                        int ANSWERREFTEXT = cursoritem
                                                .getColumnIndex("ANSWERREFTEXT");
                                        String answerreftext = cursoritem
                                                .getString(ANSWERREFTEXT);
                                        if (tagnumber.equals("1")) {
                                            if (score >= 60) {
                                                MyToast.makeText(context, Gravity.CENTER, "恭喜你完成了1个任务，离成功又进一步啦~", Toast.LENGTH_LONG).show();
                                                Map<String, Object> maps = new HashMap<String, Object>();
                                                maps.put("answerid", answerid);
                                                ExerciseBookAnseridList.add(maps);

                                                Map<String, Object> mapss = new HashMap<String, Object>();
                                                mapss.put("aa"
                                                        , "录音"
                                                );

                                                ExerciseBookRecordingAndStatusList.add(mapss);
                                                RecordingAndStatus = "录音";
                                                myc.count(answerid,
                                                        group, score, accuracy, integrity,
                                                        fluency, answerreftext, recordpath,
                                                        expandableListView, "1",
                                                        group_list, RecordingAndStatus, ExerciseBookAnseridList, ExerciseBookRecordingAndStatusList);
                                                RequestParams params = new RequestParams();
                                                params.add("favoriteid", favoritesid);
                                                Message cMessage = handler.obtainMessage();
                                                cMessage.what = 1;
                                                cMessage.obj = params;
                                                handler.sendMessageDelayed(cMessage, 2000);
                                            } else {
                                                MyToast.makeText(context, Gravity.CENTER, "要加油哦~~换个姿势，再来一次吧~听说“近距离、大声、读完后停顿1~2秒再点完成”，成功率更高哦", Toast.LENGTH_LONG).show();

                                                Map<String, Object> maps = new HashMap<String, Object>();
                                                maps.put("aa"
                                                        , "录音"
                                                );
                                                ExerciseBookRecordingAndStatusList.add(maps);
                                                RecordingAndStatus = "录音";
                                                myc.count(answerid,
                                                        group, score, accuracy, integrity,
                                                        fluency, answerreftext, recordpath,
                                                        expandableListView, "1",
                                                        group_list, RecordingAndStatus, ExerciseBookAnseridList, ExerciseBookRecordingAndStatusList);
                                            }
                                        } else {
                                            Map<String, Object> maps = new HashMap<String, Object>();
                                            maps.put("aa"
                                                    , "录音"
                                            );
                                            ExerciseBookRecordingAndStatusList.add(maps);
                                            RecordingAndStatus = "录音";
                                            myc.count(answerid,
                                                    group, score, accuracy, integrity,
                                                    fluency, answerreftext, recordpath,
                                                    expandableListView, "1",
                                                    group_list, RecordingAndStatus, ExerciseBookAnseridList, ExerciseBookRecordingAndStatusList);
                                        }

                                        cursoritem.moveToNext();

                                    }

                                    cursoritem.close();
                                    helper.close();
                                    // The progress view from the message is deselected once all
                                    // rows have been handled.
                                    arhandler.setSelected(false);
                                }

                            }, arhandler);
                    break;
            }
        }

    };
    /**
     * Plays the user's recording for the current answerid, with the message object being the icon
     * to hide during playback and to show again afterwards. The steps mirror the direct-play
     * branch of the click listener.
     */
    public Handler answerPlayRecordingHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msgs) {
            final ImageView aprhandler = (ImageView) msgs.obj;
            switch (msgs.what) {
                case 1:// 这里是播放我的录音
                    CollectionInfoDaoMaster.DevOpenHelper helper = new CollectionInfoDaoMaster.DevOpenHelper(context,
                            "collectionInfo", null);

                    SQLiteDatabase partdb = helper.getWritableDatabase();
                    CollectionInfoDaoMaster daoMaster = new CollectionInfoDaoMaster(
                            partdb);

                    CollectionInfoDaoSession daoSession = daoMaster.newSession();

                    CollectionInfoDaoImpl partDao = daoSession.getNoteDao();

                    Cursor cursoritem = partdb.rawQuery("select  *  from "
                            + partDao.getTablename()
                            + " where ANSWERID = ? and USERID= ?", new String[]{
                            answerid, SharedPreferenceUtil.getUserId()});
                    // No stored recording: the flag resets, any player stops, the icon reappears
                    // and a toast is shown.
                    if (cursoritem.getCount() == 0) {
                        mebokl = false;
                        if (csra != null) {
                            csra.stopPlayQuestion();// 如果原来状态为播放我的，点击了就消失了，并且恢复。
                        }
                        MyToast.makeText(context, Gravity.CENTER, "暂无您的录音数据", Toast.LENGTH_SHORT).show();
                        aprhandler.setVisibility(View.VISIBLE); //恢复

                    } else if (cursoritem.getCount() != 0) {
                        cursoritem.moveToFirst();
                        while (!cursoritem.isAfterLast()) {
                            int RECORDPATH = cursoritem
                                    .getColumnIndex("RECORDPATH");
                            String recordpath = cursoritem
                                    .getString(RECORDPATH);
                            String recordpaths = recordpath
                                    .substring(recordpath.lastIndexOf("/") + 1);
                            // The player is built from the same folder name and file name split as
                            // in the click listener, so the stored path needs at least two "/"
                            // characters.
                            String recordpathFile = Jiequ(recordpath, 2)
                                    .substring(0,
                                            Jiequ(recordpath, 2).indexOf("/"));

                            csra = new CollectionSoundRecordingAudioPlayerUtils(
                                    context, recordpaths, recordpathFile);
                            csra.playQuestion();
                            csra.registerPlayOverListeners(new CollectionSoundRecordingAudioPlayerUtils.PlayQuestionOverListeners() {

                                @Override
                                public void playPause() {
                                }

                                @Override
                                public void playOver(boolean forceStop) {
                                    if (!forceStop) {
                                        aprhandler.setVisibility(View.VISIBLE); //恢复播放
                                        mebokl = false;
                                    }
                                }

                                @Override
                                public void playContinue() {
                                }
                            });

                            cursoritem.moveToNext();
                        }
                        // The icon is hidden after the players start, and the playOver callback
                        // shows it when audio ends on its own.
                        aprhandler.setVisibility(View.INVISIBLE);
                    }
                    cursoritem.close();
                    helper.close();
                    break;
            }
        }

    };
    /**
     * Starts the original audio for the current topid and audiofilename. The message object must
     * be the button whose selected state reflects playback.
     */
    public Handler answerHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msgs) {
            final ImageView cps = (ImageView) msgs.obj;
            switch (msgs.what) {
                case 1:// 播放原声
                    // A fresh player replaces caa, so the stop paths in the click listeners act on
                    // this one.
                    caa = new CollectionAnswerAudioPlayerUtils(context, topid,
                            audiofilename);
                    cps.setSelected(true);
                    caa.playQuestion();
                    caa.registerPlayOverListener(new CollectionAnswerAudioPlayerUtils.PlayQuestionOverListener() {

                        @Override
                        public void playPause() {
                        }

                        @Override
                        public void playOver(boolean forceStop) {
                            // Only a natural end resets the button and qyorno. A forced stop
                            // leaves both to the code that stopped the audio.
                            if (!forceStop) {
                                cps.setSelected(false); //恢复播放
                                qyorno = false;
                            }
                        }

                        @Override
                        public void playContinue() {
                        }

                    });
                    break;
            }
        }
    };

    /**
     * Caches the header's views once per inflated view. getGroupView stores it as the view's tag
     * and reads it back on reuse.
     */
    public static class GroupHolder {
        public RelativeLayout edzong, student_fs_relative_one, child_score;
        public TextView child_groupIcon, child_groupto, score_one, score_two, score_three;

        public GroupHolder(View view) {
            //Group

            child_groupto = (TextView) view.findViewById(R.id.child_groupto);//标题
            score_one = (TextView) view.findViewById(R.id.score_one);
            score_two = (TextView) view.findViewById(R.id.score_two);
            score_three = (TextView) view.findViewById(R.id.score_three);
            child_groupIcon = (TextView) view
                    .findViewById(R.id.child_groupIcon);//分数

            edzong = (RelativeLayout) view.findViewById(R.id.edzong);//内容父层
            student_fs_relative_one = (RelativeLayout) view
                    .findViewById(R.id.student_fs_relative_one);// 解析的父层
            child_score = (RelativeLayout) view
                    .findViewById(R.id.child_score);// 分数

        }
    }

    /**
     * Caches the child row's controls. It is an inner class, so each holder keeps a reference to
     * its adapter.
     */
    public class ItemHolder {
        //Item
        public RelativeLayout
                student_top_photo_r, child_bttom, right;
        public ProgressWheel recordingys;
        public ImageView
                child_bttom_my_collection_bok,
                child_bttom_my_collection_s, child_bttom_my_collection_mebokl,
                child_bttom_my_collection_l, child_bttom_my_collection_mebokly;

        public ItemHolder(View view) {
            student_top_photo_r = (RelativeLayout) view
                    .findViewById(R.id.student_top_photo_r); // 我的录音
            child_bttom_my_collection_bok = (ImageView) view
                    .findViewById(R.id.child_bttom_my_collection_bok); // 原声播放
            child_bttom_my_collection_s = (ImageView) view.findViewById(R.id.child_bttom_my_collection_s); // 跳过

            child_bttom_my_collection_mebokl = (ImageView) view.findViewById(R.id.child_bttom_my_collection_mebokl); // 我的录音播放图标
            child_bttom_my_collection_mebokly = (ImageView) view.findViewById(R.id.child_bttom_my_collection_mebokly);

            child_bttom = (RelativeLayout) view.findViewById(R.id.child_bttom);//默认显示特效

            right = (RelativeLayout) view.findViewById(R.id.right);//完成后显示特效
            recordingys = (ProgressWheel) view.findViewById(R.id.recordingys);
            // 录音
        }
    }

}

/*
 * Binds a list of question maps to an expandable list in which each group row shows the question
 * text and icons for the kind of teacher feedback left, and each group has exactly one child row.
 * The child row holds the student's recording bubble and the teacher's text reply, voice reply, or
 * both. Bubble widths come from duration buckets and the exact screen width. When a row has no
 * student duration, the recorded lengths in the local "answer" database are summed instead.
 * Student audio plays through mAudioPlayer and teacher audio through tAudioPlayer; the shared
 * flags ctyesorno, tyesorno and forceStop keep the click handlers, playback callbacks and the
 * accordion-style group click listener in step.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.DaoMaster;
import com.branezo.oral.android.dao.DaoSession;
import com.branezo.oral.android.dao.PartDaoImpl;
import com.branezo.oral.android.entity.PartCheckpointHardOfHearingEntity;
import com.branezo.oral.android.utils.AudioPlayerAnimationUtils;
import com.branezo.oral.android.utils.CircleProgressBar;
import com.branezo.oral.android.utils.CollectionSoundRecordingUtils;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.android.utils.TimeUtils;
import com.makeramen.RoundedImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****
 * 历史记录根据文件名回显留言的adapter
 */
@SuppressLint("NewApi")
public class HistoryTranscriptDetailsListAdapter extends BaseExpandableListAdapter {
    public ImageView child_bttom_my_collection_mebokl;
    private LayoutInflater listContainer;
    /**
     * Each map must hold a "questtext" String and a "child" HashMap whose "teacherurl",
     * "teacherevaluate", "teachericon", "teacherurllength", "studenturl", "studenturllength" and
     * "questionid" entries feed the views. The teacher strings are dereferenced without null
     * checks, so they must be present, even if empty.
     */
    private List<Map<String, Object>> group_list;
    private View v;
    private PartCheckpointHardOfHearingEntity pcidall;
    private PartCheckpointHardOfHearingEntity pcroundall;
    private AudioPlayerAnimationUtils apAnimation;
    /**
     * True while a teacher voice reply is meant to be playing. The teacher bubble click sets it,
     * and the next click or QuestionCallback4Playmn.onStop clears it. While it is set, the student
     * bubble will not start playback.
     */
    private boolean tyesorno;
    private PartDaoImpl partDao;
    private SQLiteDatabase partdb;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * waitingid names the folder under the history transcript path that holds both the student and
     * teacher audio files; part and topid filter the local recordings query in getChildView.
     */
    private String waitingid, topid, part;
    private Context context;
    private ExpandableListView expandableListView;
    private AudioPlayer mAudioPlayer;
    /**
     * Lower bounds of five duration buckets (1, 20, 40, 60, 80), in the same unit as the duration
     * strings. A duration below one matches no bucket, so the widths are left as they were.
     */
    private int one = 1;
    private int two = 20;
    private int three = 40;
    private int four = 60;
    private int five = 80;
    /**
     * True while the student recording is meant to be playing. It is set by playQuestion and
     * cleared by a second tap, by a natural end of playback, or by switching to another group.
     */
    private boolean ctyesorno;
    /**
     * Position of the last clicked group, or -1 before any click. The group click listener
     * compares it with the new position to choose between expand, switch and toggle.
     */
    private int lastClick = -1;
    private boolean xno = false;
    public ImageView child_bttom_my_collection_s, child_bttom_my_collection_bok, child_bttom_my_collection_l;
    /**
     * studenturllength is a shared field that is overwritten on every child bind, so it only holds
     * the value of the row bound most recently.
     */
    private String type, studenturllength;
    /**
     * screenWidth is matched exactly against 1080, 720, 480, 320 and 240; any other width leaves
     * the layout widths from the XML untouched. cgtime accumulates the database durations and is
     * reset to 0 on each child bind.
     */
    private int screenWidth, cgtime;
    public CollectionSoundRecordingUtils csru;
    /**
     * Question id of the most recently tapped student bubble.
     */
    private String bfquestid;
    public SharpnessAdapter sap;
    CircleProgressBar progressBar;
    private AudioPlayer tAudioPlayer, rAudioPlayer;
    public OralApplication studnetdeclare;
    private int currentQuestionNumber = 0;
    private int currentRoundNumber = 0;
    /**
     * playQuestion only starts playback while this is true; it starts as true.
     */
    private boolean homePressed = true;
    /**
     * Volatile, so a write made by stopPlayQuestion or startPlayQuestion is visible to whichever
     * thread runs the player callback that reads it.
     */
    private volatile boolean forceStop = false;// 主动停止播放录音不更新UI

    /**
     * Stores the row data and list, opens the local database that getChildView queries for
     * recording lengths, and fetches both audio players. It must run on a Context that can open
     * that database.
     */
    public HistoryTranscriptDetailsListAdapter(Context context, List<Map<String, Object>> group_list,
                                               ExpandableListView listView, String topid, int screenWidth, String part, String waitingid,
                                               String type) {
        this.context = context;
        this.listContainer = LayoutInflater.from(context);
        this.group_list = group_list;
        this.topid = topid;
        this.screenWidth = screenWidth;
        this.part = part;
        this.waitingid = waitingid;
        this.type = type;
        apAnimation = new AudioPlayerAnimationUtils();
        expandableListView = listView;
        // 录音文件 数据库 处理
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
                "answer", null);
        // Opens, creating if needed, the "answer" database through the DAO helper; the handle is
        // kept for the raw query in getChildView.
        partdb = helper.getWritableDatabase();
        daoMaster = new DaoMaster(partdb);
        daoSession = daoMaster.newSession();
        // In the shown code the DAO is used only for its table name in that raw query.
        partDao = daoSession.getNoteDao();
        // 播放模块
        if (mAudioPlayer == null) {
            // Both fields are still null here, so both checks pass and each player comes from
            // AudioPlayer.getAudioPlayer(). Whether the two fields end up as one instance depends
            // on that factory.
            mAudioPlayer = com.branezo.oral.android.audio.player.AudioPlayer.getAudioPlayer();
        }
        if (tAudioPlayer == null) {
            tAudioPlayer = com.branezo.oral.android.audio.player.AudioPlayer.getAudioPlayer();
        }
    }

    /**
     * Ids are the positions themselves, which stay stable only while group_list is not reordered.
     */
    public boolean hasStableIds() {
        return true;
    }

    public int getGroupCount() {
        return group_list.size();
    }

    /**
     * For any valid groupPosition the list is non-empty, so size divided by size is always 1:
     * every group has exactly one child. The cast throws ClassCastException if "child" is not a
     * HashMap.
     */
    public int getChildrenCount(int groupPosition) {
        Map<String, Object> apMap = new HashMap<String, Object>();
        apMap = (HashMap<String, Object>) group_list.get(groupPosition).get("child");
        return group_list.size() / group_list.size();
    }

    public Object getGroup(int groupPosition) {
        return group_list.get(groupPosition);
    }

    /**
     * childPosition is ignored, because each group has a single child; the group's "child" HashMap
     * is returned directly. Callers in this class pass groupPosition for both arguments.
     */
    public Object getChild(int groupPosition, int childPosition) {
        Map<String, Object> apMap = new HashMap<String, Object>();
        HashMap<String, Object> map = (HashMap<String, Object>) group_list.get(groupPosition).get("child");
        return map;
    }

    /**
     * Keeps a reference to the given entity in pcroundall.
     */
    public void bindData(PartCheckpointHardOfHearingEntity pcroundall) {
        this.pcroundall = pcroundall;
    }

    /**
     * Child rows do not take list selection; their bubbles handle taps through their own click
     * listeners.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Fills a group row with the question text and picks the feedback icons. It also installs the
     * list-wide group click listener that makes groups behave as an accordion.
     */
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is none to recycle; its view lookups are cached in
        // a GroupHolder stored as the tag.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.practice_thinthree_group_header, parent, false);
            GroupHolder groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        }
        final GroupHolder groupHolder = (GroupHolder) convertView.getTag();
        // The extra label is hidden on every bind, including recycled rows.
        groupHolder.Practicethin_groupto_x.setVisibility(View.GONE);
        // Reads the group's single child map, which holds the teacher feedback fields.
        Map<String, Object> map = (Map<String, Object>) getChild(groupPosition, groupPosition);
        groupHolder.Practicethin_groupto.setText((String) group_list.get(groupPosition).get("questtext"));
        groupHolder.Practicethin_groupto_x.setVisibility(View.GONE);
        String turl = (String) map.get("teacherurl");
        // toString throws NullPointerException if "teacherevaluate" is missing, and the cast above
        // needs "teacherurl" to be a String.
        String teacherevaluate = map.get("teacherevaluate").toString();
        // Icon choice: text only shows wen, voice only shows yin, both show both, neither hides
        // both. For example, teacherurl "a.amr" with an empty evaluation gives yin visible and wen
        // gone.
        if (turl.length() == 0 && teacherevaluate.length() != 0) {
            groupHolder.Practicethin_groupto_yin.setVisibility(View.GONE);
            groupHolder.Practicethin_groupto_wen.setVisibility(View.VISIBLE);
        } else if (turl.length() != 0 && teacherevaluate.length() == 0) {
            groupHolder.Practicethin_groupto_wen.setVisibility(View.GONE);
            groupHolder.Practicethin_groupto_yin.setVisibility(View.VISIBLE);
        } else if (turl.length() != 0 && teacherevaluate.length() != 0) {
            groupHolder.Practicethin_groupto_wen.setVisibility(View.VISIBLE);
            groupHolder.Practicethin_groupto_yin.setVisibility(View.VISIBLE);
        } else {
            groupHolder.Practicethin_groupto_wen.setVisibility(View.GONE);
            groupHolder.Practicethin_groupto_yin.setVisibility(View.GONE);
        }
        // The listener is set on the whole list, so each bind replaces the previous one. All
        // copies read the same adapter fields, so the last one set behaves like any other.
        // Returning true consumes the click, so the list's own expand and collapse does not also
        // run.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // First click ever: there is no earlier group to collapse.
                if (lastClick == -1) {
                    expandableListView.expandGroup(groupPosition);// 展开被选的group
                }
                // Switching groups collapses the old one and expands the new one. Any playback
                // started from the old group's child is stopped so that its animation does not
                // keep running on a hidden row.
                if (lastClick != -1 && lastClick != groupPosition) {
                    expandableListView.collapseGroup(lastClick);
                    expandableListView.expandGroup(groupPosition);// 展开被选的group
                    // The flag is cleared before stopPlayQuestion, which sets forceStop, so the
                    // end callback will not reset the animation a second time.
                    if (ctyesorno) {
                        apAnimation.AudioPlayerAnimationStudentEel();
                        ctyesorno = false;
                        stopPlayQuestion();
                    }
                    if (tyesorno) {
                        apAnimation.AudioPlayerAnimationTeacherEel();
                        stopTPlayQuestion();
                    }
                } else if (lastClick == groupPosition) {
                    // A second click on the same group toggles it, for example expanded to
                    // collapsed, then back on the next click.
                    if (expandableListView.isGroupExpanded(groupPosition)) {// 已经展开的状态点击的还原
                        expandableListView.collapseGroup(groupPosition);
                    } else if (!expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.expandGroup(groupPosition);// 展开被选的group
                    }
                }
                // Recorded after the branches above, because they compare against the previous
                // value.
                lastClick = groupPosition;
                return true;
            }
        });

        return convertView;
    }

    /**
     * Caches the four group row views looked up once at inflation.
     */
    public class GroupHolder {
        public TextView Practicethin_groupto;
        public ImageView Practicethin_groupto_yin;
        public ImageView Practicethin_groupto_wen;
        public TextView Practicethin_groupto_x;

        public GroupHolder(View view) {
            Practicethin_groupto = (TextView) view.findViewById(R.id.Practicethin_groupto);
            Practicethin_groupto_x = (TextView) view.findViewById(R.id.Practicethin_groupto_x);
            Practicethin_groupto_wen = (ImageView) view.findViewById(R.id.Practicethin_groupto_wen);
            Practicethin_groupto_yin = (ImageView) view.findViewById(R.id.Practicethin_groupto_yin);
        }
    }

    /**
     * Fills the single child row: student avatar and recording bubble sized by duration, the
     * teacher reply in text, voice or both, and tap handlers that start or stop playback. Each
     * visibility is reset first, because recycled rows carry the state of the row they showed
     * before.
     */
    @SuppressLint("NewApi")
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.practice_thinthrees_child, parent, false);
            ItemHolder itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        }
        final ItemHolder itemHolder = (ItemHolder) convertView.getTag();
        final Map<String, Object> map = (Map<String, Object>) getChild(groupPosition, groupPosition);
        // cgtime is a field; without this reset, database sums would add up across binds.
        cgtime = 0;
        // Everything is made visible again because the teacher branches below hide different
        // views. A recycled row would otherwise keep views hidden by its previous binding.
        itemHolder.Practice_thin_three_child_main.setVisibility(View.VISIBLE);
        itemHolder.Practice_thin_three_child_right_infn.setVisibility(View.VISIBLE);
        itemHolder.Practice_thin_three_child_right_bo.setVisibility(View.VISIBLE);
        itemHolder.Practice_thin_three_child_right_xquan.setVisibility(View.VISIBLE);
        itemHolder.Practice_thin_three_child_xquan.setVisibility(View.VISIBLE);
        itemHolder.Practice_thin_three_child_right_img.setVisibility(View.VISIBLE);
        itemHolder.Practice_thin_three_child_bo.setVisibility(View.VISIBLE);
        itemHolder.Practice_thin_three_child_img.setVisibility(View.VISIBLE);
        itemHolder.Practice_thin_three_child_right.setVisibility(View.VISIBLE);
        itemHolder.Practice_thin_three_child_right_imgs.setVisibility(View.VISIBLE);
        itemHolder.Practice_thin_three_child_right_rbo.setVisibility(View.VISIBLE);
        // 学生头像
        ImageUtils.studentImageSrc(itemHolder.Practice_thin_three_child_img);
        // Final copies such as qsid and map are captured by the click listeners created below.
        final String qsid = (String) map.get("questionid");
        String teacherurl = (String) map.get("teacherurl");// 老师音频文件名称
        String ticon = (String) map.get("teachericon");// 老师头像
        String teacherevaluate = (String) map.get("teacherevaluate");// 老师留言
        String teacherurllength = (String) map.get("teacherurllength");// 录音时长
        studenturllength = (String) map.get("studenturllength");// 录音时长
        // Values of four or more characters are read as milliseconds and turned into whole
        // seconds, for example "2500" becomes "2"; shorter values such as "999" are kept as they
        // are. Integer.valueOf throws NumberFormatException on non-numeric text.
        if (studenturllength == null || studenturllength.length() < 4) {
            studenturllength = (String) map.get("studenturllength");// 录音时长
        } else {
            studenturllength = String.valueOf(Integer.valueOf((String) map.get("studenturllength")) / 1000);
        }
        // 判断是否有学生录音
        if (studenturllength == null || studenturllength.isEmpty()) {// 当前页面无录音
            // 查询自己录音
            Cursor cursoritem = partdb.rawQuery("select * from " + partDao.getTablename()
                    + " where partid = ? and level = ? and topicid = ? and USERID=?", new String[]{part, 3 + "", topid,
                    SharedPreferenceUtil.getUserId() + ""});
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and cgtime stays 0, which matches no width bucket.
            cursoritem.moveToFirst();
            while (!cursoritem.isAfterLast()) {
                {
                    // Sums LONGTIME over every matching row of this user for level 3 of the part
                    // and topic. parseInt throws on a null or non-numeric column value.
                    int longtime = cursoritem.getColumnIndex("LONGTIME");
                    cgtime += Integer.parseInt(cursoritem.getString(longtime));
                }
                cursoritem.moveToNext();
            }
            cursoritem.close();
            // Larger screens: the spacer and bubble grow by 60 per bucket. For example, cgtime 45
            // falls in [40, 60), giving spacer 220 and bubble 280. The spacer is always 60
            // narrower than the bubble.
            if ((screenWidth == 1080) || (screenWidth == 720)) {
                if (Long.valueOf(cgtime) >= one && Long.valueOf(cgtime) < two) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 100;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 160;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                } else if (Long.valueOf(cgtime) >= two && Long.valueOf(cgtime) < three) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 160;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 220;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                } else if (Long.valueOf(cgtime) >= three && Long.valueOf(cgtime) < four) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 220;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 280;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                } else if (Long.valueOf(cgtime) >= four && Long.valueOf(cgtime) < five) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 280;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 340;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                } else if (Long.valueOf(cgtime) >= five) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 340;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 400;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                }

            } else if ((screenWidth == 480) || (screenWidth == 320) || (screenWidth == 240)) {
                // Smaller screens: steps of 40 per bucket. For example, cgtime 25 falls in [20,
                // 40), giving spacer 140 and bubble 180.
                if (Long.valueOf(cgtime) >= one && Long.valueOf(cgtime) < two) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 100;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 140;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                } else if (Long.valueOf(cgtime) >= two && Long.valueOf(cgtime) < three) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 140;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 180;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                } else if (Long.valueOf(cgtime) >= three && Long.valueOf(cgtime) < four) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 180;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 220;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                } else if (Long.valueOf(cgtime) >= four && Long.valueOf(cgtime) < five) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 220;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 260;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                } else if (Long.valueOf(cgtime) >= five) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 260;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 300;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                }

            }
            // The label shows the summed database duration through TimeUtils.formatDuringDisplay.
            itemHolder.Practice_thin_three_child_botexts.setText(TimeUtils.formatDuringDisplay(Long.valueOf(cgtime)));
        } else {// 有学生录音
            // Same bucket table, driven by the duration from the row. Long.valueOf throws
            // NumberFormatException if the string is not numeric.
            if ((screenWidth == 1080) || (screenWidth == 720)) {
                if (Long.valueOf(studenturllength) >= one && Long.valueOf(studenturllength) < two) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 100;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 160;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                } else if (Long.valueOf(studenturllength) >= two && Long.valueOf(studenturllength) < three) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 160;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 220;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                } else if (Long.valueOf(studenturllength) >= three && Long.valueOf(studenturllength) < four) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 220;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 280;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                } else if (Long.valueOf(studenturllength) >= four && Long.valueOf(studenturllength) < five) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 280;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 340;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                } else if (Long.valueOf(studenturllength) >= five) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 340;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 400;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                }

            } else if ((screenWidth == 480) || (screenWidth == 320) || (screenWidth == 240)) {
                if (Long.valueOf(studenturllength) >= one && Long.valueOf(studenturllength) < two) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 100;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 140;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                } else if (Long.valueOf(studenturllength) >= two && Long.valueOf(studenturllength) < three) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 140;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 180;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                } else if (Long.valueOf(studenturllength) >= three && Long.valueOf(studenturllength) < four) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 180;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 220;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                } else if (Long.valueOf(studenturllength) >= four && Long.valueOf(studenturllength) < five) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 220;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 260;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                } else if (Long.valueOf(studenturllength) >= five) {
                    ViewGroup.LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
                    param.width = 260;
                    itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
                    params.width = 300;
                    itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
                }
            }
            // 录音时长
            itemHolder.Practice_thin_three_child_botexts.setText(TimeUtils.formatDuringDisplay(Long
                    .valueOf(studenturllength)));
        }
        /**
         * 老师语音留言 判断老师语言留言时长 设置界面
         */
        if (teacherevaluate.isEmpty() && !teacherurl.isEmpty()) {
            // Voice reply only: just the teacher bubble is resized, using the same bubble widths
            // as the student side but without a spacer. For example, "65" on a 720 screen gives
            // 340.
            if ((screenWidth == 1080) || (screenWidth == 720)) {
                if (Long.valueOf(teacherurllength) >= one && Long.valueOf(teacherurllength) < two) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 160;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                } else if (Long.valueOf(teacherurllength) >= two && Long.valueOf(teacherurllength) < three) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 220;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                } else if (Long.valueOf(teacherurllength) >= three && Long.valueOf(teacherurllength) < four) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 280;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                } else if (Long.valueOf(teacherurllength) >= four && Long.valueOf(teacherurllength) < five) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 340;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                } else if (Long.valueOf(teacherurllength) >= five) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 400;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                }

            } else if ((screenWidth == 480) || (screenWidth == 320) || (screenWidth == 240)) {
                if (Long.valueOf(teacherurllength) >= one && Long.valueOf(teacherurllength) < two) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 140;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                } else if (Long.valueOf(teacherurllength) >= two && Long.valueOf(teacherurllength) < three) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 180;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                } else if (Long.valueOf(teacherurllength) >= three && Long.valueOf(teacherurllength) < four) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 220;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                } else if (Long.valueOf(teacherurllength) >= four && Long.valueOf(teacherurllength) < five) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 260;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                } else if (Long.valueOf(teacherurllength) >= five) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 300;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                }

            }
            // Hides the text reply, shows the duration label and voice bubble, and swaps the text
            // container for the voice container.
            itemHolder.Practice_thin_three_child_right_infn.setVisibility(View.GONE);
            itemHolder.Practice_thin_three_child_right_botext.setText(TimeUtils.formatDuringDisplay(Long
                    .valueOf(teacherurllength)));
            itemHolder.Practice_thin_three_child_right_bo.setVisibility(View.VISIBLE);
            itemHolder.Practice_thin_three_child_right.setVisibility(View.GONE);
            itemHolder.Practice_thin_three_child_right_rbo.setVisibility(View.VISIBLE);
        } else if (!teacherevaluate.isEmpty() && teacherurl.isEmpty()) {
            // Text reply only: the text is shown in its container and the voice bubble and its
            // container are hidden.
            itemHolder.Practice_thin_three_child_right_infn.setVisibility(View.VISIBLE);
            itemHolder.Practice_thin_three_child_right_infn.setText(teacherevaluate);
            itemHolder.Practice_thin_three_child_right_bo.setVisibility(View.GONE);
            itemHolder.Practice_thin_three_child_right.setVisibility(View.VISIBLE);
            itemHolder.Practice_thin_three_child_right_rbo.setVisibility(View.GONE);
        } else if (teacherevaluate.equals("") && teacherurl.equals("")) {
            // No teacher feedback at all: both teacher containers are hidden, leaving only the
            // student side.
            itemHolder.Practice_thin_three_child_right.setVisibility(View.GONE);
            itemHolder.Practice_thin_three_child_right_rbo.setVisibility(View.GONE);
        } else if (!teacherevaluate.equals("") && !teacherurl.equals("")) {
            // Both kinds of feedback: the bubble is sized as in the voice-only branch, then both
            // containers are shown.
            if ((screenWidth == 1080) || (screenWidth == 720)) {
                if (Long.valueOf(teacherurllength) >= one && Long.valueOf(teacherurllength) < two) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 160;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                } else if (Long.valueOf(teacherurllength) >= two && Long.valueOf(teacherurllength) < three) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 220;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                } else if (Long.valueOf(teacherurllength) >= three && Long.valueOf(teacherurllength) < four) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 280;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                } else if (Long.valueOf(teacherurllength) >= four && Long.valueOf(teacherurllength) < five) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 340;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                } else if (Long.valueOf(teacherurllength) >= five) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 400;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                }

            } else if ((screenWidth == 480) || (screenWidth == 320) || (screenWidth == 240)) {
                if (Long.valueOf(teacherurllength) >= one && Long.valueOf(teacherurllength) < two) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 140;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                } else if (Long.valueOf(teacherurllength) >= two && Long.valueOf(teacherurllength) < three) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 180;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                } else if (Long.valueOf(teacherurllength) >= three && Long.valueOf(teacherurllength) < four) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 220;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                } else if (Long.valueOf(teacherurllength) >= four && Long.valueOf(teacherurllength) < five) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 260;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                } else if (Long.valueOf(teacherurllength) >= five) {
                    ViewGroup.LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
                    params.width = 300;
                    itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
                }

            }
            itemHolder.Practice_thin_three_child_right_infn.setVisibility(View.VISIBLE);
            itemHolder.Practice_thin_three_child_right_infn.setText(teacherevaluate);
            itemHolder.Practice_thin_three_child_right_botext.setText(TimeUtils.formatDuringDisplay(Long
                    .valueOf(teacherurllength)));
            itemHolder.Practice_thin_three_child_right_bo.setVisibility(View.VISIBLE);
            itemHolder.Practice_thin_three_child_right.setVisibility(View.VISIBLE);
            itemHolder.Practice_thin_three_child_right_rbo.setVisibility(View.VISIBLE);
        }
        // 老师头像
        ImageUtils.teacherimgSrc(itemHolder.Practice_thin_three_child_right_img, ticon);
        // The same icon is loaded into both teacher avatar views, whichever branch above ran.
        ImageUtils.teacherimgSrcText(itemHolder.Practice_thin_three_child_right_imgs, ticon);
        //点击播放录音
        itemHolder.Practice_thin_three_child_bo.setOnClickListener(new View.OnClickListener() {
            // Tapping the student bubble toggles playback of this row's student recording.
            public void onClick(View v) {
                bfquestid = qsid;
                // 点击播放录音
                if (ctyesorno == false && tyesorno == false) {
                    ctyesorno = true;
                    // 启动仿音频动画
                    apAnimation.AudioPlayerAnimationStudent(itemHolder.Practice_thin_three_child_saperture1,
                            itemHolder.Practice_thin_three_child_saperture2, itemHolder.Practice_thin_three_child_saperture3);
                    // 播放录音
                    String name = map.get("studenturl")
                            .toString();
                    // playQuestion sets ctyesorno again and registers the listener that clears it
                    // and the animation when playback ends on its own.
                    playQuestion(name);
                } else {
                    // stopPlayQuestion touches only the student players; it returns false and does
                    // nothing if none is playing.
                    ctyesorno = false;
                    stopPlayQuestion();
                }
            }
        });

        // 点击老师语音留言背景
        itemHolder.Practice_thin_three_child_right_bo.setOnClickListener(new View.OnClickListener() {

            // Tapping the teacher bubble toggles playback of the teacher's voice reply.
            public void onClick(View v) {
                // 播放老师语音留言
                if (tyesorno == true || ctyesorno == true) {
                    stopTPlayQuestion();
                    tyesorno = false;
                } else if (tyesorno == false && ctyesorno == false) {
                    tyesorno = true;
                    // tyesorno is already set at this point, but animation and playback start only
                    // when the row has a teacher file name.
                    if (map.get("teacherurl").toString().length() != 0) {
                        apAnimation.AudioPlayerAnimationTeacher(itemHolder.Practice_thin_three_child_right_saperture1,
                                itemHolder.Practice_thin_three_child_right_saperture2, itemHolder.Practice_thin_three_child_right_saperture3);
                        // The teacher file lives in the same waitingid/temp folder as the student
                        // file.
                        String name = StorageUtils.getHistoryTranscriptPath(context)
                                + File.separator + waitingid
                                + File.separator + "temp"
                                + File.separator
                                + map.get("teacherurl").toString();
                        /**
                         * 播放老师录音
                         */
                        tAudioPlayer.play(name, new QuestionCallback4Playmn());
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Callback for teacher playback; only the end of playback changes state.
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

        /**
         * Clears the teacher flag and ends the teacher animation, so the next tap starts playback
         * again.
         */
        @Override
        public void onStop() {
            tyesorno = false;
            apAnimation.AudioPlayerAnimationTeacherEel();
        }

    }

    /**
     * Caches every child row view once at inflation; the holder is reused for each later bind of a
     * recycled row.
     */
    public class ItemHolder {
        public ImageView Practice_thin_three_child_null;
        public ImageView Practice_thin_three_child_xquan;
        public RoundedImageView Practice_thin_three_child_img;
        public TextView Practice_thin_three_child_botexts;
        public RelativeLayout Practice_thin_three_child_bo;
        public ImageView Practice_thin_three_child_saperture1, Practice_thin_three_child_saperture2, Practice_thin_three_child_saperture3;
        public RoundedImageView Practice_thin_three_child_right_img, Practice_thin_three_child_right_imgs;
        public TextView Practice_thin_three_child_right_infn;
        public RelativeLayout Practice_thin_three_child_right_bo;
        private ImageView Practice_thin_three_child_right_saperture1, Practice_thin_three_child_right_saperture2,
                Practice_thin_three_child_right_saperture3;
        public TextView Practice_thin_three_child_right_botext;
        public ImageView Practice_thin_three_child_right_xquan;
        RelativeLayout Practice_thin_three_child_main;
        RelativeLayout Practice_thin_three_child_right;
        RelativeLayout Practice_thin_three_child_right_rbo;

        public ItemHolder(View view) {
            Practice_thin_three_child_null = (ImageView) view.findViewById(R.id.Practice_thin_three_child_null);
            Practice_thin_three_child_img = (RoundedImageView) view.findViewById(R.id.Practice_thin_three_child_img);
            Practice_thin_three_child_botexts = (TextView) view.findViewById(R.id.Practice_thin_three_child_botexts);
            Practice_thin_three_child_saperture1 = (ImageView) view.findViewById(R.id.Practice_thin_three_child_saperture1);
            Practice_thin_three_child_saperture2 = (ImageView) view.findViewById(R.id.Practice_thin_three_child_saperture2);
            Practice_thin_three_child_saperture3 = (ImageView) view.findViewById(R.id.Practice_thin_three_child_saperture3);
            Practice_thin_three_child_xquan = (ImageView) view.findViewById(R.id.Practice_thin_three_child_xquan);
            Practice_thin_three_child_bo = (RelativeLayout) view.findViewById(R.id.Practice_thin_three_child_bo);
            Practice_thin_three_child_right_img = (RoundedImageView) view.findViewById(R.id.Practice_thin_three_child_right_img);
            Practice_thin_three_child_right_imgs = (RoundedImageView) view.findViewById(R.id.Practice_thin_three_child_right_imgs);
            Practice_thin_three_child_right_infn = (TextView) view.findViewById(R.id.Practice_thin_three_child_right_infn);
            Practice_thin_three_child_right = (RelativeLayout) view.findViewById(R.id.Practice_thin_three_child_right);
            Practice_thin_three_child_right_xquan = (ImageView) view.findViewById(R.id.Practice_thin_three_child_right_xquan);
            Practice_thin_three_child_main = (RelativeLayout) view.findViewById(R.id.Practice_thin_three_child_main);
            // The field Practice_thin_three_child_right_rbo is bound to the id
            // Practice_thin_three_child_rights, not to an id with the field's name.
            Practice_thin_three_child_right_rbo = (RelativeLayout) view.findViewById(R.id.Practice_thin_three_child_rights);
            Practice_thin_three_child_right_bo = (RelativeLayout) view.findViewById(R.id.Practice_thin_three_child_right_bo);
            Practice_thin_three_child_right_botext = (TextView) view.findViewById(R.id.Practice_thin_three_child_right_botext);
            Practice_thin_three_child_right_saperture1 = (ImageView) view.findViewById(R.id.Practice_thin_three_child_right_saperture1);
            Practice_thin_three_child_right_saperture2 = (ImageView) view.findViewById(R.id.Practice_thin_three_child_right_saperture2);
            Practice_thin_three_child_right_saperture3 = (ImageView) view.findViewById(R.id.Practice_thin_three_child_right_saperture3);
        }
    }

    /**
     * Stops whichever student player is playing, checking mAudioPlayer first and then
     * rAudioPlayer, and stops at most one per call. It returns true if one was stopped.
     */
    public boolean stopPlayQuestion() {
        // stop audio
        boolean isPlaying = false;
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            isPlaying = true;
            // forceStop is set before stop() so that playOver receives true and leaves ctyesorno
            // and the animation to the caller, which resets them itself.
            forceStop = true;
            apAnimation.AudioPlayerAnimationStudentEel();
            mAudioPlayer.stop();
        } else if (rAudioPlayer != null && rAudioPlayer.isPlaying()) {
            isPlaying = true;
            forceStop = true;
            apAnimation.AudioPlayerAnimationStudentEel();
            rAudioPlayer.stop();
        }
        return isPlaying;
    }

    /**
     * Stops the teacher player if it is playing and ends the teacher animation; returns whether it
     * was playing. forceStop is not touched here.
     */
    public boolean stopTPlayQuestion() {
        // stop audio
        boolean isPlaying = false;
        if (tAudioPlayer != null && tAudioPlayer.isPlaying()) {
            isPlaying = true;
            tAudioPlayer.stop();
            apAnimation.AudioPlayerAnimationTeacherEel();
        }
        return isPlaying;
    }

    /**
     * Start playback of the student's recorded answer.
     */
    public void playQuestion(String name) {
        ctyesorno = true;
        // This listener replaces any earlier one, so only the most recent student playback gets
        // its end handled.
        registerPlayOverListener(new PlayQuestionOverListener() {

            @Override
            public void playOver(boolean forceStop) {
                // if force stopped, do not reset the animation.
                if (!forceStop){
                    // Natural end: the flag and animation are reset here. After a forced stop, the
                    // code that stopped playback has already done this.
                    ctyesorno = false;
                    apAnimation.AudioPlayerAnimationStudentEel();
                }
            }

            @Override
            public void playPause() {

            }

            @Override
            public void playContinue() {

            }
        });
        // When homePressed is false, ctyesorno stays set without playback being started.
        if (homePressed) {
            startPlayQuestion(currentQuestionNumber, name);
        }
    }

    /**
     * Start playback of the question audio.
     *
     * @param currentQuestionNumber unused
     * @param name                  回答问题的名字
     */
    public void startPlayQuestion(int currentQuestionNumber, String name) {
        // 回答问题播放录音
        if (!mAudioPlayer.isPlaying()) {
            // Does nothing while mAudioPlayer is still playing. The path is the history transcript
            // folder, then waitingid, then temp, then the file name from the row.
            String name2 = StorageUtils.getHistoryTranscriptPath(context)
                    + File.separator + waitingid
                    + File.separator + "temp"
                    + File.separator + name;
            mAudioPlayer.play(name2, new QuestionCallback4Play());
            // Cleared after the play call so that the next natural end of playback is reported as
            // not forced.
            forceStop = false;
        }
    }

    /**
     * Lets playQuestion react to student playback events: playOver on stop, with the forced flag,
     * playPause on pause, and playContinue on resume.
     */
    public interface PlayQuestionOverListener {
        void playOver(boolean forceStop);

        void playContinue();

        void playPause();
    }

    /**
     * Single listener slot, replaced by each registerPlayOverListener call.
     */
    private PlayQuestionOverListener mPlayQuestionOverListener;
    private PlayQuestionOverListener rPlayQuestionOverListener;

    /**
     * This class executes actions after play back of the question audio has
     * been completed.
     */
    private class QuestionCallback4Play implements AudioPlayer.Callback4Play {

        /**
         * Start and progress events are not forwarded.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(float percent) {

        }

        /**
         * Pause, resume and stop are forwarded to the registered listener, if there is one.
         */
        @Override
        public void onPause() {
            if (mPlayQuestionOverListener != null)
                mPlayQuestionOverListener.playPause();
        }

        @Override
        public void onResume() {
            if (mPlayQuestionOverListener != null)
                mPlayQuestionOverListener.playContinue();
        }

        /**
         * Passes the current forceStop, so the listener can tell a user stop from the end of the
         * clip.
         */
        @Override
        public void onStop() {
            if (mPlayQuestionOverListener != null)
                mPlayQuestionOverListener.playOver(forceStop);
        }
    }

    /**
     * Replaces the current listener; passing null makes QuestionCallback4Play ignore later events.
     */
    public void registerPlayOverListener(
            PlayQuestionOverListener mPlayQuestionOverListener) {
        this.mPlayQuestionOverListener = mPlayQuestionOverListener;
    }
}

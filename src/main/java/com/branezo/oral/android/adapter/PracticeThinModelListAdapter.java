/*
 * Binds practice questions to an ExpandableListView: one header per question and one child row
 * showing the student's recorded answer beside any teacher feedback. Each child bind sums the
 * recorded durations stored in a local SQLite table for the topic, question and current user, then
 * sizes the playback bubbles in width steps picked from the screen width and the duration in
 * seconds. Tapping the student bubble loads those recordings and hands them to the hearing player.
 * Tapping the teacher bubble plays a teacher audio file from a temp folder. The shared flags
 * ctyesorno and tyesorno record which playback is running, so that a second tap or a switch to
 * another group can stop it and end the matching animation.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.StudentPracticethinModeActivity;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.audio.player.AudioPlayer.Callback4Play;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.ModelDaoMaster;
import com.branezo.oral.android.dao.ModelDaoSession;
import com.branezo.oral.android.dao.ModelPartDaoImpl;
import com.branezo.oral.android.entity.ModelHardOfHearingEntity;
import com.branezo.oral.android.entity.PartCheckpointHardOfHearingEntity;
import com.branezo.oral.android.utils.AudioPlayerAnimationUtils;
import com.branezo.oral.android.utils.CircleProgressBar;
import com.branezo.oral.android.utils.CollectionSoundRecordingUtils;
import com.branezo.oral.android.utils.CollectionlRecorderUtil;
import com.branezo.oral.android.utils.HardHearingAudioPlayerUtils;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.android.utils.TimeUtils;
import com.makeramen.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class PracticeThinModelListAdapter extends BaseExpandableListAdapter 
{
	private LayoutInflater listContainer;
	public StudentPracticethinModeActivity myc;
	/**
	 * Each entry holds a "group" map (questtext, partnumber) and a "child" map (questionid,
	 * teacherurl, teachericon, teacherevaluate, teacherurllength); the adapter only reads this
	 * list and never adds or removes entries.
	 */
	private List<Map<String, Object>> group_list;
	private ExpandableListView expandableListView;
	private Context context;
    private View v;
    /**
     * Also used as the TOPICID filter in both database queries and passed to the hearing player at
     * construction.
     */
    private String topid;//上级Id
	private String part;
	public ImageView child_bttom_my_collection_l,child_bttom_my_collection_bok,
	child_bttom_my_collection_mebokl,child_bttom_my_collection_s;
	CircleProgressBar progressBar;
	public SharpnessAdapter sap;
	private boolean xno = false;
	/**
	 * Only 1080, 720, 480, 320 and 240 select bubble widths; any other width leaves the bubbles at
	 * their inflated size, or at the size last set on a recycled row.
	 */
	private int screenWidth;
	/**
	 * Overwritten on every child bind, so between binds it holds the teacher audio length of the
	 * row bound most recently.
	 */
	private String teacherurllength;
	private String bfquestid;
	/**播放动画*/
	private AudioPlayerAnimationUtils   apAnimation;
	public  CollectionSoundRecordingUtils csru;
	/**学生端播放*/
	private AudioPlayer mAudioPlayer;
	/**强制结束当前的播放*/
	private volatile boolean forceStop = false;
	/**录音播放*/
	private AudioPlayer rAudioPlayer;
	public OralApplication studnetdeclare;
	/**
	 * True while student recordings are playing through hhap; one flag for the whole adapter, so
	 * only one student playback is tracked at a time.
	 */
	private boolean ctyesorno;
	/**
	 * True from a teacher-bubble tap until playback stops or the bubble is tapped again; shared by
	 * all rows.
	 */
	private boolean tyesorno;
	/**老师端播放*/
	private AudioPlayer tAudioPlayer;
	/**
	 * Created once with the topic id; playQuestion1 plays a list of recordings and reports the end
	 * to the listener registered with registerPlayOverListener1.
	 */
	private HardHearingAudioPlayerUtils hhap;
	private PartCheckpointHardOfHearingEntity pcroundall;
	private PartCheckpointHardOfHearingEntity pcidall;
	private int currentQuestionNumber = 0;
	private int currentRoundNumber = 0;
	private boolean homePressed = true;
	private boolean  childzong;
	private HardHearingAudioPlayerUtils.rPlayQuestionOverListener mPlayQuestionOverListener;
	private HardHearingAudioPlayerUtils.rPlayQuestionOverListener rPlayQuestionOverListener;
	private boolean rounderdistinct = false;
	private boolean qustiondistinct = false;
	/**
	 * Accumulator reused by every child bind; getChildView resets it to 0 before summing, so
	 * totals never carry over between rows.
	 */
	private int cgtime;
	private int childcount=1;
	/**
	 * Duration thresholds in seconds for the width steps: below two is the narrowest step and five
	 * or more is the widest; one is a lower bound only for teacher audio.
	 */
	private int one=1,two=20,three=40,four=60,five=80;
	private ModelDaoMaster mdaoMaster;
	private ModelDaoSession mdaoSession;
	private ModelPartDaoImpl mpartDao;
	/**
	 * Writable handle to the "modelrecorder" database opened in the constructor and queried
	 * synchronously during each child bind and each student-bubble tap.
	 */
	private SQLiteDatabase modeldb;
	/**
	 * The context must be a StudentPracticethinModeActivity, because it is cast to that type
	 * below; the database and players are ready before the first getChildView call needs them.
	 */
	public PracticeThinModelListAdapter(Context context, List<Map<String, Object>> group_list,
										ExpandableListView expandableListView,String topid,int screenWidth,
										String part)
    {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.group_list = group_list;
		this.topid = topid;
		this.part=part;
		this.screenWidth=screenWidth;
		this.expandableListView=expandableListView;
		apAnimation = new AudioPlayerAnimationUtils();
		hhap = new HardHearingAudioPlayerUtils(this.context,this.topid);
		// A context of any other type throws ClassCastException here.
		this.myc = (StudentPracticethinModeActivity) context;
		Context con=this.context;
		// Fetches the recorder on a background thread, so the constructor returns without waiting
		// for it; nothing here waits for that thread to finish.
		new Thread(new Runnable() {
			public void run() {
				CollectionlRecorderUtil.getRecorder(con);
			}
		}).start();
		// Opening the database and building the DAO session happen in this order because mpartDao
		// supplies the table name used by every later query.
		ModelDaoMaster.DevOpenHelper modelhelper = new ModelDaoMaster.DevOpenHelper(context,"modelrecorder",null);
		modeldb = modelhelper.getWritableDatabase();
		mdaoMaster = new ModelDaoMaster(modeldb);
		mdaoSession = (ModelDaoSession) mdaoMaster.newSession();
		mpartDao = mdaoSession.getNoteDao();
		// Both fields are still null at this point, so each player is always fetched from
		// AudioPlayer.getAudioPlayer().
		if (mAudioPlayer == null) {
			mAudioPlayer = AudioPlayer.getAudioPlayer();
		}
		if (tAudioPlayer == null) {
			tAudioPlayer = AudioPlayer.getAudioPlayer();
		}
	}
	
	@Override
	public int getGroupCount() {
		return group_list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Dividing the map size by itself gives 1 for any non-empty child map, so each group shows
		// exactly one child row; an empty map throws ArithmeticException.
		HashMap<String, Object> item_list=(HashMap<String, Object>) group_list.get(groupPosition).get("child");
		return item_list.size()/item_list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group_list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored: the whole child map of the group is the single child.
		HashMap<String, Object> item_list=(HashMap<String, Object>) group_list.get(groupPosition).get("child");
		return item_list;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves, which hasStableIds reports as stable.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent)
    {
        GroupHolder groupHolder;
        // Standard holder reuse: a fresh header is inflated only when no recycled view is offered;
        // otherwise its holder comes back from the tag.
        if (convertView == null)
        {
            {
                convertView = listContainer.inflate(R.layout.practice_modle_group_header, parent, false);
                groupHolder = new GroupHolder(convertView);
                convertView.setTag(groupHolder);
            }
        } else
        {
            groupHolder = (GroupHolder) convertView.getTag();
        }
		
		HashMap<String, Object> item_list=(HashMap<String, Object>) group_list.get(groupPosition).get("group");
		groupHolder.Practicethin_groupto.setText((String)item_list.get("questtext"));
		// Prefixes the part number with no space, so partnumber 2 shows as "Part2"; a missing
		// partnumber throws NullPointerException.
		groupHolder.Practicethin_groupto_part.setText("Part"+item_list.get("partnumber").toString());
		// The group click listener is set again on every header bind, each new one replacing the
		// last; all of them share the lastClick field.
		expandableListView.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id)
            {
				// First tap on any header: nothing is expanded yet, so the tapped group just
				// opens.
				if (lastClick == -1) {
					expandableListView.expandGroup(groupPosition);
				} 
				// Switching groups closes the previous one and stops whichever student or teacher
				// playback is running, so audio never continues under a collapsed row.
				if(lastClick != -1 && lastClick != groupPosition) {
					expandableListView.collapseGroup(lastClick);
					expandableListView.expandGroup(groupPosition);
					if(ctyesorno){
						apAnimation.AudioPlayerAnimationStudentEel();
						hhap.stopPlayQuestion();
					}
					if(tyesorno){
						apAnimation.AudioPlayerAnimationTeacherEel();
						stopTPlayQuestion();
					}
				} else 
				if(lastClick == groupPosition){
					if (expandableListView.isGroupExpanded(groupPosition) ) {
						expandableListView.collapseGroup(groupPosition);
					} else if (!expandableListView.isGroupExpanded(groupPosition)) {
						expandableListView.expandGroup(groupPosition);
					}
				}
				lastClick = groupPosition;
				// Returning true tells the list view the click is handled, so its default expand
				// and collapse does not run as well.
				return true;
			}
		});
		
		return convertView;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent)
    {
		// Reset first, because cgtime is a field shared by every row.
		cgtime=0;
        final ItemHolder itemHolder;
        if (convertView == null)
        {
            convertView = listContainer.inflate(R.layout.practice_thinthrees_child, parent, false);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else
        {
            itemHolder = (ItemHolder) convertView.getTag();
        }

		// groupPosition is passed as the child position; getChild ignores that argument, so the
		// group's child map is returned either way.
		final HashMap<String, Object> map=(HashMap<String, Object>) getChild(groupPosition, groupPosition);
		HashMap<String, Object> item_lists=(HashMap<String, Object>) group_list.get(groupPosition).get("group");
		final String part=item_lists.get("partnumber").toString();
		final String qsid = (String)map.get("questionid");
		final String teacherurl =(String)map.get("teacherurl");
		final String ticon = (String)map.get("teachericon");
		final String teacherevaluate = (String)map.get("teacherevaluate");
		teacherurllength = (String)map.get("teacherurllength");
		ImageUtils.studentImageSrc(itemHolder.Practice_thin_three_child_img);
		// Strings of four or more digits are taken as milliseconds and reduced to whole seconds,
		// e.g. "45000" becomes "45" and "2500" becomes "2"; shorter strings such as "850" stay
		// unchanged.
		if(teacherurllength.length()>=4){
			teacherurllength=String.valueOf(Integer.valueOf(teacherurllength)/1000);
		}

		// Selects every saved recording for this topic, question and current user; the loop below
		// adds their MODELLONGTIME values, and a null or non-numeric value makes parseInt throw
		// NumberFormatException.
		Cursor cursormtime  = modeldb.rawQuery("select * from " + mpartDao.getTablename() + " where TOPICID = ? and PARTID=? and USERID=?",
				new String[]{this.topid,qsid,String.valueOf(SharedPreferenceUtil.getUserId())});
		cursormtime.moveToFirst();
		while (!cursormtime.isAfterLast()) {
			int modellongtimeIndex = cursormtime.getColumnIndex("MODELLONGTIME");
			String modellongtime = cursormtime.getString(modellongtimeIndex);
			cgtime+=Integer.parseInt(modellongtime);
			cursormtime.moveToNext();
		}
		cursormtime.close();
		// The total is in milliseconds and is scaled down to seconds, so 45000 becomes 45 and
		// 900 becomes 0.
		if(cgtime>0){
			cgtime = cgtime/1000;
		}

		/****************子view缩放部分************************/
		//1080 720
		if(screenWidth==1080||screenWidth==720){
			if(Long.valueOf(cgtime)<two){
				LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 100;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 160;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			}else if(Long.valueOf(cgtime)>=two&&Long.valueOf(cgtime)<three){
				LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 160;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 220;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			}else if(Long.valueOf(cgtime)>=three&&Long.valueOf(cgtime)<four){
				LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 220;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 280;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			}else if(Long.valueOf(cgtime)>=four&&Long.valueOf(cgtime)<five){
				LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 280;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 340;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			}else if(Long.valueOf(cgtime)>=five){
				LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 340;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 400;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			}
			//480 320 240
		}else if(screenWidth==480||screenWidth==320||screenWidth==240){
			if(Long.valueOf(cgtime)<two){
				LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 100;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 140;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			}else if(Long.valueOf(cgtime)>=two&&Long.valueOf(cgtime)<three){
				LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 140;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 180;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			}else if(Long.valueOf(cgtime)>=three&&Long.valueOf(cgtime)<four){
				LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 180;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 220;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			}else if(Long.valueOf(cgtime)>=four&&Long.valueOf(cgtime)<five){
				LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 220;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 260;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			}else if(Long.valueOf(cgtime)>=five){
				LayoutParams param = itemHolder.Practice_thin_three_child_null.getLayoutParams();
				param.width = 260;
				itemHolder.Practice_thin_three_child_null.setLayoutParams(param);
				LayoutParams params = itemHolder.Practice_thin_three_child_bo.getLayoutParams();
				params.width = 300;
				itemHolder.Practice_thin_three_child_bo.setLayoutParams(params);
			}
		}
		// The label shows the summed seconds, so 0 appears when no recording rows exist or when
		// the total is under 1000 ms.
		itemHolder.Practice_thin_three_child_botexts.setText(TimeUtils.formatDuringDisplay(Long.valueOf(cgtime)));

		/****************子view缩放部分************************/
		//老师评语与语音处理

		//A.老师语音有 老师评语有
		if(!(teacherevaluate.equals("")) && !(teacherurl.equals(""))){
			if(screenWidth==1080||screenWidth==720){
				// Teacher lengths below one (for example 0) match no step and keep the width
				// already on the view.
				if(Long.valueOf(teacherurllength)>=one&&Long.valueOf(teacherurllength)<two){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 160;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}else if(Long.valueOf(teacherurllength)>=two&&Long.valueOf(teacherurllength)<three){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 220;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}else if(Long.valueOf(teacherurllength)>=three&&Long.valueOf(teacherurllength)<four){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 280;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}else if(Long.valueOf(teacherurllength)>=four&&Long.valueOf(teacherurllength)<five){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 340;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}else if(Long.valueOf(teacherurllength)>=five){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 400;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}
			}else if(screenWidth==480||screenWidth==320||screenWidth==240){
				if(Long.valueOf(teacherurllength)>=one&&Long.valueOf(teacherurllength)<two){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 140;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}else if(Long.valueOf(teacherurllength)>=two&&Long.valueOf(teacherurllength)<three){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 180;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}else if(Long.valueOf(teacherurllength)>=three&&Long.valueOf(teacherurllength)<four){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 220;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}else if(Long.valueOf(teacherurllength)>=four&&Long.valueOf(teacherurllength)<five){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 260;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}else if(Long.valueOf(teacherurllength)>=five){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 300;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}
			}
			// Case A shows both the audio bubble and the text comment.
			itemHolder.Practice_thin_three_child_right_bo.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_right_infn.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_right_botext.setText(TimeUtils.formatDuringDisplay(Long.valueOf(teacherurllength)));
			itemHolder.Practice_thin_three_child_right_infn.setText(teacherevaluate);
			itemHolder.Practice_thin_three_child_right.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_rights.setVisibility(View.VISIBLE);
			//B.老师语音无 老师评语有
		}else if( !(teacherevaluate.equals("")) && (teacherurl.equals(""))){
			itemHolder.Practice_thin_three_child_right.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_right_infn.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_right_infn.setText(teacherevaluate);
			itemHolder.Practice_thin_three_child_right_bo.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_rights.setVisibility(View.GONE);
			//C.老师语音无  老师评语无
		}else if( (teacherevaluate.equals("")) && (teacherurl.equals(""))){
			itemHolder.Practice_thin_three_child_right.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_rights.setVisibility(View.GONE);
			//D.老师语音有  老师评语无
		}else if( (teacherevaluate.equals("")) && !(teacherurl.equals(""))){
			if(screenWidth==1080||screenWidth==720){
				if(Long.valueOf(teacherurllength)>=one&&Long.valueOf(teacherurllength)<two){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 160;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}else if(Long.valueOf(teacherurllength)>=two&&Long.valueOf(teacherurllength)<three){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 220;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}else if(Long.valueOf(teacherurllength)>=three&&Long.valueOf(teacherurllength)<four){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 280;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}else if(Long.valueOf(teacherurllength)>=four&&Long.valueOf(teacherurllength)<five){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 340;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}else if(Long.valueOf(teacherurllength)>=five){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 400;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}
			}else if(screenWidth==480||screenWidth==320||screenWidth==240){
				if(Long.valueOf(teacherurllength)>=one&&Long.valueOf(teacherurllength)<two){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 140;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}else if(Long.valueOf(teacherurllength)>=two&&Long.valueOf(teacherurllength)<three){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 180;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}else if(Long.valueOf(teacherurllength)>=three&&Long.valueOf(teacherurllength)<four){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 220;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}else if(Long.valueOf(teacherurllength)>=four&&Long.valueOf(teacherurllength)<five){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 260;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}else if(Long.valueOf(teacherurllength)>=five){
					LayoutParams params = itemHolder.Practice_thin_three_child_right_bo.getLayoutParams();
					params.width = 300;
					itemHolder.Practice_thin_three_child_right_bo.setLayoutParams(params);
				}
			}
			itemHolder.Practice_thin_three_child_right.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_right_infn.setVisibility(View.GONE);
			itemHolder.Practice_thin_three_child_right_botext.setText(TimeUtils.formatDuringDisplay(Long.valueOf(teacherurllength)));
			itemHolder.Practice_thin_three_child_right_bo.setVisibility(View.VISIBLE);
			itemHolder.Practice_thin_three_child_rights.setVisibility(View.VISIBLE);
		}
		//老师头像设置
		ImageUtils.teacherimgSrc(itemHolder.Practice_thin_three_child_right_img,ticon);
		// Both teacher image views are filled from the same icon value.
		ImageUtils.teacherimgSrcText(itemHolder.Practice_thin_three_child_right_imgs,ticon);
		//player
		itemHolder.Practice_thin_three_child_bo.setOnClickListener(new View.OnClickListener() {
			// Toggles student playback: when idle it starts the animation, reloads the recordings
			// from the database and plays them; when playing it stops both the animation and the
			// player.
			@Override
			public void onClick(View v)
			{
				/**没有执行播放*/
					if (!ctyesorno)
					{
					/**执行状态*/
						apAnimation.AudioPlayerAnimationStudent(
								itemHolder.Practice_thin_three_child_saperture1,
								itemHolder.Practice_thin_three_child_saperture2,
								itemHolder.Practice_thin_three_child_saperture3
						);
						// Wrapper that carries the list of recordings to the hearing player.
						ModelHardOfHearingEntity  modelhearingall  = new ModelHardOfHearingEntity();

						// Same filter as the duration query in the bind, run again at tap time so
						// recordings saved after the row was bound are included.
						Cursor cursor  = modeldb.rawQuery("select * from " + mpartDao.getTablename() + " where TOPICID = ? and PARTID= ? and USERID=?",
							new String[]{ topid, qsid , String.valueOf(SharedPreferenceUtil.getUserId())});
						List<ModelHardOfHearingEntity>  audiolist = new ArrayList<ModelHardOfHearingEntity>();
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							ModelHardOfHearingEntity  modelhearing1 = new ModelHardOfHearingEntity();
							int audioUrlIndex = cursor.getColumnIndex("AUDIOURL");
							String audioUrl = cursor.getString(audioUrlIndex);
							modelhearing1.setQuestionsurl(audioUrl);

							// The recording file name is the PARTID column plus ".wav", e.g. a
							// PARTID of "q12" gives "q12.wav".
							int recorderUrlIndex = cursor.getColumnIndex("PARTID");
							String recorderUrl = cursor.getString(recorderUrlIndex);
							modelhearing1.setRecordingurl(recorderUrl+".wav");

							int modellongtimeIndex = cursor.getColumnIndex("MODELLONGTIME");
							String modellongtime = cursor.getString(modellongtimeIndex);
							modelhearing1.setTime(modellongtime);
							audiolist.add(modelhearing1);
							cursor.moveToNext();
						}
						cursor.close();
						// With no rows it shows a toast and returns before ctyesorno is set, so
						// the next tap starts again from the idle branch.
						if(audiolist.isEmpty()){
								MyToast.makeText(PracticeThinModelListAdapter.this.context, Gravity.CENTER, "暂无录音数据", 0).show();
								return;
						}
						// Playback starts before the end listener is registered and before
						// ctyesorno is set to true.
						modelhearingall.setAudiolist(audiolist);
						hhap.playQuestion1(modelhearingall,part);
					/**设置题目播放监听**/
						hhap.registerPlayOverListener1(new HardHearingAudioPlayerUtils.rPlayQuestionOverListener()
						{
							// Runs when the whole list has finished or was stopped; it clears
							// ctyesorno and ends the student animation so the next tap starts
							// playback again.
							@Override
							public void playOver(boolean forceStop)
							{
								/**隐藏动画**/
								ctyesorno = false;
								apAnimation.AudioPlayerAnimationStudentEel();
							}

							@Override
							public void playPause()
							{

							}

							@Override
							public void playContinue() {

							}
						});
						// Marks playback as running, so the next tap on this or any other row's
						// student bubble takes the stop branch.
						ctyesorno = true;
					}else {
						// The flag is cleared before the stop call, and the listener above clears
						// it again when the end is reported.
						ctyesorno=false;
						apAnimation.AudioPlayerAnimationStudentEel();
					hhap.stopPlayQuestion();
					}
			}
		});
		// Toggles teacher playback; the stop branch goes through stopTPlayQuestion, which also
		// ends the teacher animation.
		itemHolder.Practice_thin_three_child_right_bo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
            {
				if (!tyesorno)
                {
					// The flag is set before the URL check, so with an empty teacherurl nothing
					// plays and the next tap goes to the stop branch.
					tyesorno = true;
					if(map.get("teacherurl").toString().length()!=0)
					{
						apAnimation.AudioPlayerAnimationTeacher(itemHolder.Practice_thin_three_child_right_saperture1,
								itemHolder.Practice_thin_three_child_right_saperture2,
								itemHolder.Practice_thin_three_child_right_saperture3);
						// Builds <model performance root>/0<practice id>/temp/<teacherurl>, e.g.
						// practice id 7 and teacherurl "a.mp3" give root/07/temp/a.mp3.
						String path = new StringBuilder()
								.append(StorageUtils.getModelPerformanceRootPath(PracticeThinModelListAdapter.this.context))
								.append(File.separator)
								.append("0")
								.append(SharedPreferenceUtil.getPRACTICETHINID())
								.append(File.separator)
								.append("temp")
								.append(File.separator)
								.append(map.get("teacherurl").toString()).toString();
						// QuestionCallback4Playmn clears tyesorno and ends the animation once this
						// playback stops.
						tAudioPlayer.play(
								path,
								new QuestionCallback4Playmn());
					}
				} else
                {
					// Stops the teacher player only if it is playing; tyesorno is cleared either
					// way.
					stopTPlayQuestion();
					tyesorno = false;
				}
			}
		});
        return convertView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Child rows respond only through their bubble click listeners, never through list
        // selection.
        return false;
    }
	/**
	 * Callback for teacher audio: only onStop acts, resetting tyesorno and the teacher animation
	 * so the bubble can be played again.
	 */
	private class QuestionCallback4Playmn implements Callback4Play
	{
		@Override
		public void onStart()
		{

		}

		@Override
		public void onProgress(float progress)
		{

		}

		@Override
		public void onPause()
		{

		}

		@Override
		public void onResume()
		{

		}

		@Override
		public void onStop()
		{
			tyesorno = false;
			apAnimation.AudioPlayerAnimationTeacherEel();
		}
	}
	/**
	 * -1 until the first header tap; afterwards it holds the group that was tapped last, which
	 * decides between expand, switch and toggle.
	 */
	private int lastClick = -1;

	/**
	 * Caches the two header text views so a recycled header skips findViewById.
	 */
	public class GroupHolder {
		public TextView Practicethin_groupto, Practicethin_groupto_part;

		public GroupHolder(View view) {
			Practicethin_groupto = (TextView) view.findViewById(R.id.Practicethin_groupto);
			Practicethin_groupto_part =  (TextView) view.findViewById(R.id.Practicethin_groupto_part);
		}
	}

	/**
	 * Caches every child-row view that the bind and click code touch; the holder is stored in the
	 * row's tag and reused when the row is recycled.
	 */
	public class ItemHolder {
		RelativeLayout Practice_thin_three_child_main;
		public ImageView Practice_thin_three_child_null;
		public RoundedImageView Practice_thin_three_child_img;
		public TextView Practice_thin_three_child_botexts;
		public ImageView Practice_thin_three_child_saperture1;
		public ImageView Practice_thin_three_child_saperture2;
		public ImageView Practice_thin_three_child_saperture3;
		public ImageView Practice_thin_three_child_xquan;
		public RelativeLayout Practice_thin_three_child_bo;
		public RoundedImageView Practice_thin_three_child_right_img;
		public RoundedImageView Practice_thin_three_child_right_imgs;
		public TextView Practice_thin_three_child_right_infn;
		RelativeLayout Practice_thin_three_child_right_rbo;
		RelativeLayout Practice_thin_three_child_right;
		public ImageView Practice_thin_three_child_right_xquan;
		RelativeLayout Practice_thin_three_child_rights;
		public RelativeLayout Practice_thin_three_child_right_bo;
		public TextView Practice_thin_three_child_right_botext;
		private ImageView Practice_thin_three_child_right_saperture1;
		private ImageView Practice_thin_three_child_right_saperture2;
		private ImageView Practice_thin_three_child_right_saperture3;

		public ItemHolder(View view)
        {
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
			// Looked up with the same id as Practice_thin_three_child_rights below, so both fields
			// point to one view.
			Practice_thin_three_child_right_rbo = (RelativeLayout) view.findViewById(R.id.Practice_thin_three_child_rights);
			Practice_thin_three_child_right_bo = (RelativeLayout) view.findViewById(R.id.Practice_thin_three_child_right_bo);
			Practice_thin_three_child_right_botext = (TextView) view.findViewById(R.id.Practice_thin_three_child_right_botext);
			Practice_thin_three_child_right_saperture1 = (ImageView) view.findViewById(R.id.Practice_thin_three_child_right_saperture1);
			Practice_thin_three_child_right_saperture2 = (ImageView) view.findViewById(R.id.Practice_thin_three_child_right_saperture2);
			Practice_thin_three_child_right_saperture3 = (ImageView) view.findViewById(R.id.Practice_thin_three_child_right_saperture3);
			Practice_thin_three_child_rights= (RelativeLayout) view.findViewById(R.id.Practice_thin_three_child_rights);
		}
	}
	/**
	 * Stops the first of mAudioPlayer or rAudioPlayer that is playing (never both in one call),
	 * sets forceStop, and returns true only if something was stopped.
	 */
	public boolean stopPlayQuestion()
	{
		boolean  t = false;
		if (mAudioPlayer!=null && mAudioPlayer.isPlaying())
		{
			forceStop = true;
			mAudioPlayer.stop();
			t = true;
		}
		else if(rAudioPlayer!=null && rAudioPlayer.isPlaying())
		{
			forceStop = true;
			rAudioPlayer.stop();
			t = true;
		}
		return t;
	}
	/**
	 * Stops the teacher player and ends its animation, returning true only if it was playing;
	 * tyesorno is left for the caller or the onStop callback to reset.
	 */
	public boolean stopTPlayQuestion()
	{
		boolean  t = false;
		if (tAudioPlayer!=null && tAudioPlayer.isPlaying())
		{
			tAudioPlayer.stop();
			apAnimation.AudioPlayerAnimationTeacherEel();
			t = true;
		}
		return t;
	}
}

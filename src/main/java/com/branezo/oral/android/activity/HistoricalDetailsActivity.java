/*
 * Shows the details of one historical practice record. onCreate reads the record's identifiers
 * from the launching intent, binds the views and hands the loading dialog to
 * HistoryTranscriptDetailsUtils.getStrudentInfo. HistoricalDetailss then receives the evaluation
 * maps and fills the score header and the per-question expandable list. Tapping the score header
 * opens or closes the teacher's overall comment panel, whose text and audio parts depend on which
 * of teacherurl and teacherevaluate are non-empty. The teacher's audio plays through one
 * AudioPlayer, and the back key and the close button both stop audio and reopen
 * HistoryTranscriptActivity before finishing.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.HistoryTranscriptDetailsListAdapter;
import com.branezo.oral.android.adapter.HistoryTranscriptListAdapter;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.utils.AudioPlayerAnimationUtils;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.HistoryTranscriptDetailsUtils;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.android.utils.TimeUtils;
import com.makeramen.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class HistoricalDetailsActivity extends BaseActivity implements View.OnClickListener{
	private ImageView Practice_thin_threes_e_wen,historical_details_cancel,Practice_thin_threes_e_yin;//分数箭头，问号
	private RelativeLayout Practice_thin_threes_e_zong;//总评总布局
	/**
	 * Set true when teacher playback starts from the play bubble and cleared by a second tap or by
	 * QuestionCallback4Playmn.onStop, so the same bubble alternates between play and stop.
	 */
	private boolean tyesorno;//老师播放判断
	private CustomCircleProgressDialog dialog;
	private RelativeLayout student_enter_listthree_nor;//详情界面提示符
	private RoundedImageView Practice_thin_threes_ezong_right_img,Practice_thin_threes_ezong_right_imgs;//老师头像
	private RelativeLayout Practice_thin_threes_ezong_right,Practice_thin_threes_ezong_rights;//教老师总评布局
	private RelativeLayout Practice_thin_threes,Practice_thin_threes_e,Practice_thin_threes_ezong_right_bo;//列表, Practice_thin_threes_e分数布局，Practice_thin_threes_ezong_right_bo分数播放
	private ImageView Practice_thin_threes_ezong_saperture1,Practice_thin_threes_ezong_saperture2,Practice_thin_threes_ezong_saperture3;//动画
	private TextView Practice_thin_threes_ezong_right_bos,Practice_thin_threes_ezong_right_botext,Practice_thin_threes_ezong_right_text;//播放按钮，时间显示，显示总评
	private RelativeLayout Practice_thin_threes_ezong_left;
	private ImageView Practice_thin_threes_ezong_left_img;
	private HistoryTranscriptListAdapter htadapter;//历史录的适配器
	private LinearLayout mCloseBtn,mClose;
	/**
	 * group_list holds one entry per question (question text, id, and a child map of teacher and
	 * student audio data) and is what the detail adapter receives; group_list_two holds those
	 * child maps in the same order.
	 */
	private List<Map<String, Object>> group_list,group_list_two,grouplist,item_list;//总集合
	private String part,topic,waitingid,hissn,ishis,type;//part
	private String skintype;//分别为蓝色,皮肤
	private String zipURL,classType;//zip路径  
	private HistoryTranscriptDetailsListAdapter practiceyhinthree;
	/**
	 * Filled from the first evaluation map in HistoricalDetailss, using the pass keys when type is
	 * "1" and the record keys when type is "2"; onClick reads them, so they are null until that
	 * method has run with a non-empty list.
	 */
	private String partid,score,teacherIocn,teacherurllength;//教老师的题分数，老师的图片,老师评语时长
	private int lastClick=-1;
	private ViewPager mTabPager;//标题
	private TextView Practice_thin_threes_e_text,Practice_thin_threes_e_bit,historical_details_text;//分数显示
	private AudioPlayerAnimationUtils apAnimation;//动画
	private HistoryTranscriptDetailsUtils htdutils;//获得详情
	private AudioPlayer tAudioPlayers;
	private TextView student_top_text,Prompt,student_entertranscript_one,student_entertranscript_two,student_entertranscript_three;
	private ExpandableListView Practice_thin_threelist,Practice_thin_threes_elist; 
	private ListView history_transcript_listview,student_enter_listone,student_enter_listtwo;
	private LayoutInflater inflater;
	private View layout;
	private ImageView student_setup_canles;
	private boolean menu_display = false;
	/**
	 * Lower bounds of the duration bands in PracticeEzongAudio: 1 to 19, 20 to 39, 40 to 59, 60 to
	 * 79, and 80 and above each get a wider play bubble.
	 */
	private int one=1,two=20,three=40,four=60,five=80;
	/**
	 * Overall teacher audio file name and text comment; an empty string means that part is absent,
	 * and that decides which icons and panels are shown.
	 */
	private String teacherurl = null;
	private String teacherevaluate = null;
	/**
	 * True while the overall comment panel is open; each tap on the score header flips it.
	 */
	private boolean zong=false;//总评布局
	@Override
	@SuppressLint("NewApi") protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_historical_details);
		// topid, classType and, on one exit path, skintype and zipURL are passed back to
		// HistoryTranscriptActivity on exit, while waitingid, ishis, type and hissn go into the
		// data request.
		topic=(String)getIntent().getExtras().get("topid");
		skintype=(String)getIntent().getExtras().get("skintype");
		zipURL=(String)getIntent().getExtras().get("zipURL");
		classType=getIntent().getExtras().getString("classType");
		ishis=(String)getIntent().getExtras().get("ishis");
		waitingid=getIntent().getExtras().getString("waitingid");
		hissn=getIntent().getExtras().getString("hissn");
		// type is used below without a null check, so the intent must carry it; it picks both the
		// title text and the key set that HistoricalDetailss reads.
		type=getIntent().getExtras().getString("type");//闯关1   模考2
		part=getIntent().getExtras().getString("part");
		// The same player instance is used for teacher playback and by stopTPlayQuestion.
		if(tAudioPlayers==null)
			tAudioPlayers = AudioPlayer.getAudioPlayer();
		dialog = CustomCircleProgressDialog.createLoadingDialog(HistoricalDetailsActivity.this);
		Practice_thin_threes_elist=(ExpandableListView)findViewById(R.id.Practice_thin_threes_elist);//布局
		Practice_thin_threes_e_wen=(ImageView)findViewById(R.id.Practice_thin_threes_e_wen);
		historical_details_cancel=(ImageView)findViewById(R.id.historical_details_cancel);
		Practice_thin_threes_e_zong=(RelativeLayout)findViewById(R.id.Practice_thin_threes_e_zong);
		
		Practice_thin_threes_e_yin=(ImageView)findViewById(R.id.Practice_thin_threes_e_yin);//喇叭
		Practice_thin_threes_e_bit=(TextView)findViewById(R.id.Practice_thin_threes_e_bit);//分数
		Practice_thin_threes_e_text=(TextView)findViewById(R.id.Practice_thin_threes_e_text);
		historical_details_text=(TextView)findViewById(R.id.historical_details_text);
		Practice_thin_threes_ezong_right_botext=(TextView)findViewById(R.id.Practice_thin_threes_ezong_right_botext);
		
		Practice_thin_threes_e=(RelativeLayout)findViewById(R.id.Practice_thin_threes_e);//分数布局
		Practice_thin_threes_ezong_right_bo=(RelativeLayout)findViewById(R.id.Practice_thin_threes_ezong_right_bo);
		Practice_thin_threes_ezong_right=(RelativeLayout)findViewById(R.id.Practice_thin_threes_ezong_right);
		Practice_thin_threes_ezong_rights=(RelativeLayout)findViewById(R.id.Practice_thin_threes_ezong_rights);
		Practice_thin_threes_ezong_right_text=(TextView)findViewById(R.id.Practice_thin_threes_ezong_right_text);
		Practice_thin_threes_ezong_right_img=(RoundedImageView)findViewById(R.id.Practice_thin_threes_ezong_right_img);
		Practice_thin_threes_ezong_right_imgs=(RoundedImageView)findViewById(R.id.Practice_thin_threes_ezong_right_imgs);
		Practice_thin_threes_ezong_saperture1=(ImageView)findViewById(R.id.Practice_thin_threes_ezong_saperture1);
		Practice_thin_threes_ezong_saperture2=(ImageView)findViewById(R.id.Practice_thin_threes_ezong_saperture2);
		Practice_thin_threes_ezong_saperture3=(ImageView)findViewById(R.id.Practice_thin_threes_ezong_saperture3);
		Prompt=(TextView)findViewById(R.id.Prompt);
		Practice_thin_threes_ezong_right_bos=(TextView)findViewById(R.id.Practice_thin_threes_ezong_right_bos);//播放按钮，监听
		// The play button, both overall-comment panels, the score header and the empty-data prompt
		// stay hidden until HistoricalDetailss or a tap on the score header decides what to show.
		Practice_thin_threes_ezong_right_bos.setVisibility(View.GONE);
		Practice_thin_threes_ezong_right.setVisibility(View.GONE);
		Practice_thin_threes_ezong_rights.setVisibility(View.GONE);
		Practice_thin_threes_e.setVisibility(View.GONE);
		Prompt.setVisibility(View.GONE);
		// These three views all route to onClick, which switches on the view id.
		Practice_thin_threes_e.setOnClickListener(this);
		historical_details_cancel.setOnClickListener(this);//关闭
		Practice_thin_threes_ezong_right_bo.setOnClickListener(this);//播放
		apAnimation=new AudioPlayerAnimationUtils();
		htdutils=new HistoryTranscriptDetailsUtils();
		// The loading dialog is handed over here, and HistoricalDetailss dismisses it on both its
		// branches.
		htdutils.getStrudentInfo(HistoricalDetailsActivity.this,waitingid,ishis,type,dialog,hissn);//data
		// Only types "1" and "2" get a title; any other value leaves the layout's text unchanged.
		if(type.equals("1")){
			historical_details_text.setText("闯关-Part"+part);
		}else if(type.equals("2")){
			historical_details_text.setText("模考-PART1.2.3");
		}
	}
	
	/**
	 * Receives the evaluation list for this record; only its first map is read, and an empty list
	 * switches the screen to the Prompt message instead of the score and list.
	 */
	public void HistoricalDetailss(List<Map<String, Object>> Evaluation)
	{
		// Dismissed first so the spinner closes on both the empty and non-empty paths.
		dialog.dismiss();
		if(Evaluation.size()!=0){
		teacherIocn=Evaluation.get(0).get("teacherIocn").toString();
		if(type.toString().equals("1")){//闯关
			score=Evaluation.get(0).get("passscore").toString();
			teacherurl=Evaluation.get(0).get("passteacherurl").toString();
			teacherevaluate=Evaluation.get(0).get("passteacherevaluate").toString();
			teacherurllength=Evaluation.get(0).get("passteacherurllength").toString();
		}
		if(type.toString().equals("2")){//模考
			score=Evaluation.get(0).get("recordscore").toString();
			teacherurl=Evaluation.get(0).get("recordteacherurl").toString();
			teacherevaluate=Evaluation.get(0).get("recordteacherevaluate").toString();
			teacherurllength=Evaluation.get(0).get("recordteacherurllength").toString();
		}
		// Together these four checks make the text icon visible exactly when teacherevaluate is
		// non-empty and the voice icon visible exactly when teacherurl is non-empty; for example,
		// a URL with no text shows only the voice icon.
		if(teacherurl.length()==0&&teacherevaluate.length()!=0){
			Practice_thin_threes_e_wen.setVisibility(View.VISIBLE);//文字、声音    
			Practice_thin_threes_e_yin.setVisibility(View.GONE);;
		    }else if(teacherurl.length()!=0&&teacherevaluate.length()==0){
		    	Practice_thin_threes_e_yin.setVisibility(View.VISIBLE);;      
		    	Practice_thin_threes_e_wen.setVisibility(View.GONE);;
			}
			if(teacherurl.length()==0&&teacherevaluate.length()==0){
				Practice_thin_threes_e_yin.setVisibility(View.GONE);         
				Practice_thin_threes_e_wen.setVisibility(View.GONE);
			}
			if(teacherurl.length()!=0&&teacherevaluate.length()!=0){
				Practice_thin_threes_e_yin.setVisibility(View.VISIBLE);         
				Practice_thin_threes_e_wen.setVisibility(View.VISIBLE);
			}
			// Scores are compared as strings, so "6.0" is shown as "6" in its colour while "6.5"
			// has its own branch; a score matching none of these leaves the text and colour as the
			// layout set them.
			if(score.equals("5")||score.equals("5.0")){
				Practice_thin_threes_e_bit.setText("5");//分数
				Practice_thin_threes_e_bit.setTextColor(Color.parseColor("#ff3f25"));//分数颜色
			}else if(score.equals("6")||score.equals("6.0")){
				Practice_thin_threes_e_bit.setText("6");//分数
				Practice_thin_threes_e_bit.setTextColor(Color.parseColor("#ffd324"));//分数颜色
			}else if(score.equals("6.5")){
				Practice_thin_threes_e_bit.setText("6.5");//分数
				Practice_thin_threes_e_bit.setTextColor(Color.parseColor("#00b3e7"));//分数颜色
			}
			else if(score.equals("7")||score.equals("7.0")){
				Practice_thin_threes_e_bit.setText("7");//分数
				Practice_thin_threes_e_bit.setTextColor(Color.parseColor("#10c583"));//分数颜色
			}
			// Only the literal "0" counts as not yet graded: it replaces the comment text and
			// hides every teacher view, overriding the icon choice made above, and onClick also
			// ignores taps on the header in this state.
			if(score.equals("0")){  
				Practice_thin_threes_e_text.setText("还没有评价,请等待老师评价！");
				Practice_thin_threes_ezong_right_bo.setVisibility(View.GONE);
				Practice_thin_threes_ezong_right_text.setVisibility(View.GONE);
				Practice_thin_threes_e_wen.setVisibility(View.GONE);
				Practice_thin_threes_e_yin.setVisibility(View.GONE);
				Practice_thin_threes_ezong_rights.setVisibility(View.GONE);//总评以老师角度进行
				Practice_thin_threes_ezong_right.setVisibility(View.GONE);
			}
			else{
				// Both avatar views get the teacher icon so whichever overall panel opens shows
				// it.
				ImageUtils.teacherimgSrc(Practice_thin_threes_ezong_right_img,teacherIocn);
				ImageUtils.teacherimgSrcText(Practice_thin_threes_ezong_right_imgs,teacherIocn);
			}
			//每道题的老师评价
			group_list = new ArrayList<Map<String, Object>>();
			group_list_two = new ArrayList<Map<String, Object>>();	
			grouplist= new ArrayList<Map<String, Object>>();	
			List<Map<String,Object>> recordlist;
				// Each record map must carry all seven keys read below, since toString is called
				// on every value.
				recordlist=(List<Map<String,Object>>)Evaluation.get(0).get("recordlist");
				for(int j=0;j<recordlist.size();j++){
				Map<String, Object> maprecordlist=recordlist.get(j);
				String qusid=maprecordlist.get("recordquestionid").toString();
				String turl=maprecordlist.get("recordteacherurl").toString();
				String teacherurllength=maprecordlist.get("recordteacherurllength").toString();
				String teacherevaluate=maprecordlist.get("recordteacherevaluate").toString();
				String studenturllength=maprecordlist.get("recordurllength").toString();
				String studenturl=maprecordlist.get("recordurl").toString();
				String qustext=maprecordlist.get("recordquestion").toString();
				Map<String, Object> map = new HashMap<String, Object>();
				// An empty length is stored as null rather than as an empty string, so the adapter
				// sees one marker for missing audio.
				if(teacherurllength!=null&&!teacherurllength.isEmpty()){
					map.put("teacherurllength", teacherurllength);	
				}else{
					map.put("teacherurllength", null);	
				}
				if(studenturllength!=null&&!studenturllength.isEmpty()){
					map.put("studenturllength", studenturllength);	
				}else{
					map.put("studenturllength", null);	
				}
				map.put("teacherevaluate", teacherevaluate);
				map.put("teacherurl", turl);
				map.put("questionid", qusid);
				map.put("teachericon",teacherIocn);
				map.put("studenturl", studenturl);
				group_list_two.add(map);//老师加入组数
				Map<String, Object> maps = new HashMap<String, Object>();			
				maps.put("questtext", qustext);//题目文字
				maps.put("questionid",qusid);
				// group_list_two.get(j) is the map added just above, because one map is appended
				// per iteration starting from an empty list; the group entry and its child
				// therefore share the same index and questionid.
				maps.put("child", group_list_two.get(j));
				group_list.add(maps);
			}
			Practice_thin_threes_e.setVisibility(View.VISIBLE);//分数布局
			Practice_thin_threes_elist.setGroupIndicator(null);
			Practice_thin_threes_elist.setVisibility(View.VISIBLE);//列表
			// screenWidth is inherited and also used by PracticeEzongAudio; topic, part, waitingid
			// and type go to the adapter along with each question's data.
			practiceyhinthree = new HistoryTranscriptDetailsListAdapter(HistoricalDetailsActivity.this,group_list,Practice_thin_threes_elist,topic,screenWidth,part,waitingid, type);
			Practice_thin_threes_elist.setAdapter(practiceyhinthree);
	}else{
		// With no evaluation, the summary and list are hidden and only the prompt remains.
		Practice_thin_threes_e_zong.setVisibility(View.GONE);
		Practice_thin_threes_elist.setVisibility(View.GONE);
		Prompt.setVisibility(View.VISIBLE);
		
	}
}
	/**
	 * 点击系统自带的返回键时的逻辑操作
	 */
	@Override
	public void onBackPressed(){
		
		// super.onBackPressed runs before the audio is stopped and the history list is relaunched;
		// both the teacher player and the adapter's player are stopped so no playback continues
		// after this screen goes away.
		super.onBackPressed();
		
		stopTPlayQuestion();//老师播放
		
		if(practiceyhinthree != null)
			practiceyhinthree.stopPlayQuestion();
		
		// When the stored practice flag is "1", the skin and zip path are passed back as well;
		// otherwise only the topic and class type are.
		if(SharedPreferenceUtil.getPRACTICETHIN().equals("1")){
			Intent collectionmain = new Intent(HistoricalDetailsActivity.this, HistoryTranscriptActivity.class);
			collectionmain.putExtra("topid", topic);
			collectionmain.putExtra("skintype", skintype);
			collectionmain.putExtra("zipURL", zipURL);
			collectionmain.putExtra("classType", classType);
			startActivity(collectionmain);
			finish();
		}else{
		    Intent intent=new Intent(HistoricalDetailsActivity.this,HistoryTranscriptActivity.class);
			intent.putExtra("topid", topic);
			intent.putExtra("classType", classType);
			startActivity(intent);
			finish();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same exit path as onBackPressed, without calling super.onBackPressed.
		case R.id.historical_details_cancel:  //关闭
			stopTPlayQuestion();
			if(practiceyhinthree != null)
				practiceyhinthree.stopPlayQuestion();
			if(SharedPreferenceUtil.getPRACTICETHIN().equals("1")){
				Intent collectionmain = new Intent(HistoricalDetailsActivity.this, HistoryTranscriptActivity.class);
				collectionmain.putExtra("topid", topic);
				collectionmain.putExtra("skintype", skintype);
				collectionmain.putExtra("zipURL", zipURL);
				collectionmain.putExtra("classType", classType);
				startActivity(collectionmain);
				finish();
			}else{
			    Intent intent=new Intent(HistoricalDetailsActivity.this,HistoryTranscriptActivity.class);
				intent.putExtra("topid", topic);
				intent.putExtra("classType", classType);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.Practice_thin_threes_e://分数
			// Score "0" means no teacher evaluation yet, so a tap on the header does nothing.
			if(score.equals("0")){
				
			}
			else{
				// The first tap opens the panel that matches which parts exist; the four
				// conditions cover text only, audio only, neither and both.
				if(zong==false){
					zong=true;
					if(teacherurl.equals("")&&!teacherevaluate.equals(""))
					{
						Practice_thin_threes_ezong_right_text.setText(teacherevaluate);
						Practice_thin_threes_ezong_right_text.setVisibility(View.VISIBLE);
						Practice_thin_threes_ezong_right_bo.setVisibility(View.GONE);
						Practice_thin_threes_e_yin.setVisibility(View.INVISIBLE);
						Practice_thin_threes_ezong_rights.setVisibility(View.GONE);
						Practice_thin_threes_ezong_right.setVisibility(View.VISIBLE);//总评以老师角度进行
						Practice_thin_threes_ezong_right_bos.setVisibility(View.VISIBLE);
					}
					else  if(!teacherurl.equals("")&&teacherevaluate.equals("")){
						// The audio length sizes the bubble and is shown formatted;
						// teacherurllength must parse as a long here, or Long.valueOf throws.
						PracticeEzongAudio(Long.valueOf(teacherurllength));
						Practice_thin_threes_ezong_right_botext.setText(TimeUtils.formatDuringDisplay(Long.valueOf(teacherurllength)));
						Practice_thin_threes_ezong_right_bo.setVisibility(View.VISIBLE);
						Practice_thin_threes_ezong_right_text.setVisibility(View.GONE);
						Practice_thin_threes_e_wen.setVisibility(View.GONE);
						Practice_thin_threes_ezong_rights.setVisibility(View.VISIBLE);//总评以老师角度进行
						Practice_thin_threes_ezong_right.setVisibility(View.GONE);
						Practice_thin_threes_ezong_right_bos.setVisibility(View.VISIBLE);
					}
					if(teacherurl.equals("")&&teacherevaluate.equals(""))
					{
						Practice_thin_threes_ezong_right_bo.setVisibility(View.GONE);
						Practice_thin_threes_ezong_right_text.setVisibility(View.GONE);
						Practice_thin_threes_e_wen.setVisibility(View.GONE);
						Practice_thin_threes_e_yin.setVisibility(View.GONE);
						Practice_thin_threes_ezong_rights.setVisibility(View.GONE);//总评以老师角度进行
						Practice_thin_threes_ezong_right.setVisibility(View.GONE);
						Practice_thin_threes_ezong_right_bos.setVisibility(View.GONE);
					}
				  if(!teacherurl.equals("")&&!teacherevaluate.equals(""))
					{
						PracticeEzongAudio(Long.valueOf(teacherurllength));
						Practice_thin_threes_ezong_right_botext.setText(TimeUtils.formatDuringDisplay(Long.valueOf(teacherurllength)));
						Practice_thin_threes_ezong_right_bo.setVisibility(View.VISIBLE);
						Practice_thin_threes_ezong_right_text.setVisibility(View.VISIBLE);
						Practice_thin_threes_ezong_right_text.setText(teacherevaluate);
						Practice_thin_threes_ezong_rights.setVisibility(View.VISIBLE);
						Practice_thin_threes_ezong_right.setVisibility(View.VISIBLE);//总评以老师角度进行
						Practice_thin_threes_e_wen.setVisibility(View.VISIBLE);
						Practice_thin_threes_ezong_right_bos.setVisibility(View.VISIBLE);
					}
				}else{
					// The second tap closes the panels and the play button but does not stop audio
					// that is already playing.
					zong=false;
					Practice_thin_threes_ezong_right_bos.setVisibility(View.GONE);
					Practice_thin_threes_ezong_right.setVisibility(View.GONE);
					Practice_thin_threes_ezong_rights.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.Practice_thin_threes_ezong_right_bo://老师播放
			// The first tap plays, and a tap while tyesorno is true stops the animation and the
			// player.
			if(tyesorno==false){
				tyesorno=true;
				// tyesorno is already true when the URL is empty, so the next tap goes to the stop
				// branch without anything having played.
				if(teacherurl.length()!=0){
					
					apAnimation.AudioPlayerAnimationTeacher(Practice_thin_threes_ezong_saperture1, Practice_thin_threes_ezong_saperture2, Practice_thin_threes_ezong_saperture3);//老师播放动画
					
					// The file is looked up in a temp folder for this waitingid under the history
					// transcript directory; for example, waitingid "42" and teacherurl "t.amr"
					// give <history path>/42/temp/t.amr.
					String path = StorageUtils.getHistoryTranscriptPath(HistoricalDetailsActivity.this)+File.separator+
							waitingid+File.separator+"temp"+File.separator+teacherurl;
					
					// The callback resets tyesorno and the animation when playback stops, so a
					// finished clip can be replayed with one tap.
					tAudioPlayers.play(path,new QuestionCallback4Playmn());
				}
			}else{
					apAnimation.AudioPlayerAnimationTeacherEel();
					stopTPlayQuestion();
					tyesorno = false;	
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 总评长度
	 * @param time
	 */
	public void PracticeEzongAudio(Long time){
		// Widths are set in pixels for a few exact screen widths only; any other screenWidth, or a
		// time below one, leaves the current width. Example: time 45 on a 720-wide screen falls
		// between three and four and gives 280.
		if(screenWidth==1080||screenWidth==720)//判断机型1080*1920
		{
			// Larger screens step by 60, from 160 up to 400.
			if(time>=one&&time<two)
			{
				ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo.getLayoutParams();  
				params.width = 160;  
				Practice_thin_threes_ezong_right_bo.setLayoutParams(params); 
			}
			else if(time>=two&&time<three)
			{
				ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo.getLayoutParams();  
				params.width = 220;  
				Practice_thin_threes_ezong_right_bo.setLayoutParams(params); 
			}
			else if(time>=three&&time<four)
			{
				ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo.getLayoutParams();  
				params.width = 280;  
				Practice_thin_threes_ezong_right_bo.setLayoutParams(params); 
			}
			else if(time>=four&&time<five)
			{
				ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo.getLayoutParams();  
				params.width = 340;  
				Practice_thin_threes_ezong_right_bo.setLayoutParams(params); 
			}
			else if(time>=five){
				ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo.getLayoutParams();  
				params.width = 400; 
				Practice_thin_threes_ezong_right_bo.setLayoutParams(params); 
			}
		}
		else if(screenWidth==480||screenWidth==320||screenWidth==240)//判断机型480*854/320*480/240*480
		{
			// Smaller screens use narrower steps of 40, from 140 up to 300.
			if(time>=one&&time<two)
			{
				ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo.getLayoutParams();  
				params.width = 140;  
				Practice_thin_threes_ezong_right_bo.setLayoutParams(params); 
			}
			else if(time>=two&&time<three)
			{
				ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo.getLayoutParams();  
				params.width = 180;  
				Practice_thin_threes_ezong_right_bo.setLayoutParams(params); 
			}
			else if(time>=three&&time<four)
			{
				ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo.getLayoutParams();  
				params.width = 220;  
				Practice_thin_threes_ezong_right_bo.setLayoutParams(params); 
			}
			else if(time>=four&&time<five)
			{
				ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo.getLayoutParams();  
				params.width = 260;  
				Practice_thin_threes_ezong_right_bo.setLayoutParams(params); 
			}
			else if(time>=five){
				ViewGroup.LayoutParams params = Practice_thin_threes_ezong_right_bo.getLayoutParams();  
				params.width = 300; 
				Practice_thin_threes_ezong_right_bo.setLayoutParams(params); 
			}
		}
		
	}
	/**
	 * 教老师答案监听
	 */
	 private class QuestionCallback4Playmn implements AudioPlayer.Callback4Play
	 {
		@Override
		public void onStart() {
		}
		@Override
		public void onProgress(float time) {
		}
		@Override
		public void onPause() {
		}
		@Override
		public void onResume() {
		}
		@Override
		public void onStop() {
			// Only onStop is handled; clearing the flag here keeps the next tap on the play bubble
			// from taking the stop branch.
			tyesorno=false;
			apAnimation.AudioPlayerAnimationTeacherEel();
		
			
		}
	}
	/**
	 * 停止播放老师播放录音
	 * @return
	 */
	public boolean stopTPlayQuestion() {
		// Returns true only when a player exists and was playing at the time of the call, in which
		// case it has just been stopped; the callers above ignore the result.
		boolean isPlaying = false;
		if (tAudioPlayers!=null&& tAudioPlayers.isPlaying()) {
		
			tAudioPlayers.stop();
			isPlaying = true;
			
		}
		return isPlaying;
	}
}

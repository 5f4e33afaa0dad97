/*
 * Shows the exercise-book questions for one topic, either the learned set or the new set depending
 * on tagnumber, and lets the user remove a question. onCreate resets the shared playback
 * preferences, shows a loading dialog and asks ExerciseBookNewUtils for the data. The data comes
 * back through ExerciseBookNew, which either fills the adapter or shows the empty-state text.
 * Deletion starts in show_choices. It rebuilds the list without the question through
 * getExerciseBookDel, then hands a message to delehandler. That handler posts the removal to the
 * server and, on respCode "1000", deletes the matching rows from the local collectionInfo
 * database. favoriteheadid and classtype are shared fields taken from the first list entry and
 * reused by both the request and the rebuilt list.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.R;
import com.branezo.oral.android.api.HttpClientSingleton;
import com.branezo.oral.android.adapter.ExerciseBookPracticeListAdapter;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.CollectionInfoDaoImpl;
import com.branezo.oral.android.dao.CollectionInfoDaoMaster;
import com.branezo.oral.android.dao.CollectionInfoDaoSession;
import com.branezo.oral.android.utils.CollectionAnswerAudioPlayerUtils;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.ExerciseBookNewUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//作业本-新题列表
public class ExerciseBookNewActivity extends BaseActivity implements View.OnClickListener {
	private ImageView My_practice_cancel,My_practice_no;
	private TextView My_practice_text,My_practice_no_text,student_entertranscript_onetext,student_entertranscript_onetexts;
	private RelativeLayout My_practice_one,My_practice_right;
	private ListView My_practice_listviewone;
	private ExerciseBookPracticeListAdapter ebpAdapter;
	private ExerciseBookNewUtils eb;
	private CustomCircleProgressDialog dialog;
	private int a=0,no=0;
	/**
	 * answerid is set only through Abnormal. onBackPressed uses it to build the player it stops.
	 */
	private String topid,tagnumber,answerid;
	/**
	 * These hold the values from the first group of the latest list. They are sent in the delete
	 * request and copied into every group that getExerciseBookDel builds.
	 */
	private String favoriteheadid,classtype;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_book_new);
		// topid and tagnumber are read as String extras. The tagnumber.equals calls below and in
		// onClick assume tagnumber is present and not null.
		topid=(String) getIntent().getExtras().get("topid");
		tagnumber=(String) getIntent().getExtras().get("tagnumber");//tagnumber  1已学习  2 新任务
		My_practice_text=(TextView) findViewById(R.id.My_practice_text);
		My_practice_no_text=(TextView) findViewById(R.id.My_practice_no_text);
		student_entertranscript_onetexts=(TextView) findViewById(R.id.student_entertranscript_onetexts);
		student_entertranscript_onetext=(TextView) findViewById(R.id.student_entertranscript_onetext);
		My_practice_right=(RelativeLayout) findViewById(R.id.My_practice_right);
		My_practice_right.setVisibility(View.GONE);
		dialog=CustomCircleProgressDialog.createLoadingDialog(this);//加载实例化
		student_entertranscript_onetext.setOnClickListener(this);
		My_practice_one=(RelativeLayout) findViewById(R.id.My_practice_one);
		My_practice_cancel=(ImageView) findViewById(R.id.My_practice_cancel);
		My_practice_listviewone=(ListView) findViewById(R.id.My_practice_listviewone);
		My_practice_listviewone.setFocusable(false);
		//初始化缓存界面存的信息
		SharedPreferenceUtil.setANSWERIDPLAY("");//播放自己录音
		SharedPreferenceUtil.setANSWERIDPLAYRECORDING("");//播放答案录音
		SharedPreferenceUtil.setANSWERIDRECORDING("false");//录音正在播放
		SharedPreferenceUtil.setANSWERIDRECORDINGS("");//录音的id
		//加载时的视图
		CustomCircleProgressDialog.setContext("加载中");
		// The dialog stays up until ExerciseBookNew dismisses it when the data arrives.
		dialog.show();
		//listview事件
		My_practice_listviewone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			}
		});
		eb=new ExerciseBookNewUtils();
		My_practice_no=(ImageView) findViewById(R.id.My_practice_no);
		My_practice_no.setVisibility(View.GONE);
		My_practice_cancel.setOnClickListener(this);
		//数据请求，结果回调到ExerciseBookNew
		eb.getStrudentInfo(this, topid,tagnumber,"1");
		// The toggle label is hidden here, but its text is still set. A tagnumber of "1" reads as
		// learned, and any other value reads as a new task.
		student_entertranscript_onetext.setVisibility(View.GONE);
		if(tagnumber.equals("1")){
			student_entertranscript_onetext.setText("已学习");
		}else{
			student_entertranscript_onetext.setText("新任务");
		}
	}
	/**
	 * Back runs the default handling, then explicitly opens StudentExerciseBookActivity. It then
	 * stops audio for topid and for the last answerid reported through Abnormal, which is null if
	 * none was reported.
	 */
	public void onBackPressed() { 
		super.onBackPressed();
		Intent collectionmain=new Intent(ExerciseBookNewActivity.this, StudentExerciseBookActivity.class);//new界面
		startActivity(collectionmain);//进入下一个页面
		finish();//销毁当前的页面
		//停止播放（按此键时）
		CollectionAnswerAudioPlayerUtils caa=new CollectionAnswerAudioPlayerUtils(this,topid,answerid);
		caa.stopPlayQuestion();
	}
	public void onPause() {
		super.onPause();
	};
	/**
	 * This only records the id, which later tells onBackPressed which answer's playback to stop.
	 */
	public void Abnormal(String id){
		answerid=id;
	}
	/**
	 * Callback that receives the loaded groups. A null list throws at size().
	 */
	public void ExerciseBookNew(List<Map<String, Object>> list_one) {
		// The dialog is dismissed before the branch, so it closes whether or not any data came
		// back.
		dialog.dismiss();
		if(list_one.size()!=0){
			student_entertranscript_onetexts.setVisibility(View.GONE);
			favoriteheadid=(String) list_one.get(0).get("favoriteheadid");
			classtype=(String) list_one.get(0).get("classtype");
			// The class type is stored in preferences and read back for the title, so it is still
			// available after the list empties.
			SharedPreferenceUtil.setEXERCISEBOOKTYPE(classtype);
			My_practice_text.setText(SharedPreferenceUtil.getEXERCISEBOOKTYPE());//作业本的类别
			ebpAdapter=new ExerciseBookPracticeListAdapter(this,list_one,tagnumber,My_practice_listviewone);
			My_practice_listviewone.setAdapter(ebpAdapter);
		}else{
			// With an empty list the title falls back to the skin type when the stored choice is
			// "2", and otherwise to the last stored exercise-book type.
			if(SharedPreferenceUtil.getEXERCISEBOOKCHOOSE().equals("2")){//列表为空时按选择类型显示标题
				My_practice_text.setText(SharedPreferenceUtil.getSKINTYPE());//作业本的类别
			}else{
				My_practice_text.setText(SharedPreferenceUtil.getEXERCISEBOOKTYPE());
			}
			student_entertranscript_onetexts.setVisibility(View.VISIBLE);
		}
	}
	//删除
	private int  delete_pos;
	private String delete_id;
	private Context contextdel;
	private List<Map<String, Object>> list_one ;
	/**
	 * Takes the adapter's context, list and ListView, and replaces this activity's list view
	 * reference and adapter with a rebuilt list that leaves out the question. Example: if the
	 * groups hold questions q1, q2 and q3 and id is q2, the new adapter gets the same groups with
	 * only q1 and q3. The server request is built even when list_onedel is empty; in that case
	 * favoriteheadid keeps whatever value it held before.
	 */
	public void show_choices(Context context, int pos, String id,List<Map<String, Object>> list_onedel,ListView My_practice_listviewonedel,String tagnumber){
		//保存删除用到的位置、题目id和上下文，先在列表中去掉该题，再请求服务器删除
		delete_pos=pos;
		delete_id=id;
		contextdel=context;
		My_practice_listviewone=My_practice_listviewonedel;
		if(list_onedel.size()!=0){
			favoriteheadid=(String) list_onedel.get(0).get("favoriteheadid");
			classtype=(String) list_onedel.get(0).get("classtype");
			ebpAdapter=new ExerciseBookPracticeListAdapter(context,getExerciseBookDel(list_onedel),tagnumber,My_practice_listviewone);
			My_practice_listviewone.setAdapter(ebpAdapter);
		}
		RequestParams param = new RequestParams();
	    param.add("favoriteheadid",favoriteheadid);
	    param.add("questionid",id);
	    Message cMessage = delehandler.obtainMessage();
	    cMessage.what=1;
	    cMessage.obj=param;
	    // The request goes through delehandler on a short delay rather than being posted here, so
	    // show_choices returns before the network call starts.
	    delehandler.sendMessageDelayed(cMessage, 10);
	}
	private String url ="http://203.0.113.10:80/yasi/favorites/deleteFavorite.do";
	/**
	 * Handles only what == 1, whose obj must be the RequestParams built in show_choices; other
	 * codes are ignored. Only respCode "1000" triggers the local cleanup. A null response, any
	 * other code or an exception is just printed, and the on-screen list stays without the
	 * question.
	 */
	public Handler delehandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				AsyncHttpClient clientAutomatic = HttpClientSingleton.getHttpClient();
				clientAutomatic.post(url,(RequestParams)msg.obj, new JsonHttpResponseHandler(){
					@Override
	    	    	 public void onSuccess(JSONObject response) {
	    	    		 try {
	    	    	               if (response == null) {
	    	    	                   throw new Exception("No data found");
	    	    	               }
	    	    	               String respCode = response.getString("respCode");

	    	    	               if(respCode.equals("1000")){
	    	    	    	               CollectionInfoDaoMaster.DevOpenHelper helper;
	    	    	    	               // Uses contextdel, the context saved by show_choices,
	    	    	    	               // because this callback runs after that method has
	    	    	    	               // returned.
	    	    	    	               helper = new CollectionInfoDaoMaster.DevOpenHelper(contextdel,
	    	    	    	                   "collectionInfo", null);
	    	    	    	                SQLiteDatabase partdb = helper.getWritableDatabase();
	    	    	    	                CollectionInfoDaoMaster partdaoMaster = new CollectionInfoDaoMaster(partdb);
	    	    	    	                CollectionInfoDaoSession partdaoSession = partdaoMaster.newSession();
	    	    	    	                CollectionInfoDaoImpl note = partdaoSession.getNoteDao();
	    	    	    	                // Rows are removed only when both QUESTIONID and
	    	    	    	                // USERID match, so the same question saved under
	    	    	    	                // another user id stays in the table.
	    	    	    	                partdb.delete(note.getTablename(), "QUESTIONID=?"+" and "+"USERID=? ", new String[] {delete_id,SharedPreferenceUtil.getUserId()});
	    	    	    	                helper.close();
	    	    	        				Toast.makeText(contextdel, "已删除", Toast.LENGTH_SHORT).show();
	    	    	        				// The adapter was already built from the filtered
	    	    	        				// list, so this only refreshes the views; the list
	    	    	        				// itself changed before the request.
	    	    	        				ebpAdapter.notifyDataSetChanged();
	    	 	    	            }
	    	    	       } catch (Exception e) {
	    	    	           e.printStackTrace();
	    	    	       }
	    	    	 }
				});
				break;
			default:
				break;
			}
		}
	};
	@SuppressLint("NewApi")
	public List<Map<String, Object>> getExerciseBookDel(List<Map<String, Object>> list_one) {
		List<Map<String, Object>> historytranscript= new ArrayList<Map<String, Object>>();
		try {
			List<Map<String, Object>> questionlist = new ArrayList<Map<String, Object>>();
			for(int j=0;j<list_one.size();j++){
				List<Map<String, Object>> questionlists =(List<Map<String, Object>>) list_one.get(j).get("questionlist");
				List<Map<String, Object>> questionlist_=new ArrayList<Map<String, Object>>();
				Map<String, Object> mapwaitingList=new HashMap<String, Object>();
				for(int a=0;a<questionlists.size();a++){
					Map<String, Object> mapquestionlist=new HashMap<String, Object>();
					String questionid=(String) questionlists.get(a).get("questionid");
					// Because equals is called on delete_id, a question with a null questionid
					// counts as no match and is kept.
					if(!delete_id.equals(questionid)){
						List<Map<String, Object>> answerlists=new ArrayList<Map<String, Object>>();
						answerlists =( List<Map<String, Object>>) questionlists.get(a).get("answerlist");
						List<Map<String, Object>> answerlist_=new ArrayList<Map<String, Object>>();
						for(int k=0;k<answerlists.size();k++){
							if(answerlists.get(k).get("flag").equals("1")){
								Map<String, Object> mapanswerlist=new HashMap<String, Object>();
								mapanswerlist.put("flag", answerlists.get(k).get("flag"));
								mapanswerlist.put("answerid", answerlists.get(k).get("answerid"));
								mapanswerlist.put("score2", answerlists.get(k).get("score2"));
								mapanswerlist.put("score1", answerlists.get(k).get("score1"));
								mapanswerlist.put("score3", answerlists.get(k).get("score3"));
								mapanswerlist.put("totalscore", answerlists.get(k).get("totalscore"));
								mapanswerlist.put("audiofilename", answerlists.get(k).get("audiofilename"));
								mapanswerlist.put("answer", answerlists.get(k).get("answer"));
								mapanswerlist.put("favoriteid", answerlists.get(k).get("favoriteid"));
								mapanswerlist.put("answerreference", answerlists.get(k).get("answerreference"));
								mapanswerlist.put("userrecording", answerlists.get(k).get("userrecording"));
								answerlist_.add(mapanswerlist);
							}else{
								Map<String, Object> mapanswerlist=new HashMap<String, Object>();
								mapanswerlist.put("flag", answerlists.get(k).get("flag"));
								mapanswerlist.put("answerid", "");
								mapanswerlist.put("score2", "");
								mapanswerlist.put("score1", "");
								mapanswerlist.put("score3","");
								mapanswerlist.put("totalscore", "");
								mapanswerlist.put("audiofilename", "");
								mapanswerlist.put("answer", answerlists.get(k).get("answer"));
								mapanswerlist.put("favoriteid", "");
								mapanswerlist.put("answerreference", "");
								mapanswerlist.put("userrecording", "");
								answerlist_.add(mapanswerlist);
							}
						}
						mapquestionlist.put("question", questionlists.get(a).get("question"));
						mapquestionlist.put("part", questionlists.get(a).get("part"));
						mapquestionlist.put("questionid", questionlists.get(a).get("questionid"));
						mapquestionlist.put("answerlist", answerlist_);
						questionlist_.add(mapquestionlist);
					}
				}
				// A group is added even when all of its questions were removed, so it appears with
				// an empty questionlist.
				mapwaitingList.put("favoriteheadid", favoriteheadid);
				mapwaitingList.put("classtype", classtype);
				mapwaitingList.put("questionlist", questionlist_);
				historytranscript.add(mapwaitingList);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return historytranscript;
	}
	/**
	 * Cancel goes back to StudentExerciseBookActivity.
	 */
	public void onClick(View v) {
		Intent collectionmain;
		switch(v.getId()){
		case R.id.My_practice_cancel:
			collectionmain=new Intent(ExerciseBookNewActivity.this, StudentExerciseBookActivity.class);//new界面
			startActivity(collectionmain);//进入下一个页面
			finish();//销毁当前的页面
			break;
		// The label toggles tagnumber between "1" and "2" and restarts this activity with the same
		// topid, so the list reloads for the other state. Any other tagnumber does nothing.
		case R.id.student_entertranscript_onetext:
			if(tagnumber.equals("1")){
				tagnumber="2";
				collectionmain=new Intent(ExerciseBookNewActivity.this, ExerciseBookNewActivity.class);//new界面
				collectionmain.putExtra("topid", topid);
				collectionmain.putExtra("tagnumber", tagnumber);
				startActivity(collectionmain);//进入下一个页面
				finish();//销毁当前的页面
				// Called right after startActivity and finish so the switch slides in from the
				// left instead of using the default transition.
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}else if(tagnumber.equals("2")){
				tagnumber="1";
				collectionmain=new Intent(ExerciseBookNewActivity.this, ExerciseBookNewActivity.class);//new界面
				collectionmain.putExtra("topid", topid);
				collectionmain.putExtra("tagnumber", tagnumber);
				startActivity(collectionmain);//进入下一个页面
				finish();//销毁当前的页面
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
			break;
		}
	}
}

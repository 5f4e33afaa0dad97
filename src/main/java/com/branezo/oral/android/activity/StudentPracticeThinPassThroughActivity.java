/*
 * Shows three levels of a topic as tappable rows, and marks each level for which the current user
 * already has a stored record. The host first calls the void setup method to store the context and
 * the topic, classType, skintype and zipURL values. onCreateView then opens the answer database
 * through a DaoMaster, DaoSession and PartDaoImpl chain, runs one count query per level, and
 * closes the database before returning the view. A tap on a row hands the stored values plus a
 * part number to StudentEnterTranscriptActivity and finishes the host activity.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.DaoMaster;
import com.branezo.oral.android.dao.DaoSession;
import com.branezo.oral.android.dao.PartDaoImpl;
import com.branezo.oral.android.utils.NetWorkUtils;

@SuppressLint("NewApi")
public class StudentPracticeThinPassThroughActivity extends Fragment implements View.OnClickListener{
	/**
	 * These four values are only stored by the setup method. Clicks forward them unchanged as
	 * intent extras, and topic also filters the record query.
	 */
	private String zipURL;//压缩包地址
	private String topic,classType,skintype;
	/**
	 * The database helper uses this context, so it must be set before onCreateView runs.
	 */
	private Context context;//环境
	private RelativeLayout activity_pass_through_schoolreport_oner;//第一个点击
	private RelativeLayout activity_pass_through_schoolreport_twor;//第二个点击
	private RelativeLayout activity_pass_through_schoolreport_threer;//第三个点击
	/**
	 * Each marker is made VISIBLE when its level has at least one record for this user and topic,
	 * and GONE otherwise.
	 */
	private TextView activity_pass_through_schoolreport_one_right;//第一个显示
	private TextView activity_pass_through_schoolreport_two_right;//第二个显示
	private TextView activity_pass_through_schoolreport_three_right;//第三个显示
	private TextView activity_pass_through_schoolreport_one;//第一个显示
	private TextView activity_pass_through_schoolreport_two;//第二个显示
	private TextView activity_pass_through_schoolreport_three;//第三个显示
	
	/**
	 * These are rebuilt on every onCreateView. The helper is closed before the view is returned,
	 * so partdb is no longer open after that point.
	 */
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	private SQLiteDatabase partdb;
	private PartDaoImpl partDao;
	private String useid;
	
	//初始化参数
	public void StudentPracticeThinPassThroughActivity(Context context,String topic,String classType,String skintype,
			String zipURL){
		// With a void return this is an ordinary method, not a constructor, so nothing calls it
		// automatically. It must run before onCreateView, because the database helper there uses
		// context.
		this.topic=topic;
		this.classType=classType;
		this.zipURL=zipURL;
		this.skintype=skintype;
		this.context=context;
	}
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//1.加载fragment的布局(将view对象化)
		View student_modeltesthard = inflater.inflate(R.layout.activity_pass_through_schoolreport, container, false);

		// PartDaoImpl is used here only for its table name in the raw query below; records are
		// read directly through partdb.
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,"answer", null);// 创建一个数据库
		partdb = helper.getWritableDatabase();
		daoMaster = new DaoMaster(partdb);
		daoSession = daoMaster.newSession();
		partDao = daoSession.getNoteDao();
		
		// All view lookups and click listeners depend on this check. When it fails, the inflated
		// layout is returned as is, and the rows do not respond to taps.
		boolean isnetwork= NetWorkUtils.validateNetWorkState(this.getActivity(), false, RecruitHomepageActivity.class);
		if(isnetwork==true){
			useid=String.valueOf(SharedPreferenceUtil.getUserId());
			activity_pass_through_schoolreport_one_right=(TextView) student_modeltesthard.findViewById(R.id.activity_pass_through_schoolreport_one_right);
			activity_pass_through_schoolreport_two_right=(TextView) student_modeltesthard.findViewById(R.id.activity_pass_through_schoolreport_two_right);
			activity_pass_through_schoolreport_three_right=(TextView) student_modeltesthard.findViewById(R.id.activity_pass_through_schoolreport_three_right);
			activity_pass_through_schoolreport_one=(TextView) student_modeltesthard.findViewById(R.id.activity_pass_through_schoolreport_one);
			activity_pass_through_schoolreport_two=(TextView) student_modeltesthard.findViewById(R.id.activity_pass_through_schoolreport_two);
			activity_pass_through_schoolreport_three=(TextView) student_modeltesthard.findViewById(R.id.activity_pass_through_schoolreport_three);
			
			
			activity_pass_through_schoolreport_oner=(RelativeLayout) student_modeltesthard.findViewById(R.id.activity_pass_through_schoolreport_oner);
			activity_pass_through_schoolreport_oner.setOnClickListener(this);//如果点击了
			activity_pass_through_schoolreport_twor=(RelativeLayout) student_modeltesthard.findViewById(R.id.activity_pass_through_schoolreport_twor);
			activity_pass_through_schoolreport_twor.setOnClickListener(this);//如果点击了
			activity_pass_through_schoolreport_threer=(RelativeLayout) student_modeltesthard.findViewById(R.id.activity_pass_through_schoolreport_threer);
			activity_pass_through_schoolreport_threer.setOnClickListener(this);//如果点击了
				
				//有记录的关卡显示标记
				for(int i = 0; i<3; i++){
						// i runs from 0 to 2, giving "1" to "3". This string is bound to partid,
						// the first placeholder, while the level column is always matched against
						// "1". For i = 1 the query asks for partid 2, level 1, this topic and this
						// user.
						String level = String.valueOf(i + 1);
						// Only the row count matters; the REFTEXT and SCORE columns are never
						// read.
						Cursor cursor = partdb.rawQuery(
								"select REFTEXT,SCORE from " + partDao.getTablename() + " where partid = ? and level = ? and topicid = ? and USERID=?",
								new String[] { level, "1", topic ,String.valueOf(SharedPreferenceUtil.getUserId()) });
					if(level.equals("1")){
						if(cursor.getCount()!=0){
							activity_pass_through_schoolreport_one_right.setVisibility(View.VISIBLE);
						}else{
							activity_pass_through_schoolreport_one_right.setVisibility(View.GONE);
						}
					}else if(level.equals("2")){
						if(cursor.getCount()!=0){
							activity_pass_through_schoolreport_two_right.setVisibility(View.VISIBLE);
						}else{
							activity_pass_through_schoolreport_two_right.setVisibility(View.GONE);
						}
					}else if(level.equals("3")){
						if(cursor.getCount()!=0){
							activity_pass_through_schoolreport_three_right.setVisibility(View.VISIBLE);
						}else{
							activity_pass_through_schoolreport_three_right.setVisibility(View.GONE);
						}
					}
					// Each cursor is closed before the next iteration opens another, so at most
					// one is open at a time.
					cursor.close();
				}
				
			}
		// This runs whether or not the network branch ran, so the database opened above is closed
		// on both paths.
		helper.close();
		return student_modeltesthard;
	
	}
	//点击事件
	@Override
	public void onClick(View v) {
		// The three cases differ only in the part extra, "1" to "3". Finishing the host activity
		// removes it from the back stack, so Back from the transcript screen does not return here.
		switch (v.getId()) {
		case R.id.activity_pass_through_schoolreport_oner:
			Intent intent1 = new Intent(getActivity(),StudentEnterTranscriptActivity.class);
			intent1.putExtra("part", "1");
			intent1.putExtra("topic", topic);
			intent1.putExtra("zipURL", zipURL);
			intent1.putExtra("skintype", skintype);
			intent1.putExtra("classType", classType);
			this.getActivity().startActivity(intent1);
			this.getActivity().finish();
			break;
		case R.id.activity_pass_through_schoolreport_twor:
			Intent intent2 = new Intent(getActivity(),StudentEnterTranscriptActivity.class);
			intent2.putExtra("part", "2");
			intent2.putExtra("topic", topic);
			intent2.putExtra("zipURL", zipURL);
			intent2.putExtra("skintype", skintype);
			intent2.putExtra("classType", classType);
			this.getActivity().startActivity(intent2);		
			this.getActivity().finish();
			break;
		case R.id.activity_pass_through_schoolreport_threer:
			Intent intent3= new Intent(getActivity(),StudentEnterTranscriptActivity.class);
			intent3.putExtra("part", "3");
			intent3.putExtra("topic", topic);
			intent3.putExtra("zipURL", zipURL);
			intent3.putExtra("skintype", skintype);
			intent3.putExtra("classType", classType);
			this.getActivity().startActivity(intent3);
			this.getActivity().finish();
			break;
		default:
			break;
		}
	}
	
}

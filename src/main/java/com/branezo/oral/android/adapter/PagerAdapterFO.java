/*
 * Builds both pages of a level-result pager once, up front, and hands them out by position. init
 * inflates a score summary page and a result list page. It fills the summary from the "scorce" and
 * "transcend_info" intent extras and wires every button to a method on the hosting
 * ThroughResultActivity. The pager methods then only add or remove those two prebuilt views, so
 * the text, colours and list state set in init carry over when the pages switch. The constructor
 * must set context, intent, list and inflater before it calls init, which reads all four.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.ThroughResultActivity;
import com.branezo.oral.android.custom.view.PagerAdapter;
import com.branezo.oral.android.dao.DaoMaster;
import com.branezo.oral.android.dao.DaoSession;
import com.branezo.oral.android.dao.PartDaoImpl;
import com.branezo.oral.android.entity.PartEntity;
import com.branezo.oral.android.utils.ThreadUtils;
import com.branezo.oral.android.widget.BottomScrollView;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapterFO extends PagerAdapter implements View.OnClickListener
{
	private TextView score;
	private TextView successful_bottom;
	private TextView backButton;
	private TextView shareButton;
	private TextView nextButton;
	private RelativeLayout shareButton_r;
	private BottomScrollView act_solution_sv; 
	private TextView transcend_info;
	/** 闯关文字信息*/
	private TextView transcend_infos;
	private TextView result_info;
	private List<View> list_view;
	/** 上层界面适配器*/
	private ResultListAdapter resutlAdapter;
	private DaoMaster daoMaster;  
	private DaoSession daoSession;  
	private SQLiteDatabase partdb;
	private PartDaoImpl partDao;
	/**
	 * Text passed to setshareButton when the share area is tapped. init sets it to the
	 * beaten-peers message when transcend_info is non-empty and to an empty string otherwise. The
	 * listener reads it at click time.
	 */
	private String shareInfo = "";
	/** 上层界面*/
	private RelativeLayout rellayout_lay;
	private RelativeLayout rellayout_lay_zong;
	private RelativeLayout scroll_lay;
	/** 列表*/
	private ListView reslult_list;
	private RelativeLayout student_entertranscript_one;
	private RelativeLayout student_entertranscript_two;
	private LinearLayout student_entertranscript_oneIntermediate;
	private TextView student_entertranscript_onetext;
	private TextView student_entertranscript_twotext;
	private String checkPoint;
	private String partValue;
	private RelativeLayout listzong_bg;
	private int screenWidth;
	private List<PartEntity> list;
	
	/**
	 * Nothing is inflated lazily, because init runs here. So the context must already be a
	 * ThroughResultActivity and the intent must already carry the result extras; list goes
	 * straight to ResultListAdapter.
	 */
	public PagerAdapterFO( Context context, Intent intent,List<PartEntity> list,int screenWidth) 
	{
		this.context = context;
		this.intent = intent;
		this.list = list;
		this.screenWidth = screenWidth;
		// The inflater is assigned before init because init inflates both pages with it.
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init();
	}
	
	@SuppressLint("NewApi") 
	public void init()
	{
		// Inflating with a null parent means the layout params of the layout's root are not
		// applied when it is inflated.
		View v01 = inflater.inflate(R.layout.activity_through_result_one,null);   
		threadutils =  new ThreadUtils();
		act_solution_sv = (BottomScrollView)v01.findViewById(R.id.act_solution_sv); 
		transcend_info = (TextView)v01.findViewById(R.id.transcend_info);
		transcend_infos = (TextView)v01.findViewById(R.id.transcend_infos);
		score = (TextView)v01.findViewById(R.id.score);
		backButton = (TextView)v01.findViewById(R.id.backButton);
		shareButton = (TextView)v01.findViewById(R.id.shareButton);
		nextButton = (TextView)v01.findViewById(R.id.nextButton);
		shareButton_r = (RelativeLayout)v01.findViewById(R.id.shareButton_r);
		rellayout_lay = (RelativeLayout)v01.findViewById(R.id.rellayout_lay);
		result_info = (TextView)v01.findViewById(R.id.result_info);
		rellayout_lay_zong = (RelativeLayout)v01.findViewById(R.id.rellayout_lay_zong);
		successful_bottom = (TextView)v01.findViewById(R.id.successful_bottom);
		scroll_lay = (RelativeLayout)v01.findViewById(R.id.scroll_lay);
		
		View v02 = inflater.inflate(R.layout.activity_through_result_two,null);   
		reslult_list = (ListView)v02.findViewById(R.id.reslult_list); 
		reslult_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// While the finger is down or moving, the list asks its ancestors, such as the pager, not
		// to intercept touches, so a vertical drag scrolls the list. On ACTION_UP the request is
		// lifted so the next gesture can be intercepted again. Returning false lets the ListView
		// still handle the event itself.
		reslult_list.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_UP) {  
					reslult_list.requestDisallowInterceptTouchEvent(false); 
					
				} else {  
					reslult_list.requestDisallowInterceptTouchEvent(true); 
				}
				return false;
			}
		});
		student_entertranscript_oneIntermediate = (LinearLayout)v02.findViewById(R.id.student_entertranscript_oneIntermediate);
		student_entertranscript_one = (RelativeLayout)v02.findViewById(R.id.student_entertranscript_one);
		student_entertranscript_one.setOnClickListener(this);
		student_entertranscript_two = (RelativeLayout)v02.findViewById(R.id.student_entertranscript_two);
		student_entertranscript_two.setOnClickListener(this);
		student_entertranscript_onetext = (TextView)v02.findViewById(R.id.student_entertranscript_onetext);
		student_entertranscript_twotext = (TextView)v02.findViewById(R.id.student_entertranscript_twotext);
		
		listzong_bg = (RelativeLayout)v02.findViewById(R.id.listzong_bg);
		// Drawable alpha runs from 0 to 255, so 200 leaves the background about 78% opaque. The
		// layout must give listzong_bg a background, since getBackground is dereferenced directly.
		listzong_bg.getBackground().setAlpha(200);
		
		resutlAdapter = new ResultListAdapter(context, list, screenWidth);
		reslult_list.setAdapter(resutlAdapter);
		
		// getExtras and the "transcend_info" string are dereferenced without checks, so both must
		// be present. A missing "scorce" reads as 0 and takes the below-60 branch.
		int scorce=intent.getExtras().getInt("scorce");// 分数
		String transcendinfo=intent.getExtras().getString("transcend_info");
		score.setText(scorce+"");
		// There are four outcomes: score under 60 or not, crossed with transcend_info empty or
		// not. Only a non-empty transcend_info restyles the page; with an empty one the failure
		// message shows even for a score of 60 or more. Example: 45 with "30%" gives the #388cff
		// styling and share text naming 30%, while 85 with "" shows the failure message and shares
		// an empty string.
		if(scorce<60)
		{
			if(transcendinfo.length()!=0){
				transcend_infos.setText("击败全国"+transcendinfo+"的小伙伴");
				transcend_info.setText("有点捉急啊");
				shareButton.setText("求安慰");
				
				
				score.setTextColor(Color.parseColor("#388cff"));
				transcend_infos.setTextColor(Color.parseColor("#388cff"));
				transcend_info.setTextColor(Color.parseColor("#388cff"));
				backButton.setTextColor(Color.parseColor("#388cff"));
				nextButton.setTextColor(Color.parseColor("#388cff"));
				student_entertranscript_onetext.setTextColor(Color.parseColor("#388cff"));
				student_entertranscript_twotext.setTextColor(Color.parseColor("#388cff"));
				
				shareButton.setBackgroundResource(R.drawable.failure_fen_background);
				successful_bottom.setBackgroundResource(R.drawable.failure_botton_background);
				scroll_lay.setBackgroundResource(R.drawable.activity_through_result_fensmallbg);
				shareInfo="击败全国"+transcendinfo+"的小伙伴";
			}else{
				transcend_infos.setText("闯关失败~再接再厉!");
				shareInfo="";
			}
			
		}else{
			// Unlike the below-60 branch, this one leaves the score view's text colour as inflated
			// and uses #ff8500 with the successful_* backgrounds.
			if(transcendinfo.length()!=0){
				
				transcend_infos.setText("击败全国"+transcendinfo+"的小伙伴");
				transcend_info.setText("你好棒哦~");
				shareButton.setText("炫成绩");

				transcend_infos.setTextColor(Color.parseColor("#ff8500"));
				transcend_info.setTextColor(Color.parseColor("#ff8500"));
				backButton.setTextColor(Color.parseColor("#ff8500"));
				nextButton.setTextColor(Color.parseColor("#ff8500"));
				student_entertranscript_onetext.setTextColor(Color.parseColor("#ff8500"));
				student_entertranscript_twotext.setTextColor(Color.parseColor("#ff8500"));
				
				shareButton.setBackgroundResource(R.drawable.successful_fen_background);
				successful_bottom.setBackgroundResource(R.drawable.successful_bottom_background);
				scroll_lay.setBackgroundResource(R.drawable.activity_through_result_fenbg);
				shareInfo="击败全国"+transcendinfo+"的小伙伴";
			}else{
				transcend_infos.setText("闯关失败~再接再厉!");
				shareInfo="";
			}

		}
		
		// Each button casts context to ThroughResultActivity at click time, so a pager built with
		// any other Context throws ClassCastException on the first tap rather than at
		// construction.
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ThroughResultActivity)context).setnextButton();
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ThroughResultActivity)context).setbackButton();
			}
		});
		// The listener sits on the surrounding shareButton_r layout, not on shareButton itself, so
		// a tap anywhere in that area shares.
		shareButton_r.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ThroughResultActivity)context).setshareButton(shareInfo);
			}
		});
		// Position order is fixed here: the summary page is position 0 and the list page is
		// position 1, which makes getCount 2.
		list_view = new ArrayList<View>();
		list_view.add(v01);
		list_view.add(v02);
	}
	
	private ThreadUtils threadutils; 
 
	public int getCount() 
	{
		return list_view.size();
	}
	
	/**
	 * instantiateItem returns the page view itself as its key, so an identity comparison is enough
	 * to match a view to its item.
	 */
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	/**
	 * Adds the prebuilt view rather than creating one, so the same instance comes back every time
	 * for a given position.
	 */
	public Object instantiateItem(ViewGroup container, int position) 
	{
		container.addView(list_view.get(position));
		return list_view.get(position);
	}
	
	/**
	 * Only detaches the view from the container. It stays in list_view and is added unchanged by
	 * the next instantiateItem for that position.
	 */
	public void destroyItem(ViewGroup container, int position,Object object)
	{
		container.removeView((View)object);
	}
	
	private Context context;
	private Intent intent;
	private LayoutInflater inflater;

	/**
	 * Handles the two switch rows on the list page, which init registers; any other id is ignored.
	 */
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.student_entertranscript_one://切换至第一关
			((ThroughResultActivity)context).setbackButtontwo();
			break;
		case R.id.student_entertranscript_two://切换至最后的第二个
			((ThroughResultActivity)context).setnextButtontwo();
			break;
		default:
					break;
		}
	}
	
	private boolean TouchEvent = false;
	
}

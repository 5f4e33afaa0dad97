/*
 * Collects a user's satisfaction feedback and posts it to the server. Two quick buttons send a
 * fixed level, "1" or "2", with preset text at once. The first press on the submit button only
 * plays an animation that slides the button down by toYDelta and then reveals the text box. Later
 * presses send level "3" with the typed text. Every send goes through handler with the
 * RequestParams in the message. A respCode of "1000" shows a confirmation and returns to
 * SetUpActivity; anything else shows a failure message.
 */
package com.branezo.oral.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.R;
import com.branezo.oral.android.api.HttpClientSingleton;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.utils.ThreadUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener{
	private ImageView feedback_title_cancel;
	private TextView feedback_top_left,feedback_top_right,feedback_pretty_good,feedback_submit;
	private EditText feedback_middle;
	/**
	 * feedback holds the last text read from the box. level is set by each button press before its
	 * request is built.
	 */
	private String feedback="",level;
	private ThreadUtils threadutils;
	/**
	 * The downward slide distance in pixels. It is used both by the animation and by the final top
	 * margin, so the view ends where the animation left it.
	 */
	private int toYDelta;
	private String statejudgment="1";
	/**
	 * false until the first submit press. It splits the submit button into a reveal step and a
	 * send step.
	 */
	private boolean statechange=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_studnet_feedback);
		threadutils=new ThreadUtils();
		feedback_title_cancel=(ImageView) findViewById(R.id.feedback_title_cancel);
		feedback_title_cancel.setOnClickListener(this);
		feedback_middle=(EditText) findViewById(R.id.feedback_middle);
		feedback_middle.setVisibility(View.INVISIBLE);//隐藏
		feedback_top_left=(TextView) findViewById(R.id.feedback_top_left);
		feedback_top_left.setOnClickListener(this);
		feedback_top_right=(TextView) findViewById(R.id.feedback_top_right);
		feedback_top_right.setOnClickListener(this);
		feedback_pretty_good=(TextView) findViewById(R.id.feedback_pretty_good);
		feedback_pretty_good.setOnClickListener(this);
		feedback_submit=(TextView) findViewById(R.id.feedback_submit);
		feedback_submit.setOnClickListener(this);
		// Example: a screenWidth of 1080 gives 340, 720 gives 260, and 480 or 320 gives 200. Other
		// widths scale by 340/1080, so 1440 gives 1440*340/1080 = 453 after integer division.
		// Multiplying first keeps that precision.
		if(screenWidth==1080){//不同比例的手机适配 上滑距离
			toYDelta=340;}
		else if(screenWidth==720){
			toYDelta=260;}
		else if((screenWidth==480)||(screenWidth==320)){
			toYDelta=200;}
		else{
			toYDelta=screenWidth*340/1080;}
	}
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.feedback_title_cancel://取消当前的界面
			intent=new Intent(FeedBackActivity.this,SetUpActivity.class);
			startActivity(intent);
			finish();
			break;
		// Quick ratings are sent on each tap with no check for an earlier send, so repeated taps
		// post again.
		case R.id.feedback_top_left://很满意  1
			level="1";
			RequestParams param = new RequestParams();
		    param.add("userid",SharedPreferenceUtil.getUserId());
		    param.add("level",level);
		    param.add("feedback","很满意");
		    Message cMessages = handler.obtainMessage();
		    cMessages.what=1;
		    cMessages.obj=param;
		    // A delay of 0 still queues the message, so the post runs after onClick returns.
		    handler.sendMessageDelayed(cMessages, 0);
		    break;
		case R.id.feedback_top_right://还不错  2
			level="2";
			RequestParams paramt = new RequestParams();
		    paramt.add("userid",SharedPreferenceUtil.getUserId());
		    paramt.add("level",level);
		    paramt.add("feedback","还不错");
		    Message tMessages = handler.obtainMessage();
		    tMessages.what=1;
		    tMessages.obj=paramt;
		    handler.sendMessageDelayed(tMessages, 0);
		    break;
		case R.id.feedback_submit://提交
			// level is set on every submit press, including the first one that only reveals the
			// box.
			level="3";
			statejudgment="2";
			// The first press only animates. From the second press on, a request is sent only if
			// the box is not empty.
			if(statechange==false){
				statechange=true;
				threadutils.technologicalpropertyValuesHolderT(feedback_top_left);
				feedback_submit.setText("提 交");//改变按钮样式
				feedback_submit.setBackgroundResource(R.drawable.activity_feedback_pretty_good);//背景样式
				threadutils.Gradient(feedback_submit,0, 1);//界面的渐变
				Animation(feedback_submit);//调整到输入框
			}else{
				feedback=feedback_middle.getText().toString();//获得输入值
				if(!feedback.equals("")){
					RequestParams params = new RequestParams();
				    params.add("userid",SharedPreferenceUtil.getUserId());
				    params.add("level",level);
				    params.add("feedback",feedback);
				    Message cMessage = handler.obtainMessage();
				    cMessage.what=1;
				    cMessage.obj=params;
				    handler.sendMessageDelayed(cMessage, 0);
				}else{
					// 0 is the value of Toast.LENGTH_SHORT.
					Toast.makeText(this,"请输入您宝贵的意见，在提交", 0).show();
				}
			}
			break;
		}
	}
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent=new Intent(FeedBackActivity.this,SetUpActivity.class);
		startActivity(intent);
		finish();
	}
	//动画上滑
	public void Animation(final View view){
		// The animation waits 800 ms, then slides for 1000 ms with an overshoot. Fill-after keeps
		// the view drawn at the end position until onAnimationEnd makes the move part of the
		// layout.
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation ta = new TranslateAnimation(0, 0, 0, toYDelta);
		set.setFillEnabled(true);
		ta.setInterpolator(new OvershootInterpolator()); //添加一个反动效果
	    set.addAnimation(ta);
	    set.setFillAfter(true);//动画结束后保持状态
	    set.setDuration(1000);//动画时间
	    set.setStartOffset(800);
	    view.startAnimation(set);//开始动画
	    set.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
			    @SuppressWarnings("unused")
				int getheight=view.getHeight();//获取高度
				// The cast requires the view's parent to be a RelativeLayout.
				RelativeLayout.LayoutParams params  = (RelativeLayout.LayoutParams) view.getLayoutParams();//声明一个LayoutParams
			    params.setMargins(0, toYDelta+20, 0, 0);//上滑距离 + 20
			    // Clearing the animation removes the translated drawing, and the new margin then
			    // places the view 20 px below where the slide ended.
			    view.clearAnimation();
			    view.setLayoutParams(params); //固定到动画结束的位置
			    // The text box is shown and faded in only after the slide, so it appears in the
			    // space the button vacated.
			    feedback_middle.setVisibility(View.VISIBLE);//显示
			    threadutils.Gradient(feedback_middle,0, 1);//界面的渐变
			}
		});
	}
	 private String url ="http://203.0.113.10:80/yasi/feedback/insertFeedBackInfo.do";
	/**
	 * Only what == 1 is handled, and its obj must be RequestParams; other codes are ignored.
	 */
	private Handler handler = new Handler() {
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

		    	    	               // On success the screen closes back to SetUpActivity. On
		    	    	               // any other code it stays open so the user can send again.
		    	    	               if(respCode.equals("1000")){
		    	    	            	   Toast.makeText(FeedBackActivity.this,"你的意见已提交完成", 0).show();
		    	    	            	   Intent intent=new Intent(FeedBackActivity.this,SetUpActivity.class);
		    	    	            	   startActivity(intent);
		    	    	            	   finish();
		    	 	    	            }else{
		    	    	            	   Toast.makeText(FeedBackActivity.this,"提交失败，请稍后再试", 0).show();
		    	 	    	            }
		    	    	       } catch (Exception e) {
		    	    	           // A null response or a missing respCode lands here and shows
		    	    	           // the same failure text as a non-"1000" code.
		    	    	           e.printStackTrace();
		    	    	           Toast.makeText(FeedBackActivity.this,"提交失败，请稍后再试", 0).show();
		    	    	       }
		    	    	 }
						@Override
		    	         public void onFailure(Throwable e, JSONObject errorResponse) {
		    	    	     Toast.makeText(FeedBackActivity.this,"提交失败，请检查网络", 0).show();
		    	    	 }
						@Override
		    	         public void onFailure(Throwable e, String content) {
		    	    	     Toast.makeText(FeedBackActivity.this,"提交失败，请检查网络", 0).show();
		    	    	 }
		    	    });
		        break;
	     default:
	         break;
	    }
	  }
	};
}

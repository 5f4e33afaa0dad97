/*
 * Shows one question of a part as a row of numbered markers plus a question text that slides into
 * view, then plays that question's audio through the player returned by
 * AudioPlayer.getAudioPlayer() and reports pause, resume and stop to a registered listener. Call
 * bindData before startPlayQuestion, because bindData sets the question index and fetches the
 * player. startPlayQuestion queues message 1, which shows the text and queues message 2 a second
 * later, and message 2 starts the audio. stopPlayQuestion drops both pending messages and stops
 * the player. The handler, the audio callback and the stop method share currentState and
 * forceStop.
 */
package com.branezo.oral.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.entity.PartEntity;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.utils.StorageUtils;

import java.util.List;

@SuppressLint("NewApi")
public final class QuestionView extends LinearLayout{

	/**
	 * Values written into currentState by the handler, the audio callback and stopPlayQuestion.
	 */
	public static final int STATE_PLAYING = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_RESUME = 5;
	public static final int STATE_STOP = 6;

	private TextView questioEntitle;
	private Context context;
	private LinearLayout questionButton;
	private List<PartEntity> questionsList;
	
	private PartEntity part;
	/**
	 * Stays -1 until the first playback or stop.
	 */
	private int currentState = -1;
	/**
	 * Set by stopPlayQuestion and cleared each time message 2 starts a new play; onStop hands it
	 * to playOver so the listener can tell a forced stop from a normal end.
	 */
	private volatile boolean forceStop = false;
	private int currentQuestionNumber;
	private AudioPlayer mAudioPlayer;
	private ImageView teacherImg;
	private ImageView teacherImg_zhe;
	private int time = 0;
	public int screenWidth;
	public SharpnessAdapter sap;
	/**
	 * Message 1 shows and animates the question, then schedules message 2, which starts the audio;
	 * startPlayQuestion and stopPlayQuestion remove both so at most one chain is pending.
	 */
	private Handler timehandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				questioEntitle.setVisibility(View.VISIBLE);
				// Reads the question at currentQuestionNumber from the first sub-part, so that
				// index must be in range for that list.
				questioEntitle.setText(part.getPartsList().get(0).getQuestionlist().get(currentQuestionNumber).getQuestion());
				questioEntitle.setVisibility(View.VISIBLE);
				// Slides the text up from 100 pixels below to its place over 500 ms; fill-after
				// keeps it at the end position.
				Animation animation = new TranslateAnimation(0, 0, 100, 0);
				animation.setDuration(500);// 设置动画持续时间
				animation.setFillAfter(true);
				questioEntitle.startAnimation(animation);
				// Audio starts one second after the slide begins, so the 500 ms animation has
				// finished by then.
				timehandler.sendEmptyMessageDelayed(2, 1000);
				break;
				
			case 2:
				// Resolves the extracted audio file from the part id and this question's audio
				// url.
				String path = StorageUtils.getPartExtractMp3Path(getContext(), part.getId(),part.getPartsList().get(0).getQuestionlist().get(currentQuestionNumber).getAudiourl());
				mAudioPlayer.play(path, new QuestionCallback4Play());
				currentState = STATE_PLAYING;
				forceStop = false;
				break;
			default:
				break;
			}
		};
	};

	
	/******************************/
	/**构造方法**/
	/******************************/
	public QuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initInternalViewLayout(context);
	}

	public QuestionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initInternalViewLayout(context);
	}


	/**
	 * Only this constructor sets part, sap and screenWidth; the XML constructors leave part null,
	 * so questionsList stays null and screenWidth stays 0.
	 */
	public QuestionView(Context context, PartEntity part,SharpnessAdapter sap,int screenWidth) {
		super(context);
		this.part  = part;
		this.context = context;
		this.sap = sap;
		this.screenWidth =screenWidth;
		
		initInternalViewLayout(context);
	}

	
	/******************************/
	/**初始化視圖**/
	/******************************/
	private void initInternalViewLayout(Context context) {
		// Kept for the colour lookups in addQuestionImageButton.
		this.context = context;
		inflate(context, R.layout.question_view_child, this);
		
		//题目布局
		questioEntitle = (TextView) findViewById(R.id.question_con);
		questionButton=(LinearLayout) findViewById(R.id.question_bg);
		teacherImg_zhe = (ImageView) findViewById(R.id.teacherImg_zhe);
		questioEntitle.setVisibility(View.GONE);
		// A part, when given, must hold at least one entry in its parts list; the numbered markers
		// are built from this list.
		if (part != null) {
			questionsList = part.getPartsList().get(0).getQuestionlist();
		}
		
		teacherImg = (ImageView) findViewById(R.id.teacherImg);
		// The overlay starts at alpha 100 of 255; onStart later drops it to 0 when audio begins.
		setAlpda(100);
	}
	
	public void setAlpda(int alpha){
		teacherImg_zhe.getBackground().setAlpha(alpha);
	}
	
	/******************************/
	/**初始化题目布局**/
	/******************************/
	public void clearUI(){
		questioEntitle.setText("");
	}
	
	/******************************/
	/**添加题目**/
	/******************************/
	
	@SuppressLint("ResourceAsColor")
	public  void addQuestionImageButton(int questionNumber){
		// Clears the row first so each call rebuilds the markers instead of appending to old ones.
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.question_bg);
		mainLayout.removeAllViews();
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lp1.leftMargin = 5;
		
		   // Widths 480, 320 and 240 get the compact style: 12 sp text and 10 px spacers; any
		   // other width gets 15 sp text and 20 px spacers.
		   if(screenWidth == 480 || screenWidth ==320||screenWidth ==240){
			   
			if(questionsList != null && questionsList.size() > 0){
			for(PartEntity p : questionsList){
				// id is the zero-based position shown as id + 1; with five questions and
				// questionNumber 2, markers 1 to 3 are highlighted and 4 and 5 are not.
				int id = questionsList.indexOf(p);
				TextView textView = new TextView(getContext());
				TextView textViewtwo = new TextView(getContext());
				textView.setEnabled(false);
				if(id <= questionNumber){
					textView.setBackgroundResource(R.drawable.question_button_bgs);
					textView.setTextColor(context.getResources().getColor(R.color.fraction_color_while));
				}else{
					textView.setBackgroundResource(R.drawable.question_button_nos);
					textView.setTextColor(context.getResources().getColor(R.color.recuithom_text_color));
				}
				textViewtwo.setWidth(10);
				textView.setTextSize(12);
				textView.setText(String.valueOf(id+ 1));
				textView.setGravity(Gravity.CENTER);
				// Each marker is preceded by an empty spacer view, so the row also begins with a
				// gap.
				mainLayout.addView(textViewtwo,lp1);
				mainLayout.addView(textView, lp1);
			}
			}
		}else{

			for(PartEntity p : questionsList){
				int id = questionsList.indexOf(p);
				TextView textView = new TextView(getContext());
				TextView textViewtwo = new TextView(getContext());
				textView.setEnabled(false);
				if(id <= questionNumber){
					textView.setBackgroundResource(R.drawable.question_button_bgs);
					textView.setTextColor(context.getResources().getColor(R.color.fraction_color_while));
				}else{
					textView.setBackgroundResource(R.drawable.question_button_no);
					textView.setTextColor(context.getResources().getColor(R.color.recuithom_text_color));
				}
				textViewtwo.setWidth(20);
				textView.setTextSize(15);
				textView.setText(String.valueOf(id+ 1));
				textView.setGravity(Gravity.CENTER);
				mainLayout.addView(textViewtwo,lp1);
				mainLayout.addView(textView, lp1);
			}}
	}
	
	/******************************/
	/**播放完回调**/
	/******************************/
	private PlayQuestionOverListener mPlayQuestionOverListener;
	
	/******************************/
	/**播放完回调接口**/
	/******************************/
	public interface PlayQuestionOverListener{
		/**
		 * isForceStop carries forceStop, true when stopPlayQuestion ended the audio.
		 */
		void playOver(boolean isForceStop);
		void playPause();
		void playContinue();
	}
	
	/******************************/
	/**播题音频回调**/
	/******************************/
	private class QuestionCallback4Play implements AudioPlayer.Callback4Play{
		@Override
		public void onStart() {
			// Hides the overlay and shows the teacher image at full opacity while audio plays.
			teacherImg_zhe.getBackground().setAlpha(0);
			teacherImg.getBackground().setAlpha(255);
			currentState = STATE_PLAYING;
		}

		@Override
		public void onProgress(float progress) {
			float currentDegrees = 360f * progress;
		}

		@Override
		public void onPause() {
			currentState = STATE_PAUSED;
			if (mPlayQuestionOverListener != null) {
				mPlayQuestionOverListener.playPause();
			}
		}

		@Override
		public void onResume() {
			currentState = STATE_RESUME;
			if (mPlayQuestionOverListener != null) {
				mPlayQuestionOverListener.playContinue();
			}
		}

		@Override
		public void onStop() {
			android.util.Log.e("wzc", "QuestionCallback4Play---------onStop");
			currentState = STATE_STOP;
			if (mPlayQuestionOverListener != null) {
				mPlayQuestionOverListener.playOver(forceStop);
			}
		}
	}

	/******************************/
	/**绑定题目**/
	/******************************/
	public void bindData(int number) {
		// Also fetches the player, which startPlayQuestion uses without a null check.
		addQuestionImageButton(number);
		currentQuestionNumber = number;
		mAudioPlayer = AudioPlayer.getAudioPlayer();
	}
	
	/******************************/
	/**注册接口**/
	/******************************/
	public void registerPlayOverListener(PlayQuestionOverListener mPlayQuestionOverListener){
		this.mPlayQuestionOverListener = mPlayQuestionOverListener;
	}

	/******************************/
	/**播题**/
	/******************************/
	public void startPlayQuestion() {
		// If audio is already playing this does nothing; otherwise it clears pending messages so
		// repeated calls restart the 300 ms delay rather than queue two chains.
		if (!mAudioPlayer.isPlaying()) {
			timehandler.removeMessages(1);
			timehandler.removeMessages(2);
			timehandler.sendEmptyMessageDelayed(1, 300);
		}
	}
	
	/******************************/
	/**強制播完**/
	/******************************/
	public boolean stopPlayQuestion(){
		// Returns false only when bindData never supplied a player; pending messages are cleared
		// either way.
		boolean hasPlayer = true;
		timehandler.removeMessages(1);
		timehandler.removeMessages(2);
		if(mAudioPlayer != null){
			// Set before stop so a resulting onStop passes true to playOver.
			forceStop = true;
			mAudioPlayer.stop();
			currentState =  STATE_STOP;
			Log.e(QuestionView.class.getSimpleName(), "stopPlayQuestion---true");
		}else{
			Log.e(QuestionView.class.getSimpleName(), "stopPlayQuestion---false");
			hasPlayer = false;
		}
		return hasPlayer;
	}
}

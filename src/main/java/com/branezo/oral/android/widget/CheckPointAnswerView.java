/*
 * A speaking-practice widget that shows an answer sentence, plays its reference audio, records the
 * learner against it and then shows the scores. The three-argument constructor creates the speech
 * engine on a one-thread worker, and its callback stores the recorder and engine id. bindData then
 * animates the new answer in, reads the clip length into parttime and posts timehandler message 1,
 * which shows the practice prompt. startRecorder arms the recorder and a countdown sized from
 * parttime. The recorder's result fills and saves a PartEntity, then handler shows the scores and,
 * three seconds later, calls recordOver. bindData has to run before startRecorder and
 * startPlayAnswer, because it sets parttime and mAudioPlayer.
 */
package com.branezo.oral.android.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.chivox.AIEngine;
import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.PartOneCheckpointTwoActivity;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.audio.recorder.IRecorder;
import com.branezo.oral.android.audio.recorder.SpeechRecorderImpl;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.entity.PartEntity;
import com.branezo.oral.android.speak.data.IResult;
import com.branezo.oral.android.speak.data.ResultParser;
import com.branezo.oral.android.speak.data.SpeechResult;
import com.branezo.oral.android.utils.CountDownTimer;
import com.branezo.oral.android.utils.HtmlUtils;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.android.utils.ThreadUtils;
import com.makeramen.RoundedImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public final class CheckPointAnswerView extends RelativeLayout {

	/** 答案播放状态  播放中  */
	public final static int STATE_PLAYING = 3;

	/** 答案播放状态  暂停  */
	public final static int STATE_PAUSED = 4;

	/** 答案播放状态  继续  */
	public final static int STATE_RESUME = 5;

	/** 答案播放状态  停止 */
	public final static int STATE_STOP = 6;

	private static final String TAG = CheckPointAnswerView.class.getSimpleName();

	// Set by bindData. TAnimation compares it with 480, 320 and 240 to pick a 100 px slide for
	// those widths and a 300 px slide for any other width.
	private int screenWidth;
	
	// Handler with no explicit looper, so it is bound to the looper of the thread that builds the
	// view. handler below is built on that same thread, so both share one queue.
	public Handler timehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Posted at once by bindData. The prompt slides in from -230 px over 300 ms while the
			// answer row and the recording wheel become visible.
			case 1:
				follow_me.setVisibility(View.VISIBLE);
				follow_me.setText("请练习");
				ImageUtils.studentImageSrc(student_fs);
				student_fs.setVisibility(View.VISIBLE);
				answer_ly.setVisibility(View.VISIBLE);
				threadutils.technologicalpropertyValuesHolderNT(answer_ly);
				
				ObjectAnimator anim1 = ObjectAnimator.ofFloat(follow_me,"translationX",  new float[]{-230, 0});
	            AnimatorSet animSet=new AnimatorSet();
	            animSet.play(anim1);
	            animSet.setDuration(300);
	            animSet.start();									
				recording.setVisibility(View.VISIBLE);
				threadutils.technologicalpropertyValuesHolderNT(recording);
				break;
			// Refreshes the avatar and posts message 1 after 400 ms, so the practice prompt
			// follows.
			case 2:
				ImageUtils.studentImageSrc(student_fs);
				TranslateAnimation translateInst = new TranslateAnimation(50, 0, 0, 0);
				translateInst.setDuration(200);
				translateInst.setFillAfter(true);
				timehandler.sendEmptyMessageDelayed(1, 400);
				break;
			// Slides the prompt out to +230 px and runs the wheel's exit effect.
			case 3:
				follow_me.setVisibility(View.VISIBLE);
				threadutils.technologicalpropertyValuesHolderT(recording);
				ObjectAnimator anim = ObjectAnimator.ofFloat(follow_me,"translationX",  new float[]{0, 230});
	            AnimatorSet animS=new AnimatorSet();
	            animS.play(anim);
	            animS.setDuration(300);
	            animS.start();	
				break;
			case 4:
				break;
				
			// Zeroes the wheel and makes it fully transparent.
			case 5:
				threadutils.technologicalpropertyValuesHolderT(recording);
				recording.setProgress(0);
				recording.setAlpha(0);
				break;
				
			// Falls through into case 7, so both end by re-reading the metadata of the current
			// path, which recomputes parttime and the progress maximum.
			case 6:
				TranslateAnimation translateInstst = new TranslateAnimation(-50, 0, 0, 0);
				translateInstst.setDuration(1*1000/2);
				translateInstst.setFillAfter(true);
				// 继续执行 case 7
			case 7:
				AudioInformation(path);
				break;
				
			// Posted by handler case 1 with no delay before that case sets scorez. The shared
			// queue runs it only after case 1 returns, so it sees the new score: 72 picks the
			// middle message.
			case 8:
				follow_me.setVisibility(View.VISIBLE);
				// Feedback bands: 80 and above, 60 to 79, and below 60.
				if (scorez>=80) {
					follow_me.setText("太牛了~");
				} else if (scorez >= 60&&scorez < 80) {
					follow_me.setText("再接再厉~");
				} else if (scorez <60) {
					follow_me.setText("加油~~");
				}
				// Same 300 ms slide-in from -230 px as the practice prompt in case 1.
				ObjectAnimator animst = ObjectAnimator.ofFloat(follow_me,"translationX",  new float[]{-230, 0});
	            AnimatorSet animSets=new AnimatorSet();
	            animSets.play(animst);
	            animSets.setDuration(300);
	            animSets.start();
				break;
			default:
				break;
			}
		}
	};
	
	// Assigned only by the three-argument constructor. startRecorder casts it to the checkpoint
	// activity to save results.
	private Context context;
	// Invisible after inflation, shown by timehandler case 1 and hidden again by handler case 3.
	public LinearLayout answer_ly;
	// Recorded length from the parsed result, also stored on the part as its long time.
	public int wavetime;
	// Integer part of the average score, set in handler case 1. It chooses the feedback band in
	// timehandler case 8.
	private int scorez;
	public SharpnessAdapter sap;
	// Countdown budget in ms, (clip duration + 3000) * 2. A 4000 ms clip gives (4000 + 3000) * 2 =
	// 14000.
	private long parttime;

	private TextView questionAndAnswer;
	// -1 when idle, otherwise one of the STATE_ constants. It is set by the player callbacks and
	// by the pause and continue helpers.
	private int currentState = -1;

	// True when playback ended through stopPlayAnswer. While it is true, onResult does not post
	// the score display.
	private boolean forceStop = false;
	private TextView answerEntitleNext;
	private TextView score_zong;
	private TextView score_one;
	private TextView score_two;
	private TextView score_three;
	private TextView follow_me;

	private RelativeLayout student_lay;
	private RelativeLayout student_title;
	private RoundedImageView student_fs;
	private RelativeLayout student_fs_relative;
	private RelativeLayout student_fs_relativescore;
	private RelativeLayout content_bg;
	public int accuracy;
	public int integrity;
	public int fluency;

	
	private int prostatus=1;
	
	ClipDrawable  clipDrawable = null;
	private AudioPlayer mAudioPlayer;
	private PlayAnswerListener mPlayAnswerOverListener;

	private PartEntity part;
	private String path;
	private ProgressWheel recording;
	private RoundCornerProgressBar progressBar;
	private ThreadUtils threadutils;

	// A single thread, so engine creation runs off the caller's thread and queued tasks run one at
	// a time in order.
	private ExecutorService workerThread = Executors.newFixedThreadPool(1);
	private RecorderListener mRecorderListener;
	public void runOnWorkerThread(Runnable runnable) {
		workerThread.execute(runnable);
	}
	/**
	 * 录音
	 */
	private IRecorder recorderImpl;
	// Cleared by both engine callbacks. startRecorder checks it together with recorderImpl.
	private boolean isRecorderComplete = false;
	// Non-zero once the engine is ready. stopRecorder deletes that engine and sets this back to 0.
	public long engineId = 0;
	private boolean isrecorder = false;

	
	// Only inflates and binds views. Unlike the three-argument constructor, it creates no recorder
	// and leaves context unset.
	public CheckPointAnswerView(Context context, AttributeSet attrs,
			int defStyle,String partValue,SharpnessAdapter sap) {
		super(context, attrs, defStyle);
		initInternalViewLayout(context,partValue,sap);
	}

	public CheckPointAnswerView(Context context, AttributeSet attrs,String partValue,SharpnessAdapter sap) {
		super(context, attrs);
		initInternalViewLayout(context,partValue,sap);
	}

	// Engine creation is queued on the worker, so recorderImpl stays null until onInitComplete. A
	// startRecorder call before then only shows the wait toast.
	public CheckPointAnswerView(final Context context,String partValue,SharpnessAdapter sap) {
		super(context);
		this.context = context;
		this.sap=sap;
		threadutils = new ThreadUtils();
		runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				// engineId starts at 0, so a newly built view always asks for an engine.
				if (engineId == 0L) {
					SpeechRecorderImpl.create(context,
							SharedPreferenceUtil.getUserId(), new SpeechRecorderImpl.Callback() {

								@Override
								public void onInitComplete(IRecorder recorder,
										long engineId) {

									Log.i("录音:", "引擎已就绪!");
									recorderImpl = recorder;
									isRecorderComplete = false;
									CheckPointAnswerView.this.engineId = engineId;
									// Recordings are saved under the user's record directory.
									recorderImpl.setSaveDir(StorageUtils
											.getUserRecordPath(context));

								}

								@Override
								public void onInitFailure(int errId) {
									Log.i("录音:", "引擎初始化失败!"+errId);
									isRecorderComplete = false;
								}

							});
				}
			}
		});
		initInternalViewLayout(context,partValue,sap);
	}

	// Inflates the child layout into this view and looks up its parts. The score panel starts gone
	// and the answer row invisible until timehandler case 1 shows it.
	private void initInternalViewLayout(Context context,String partValue,SharpnessAdapter sap) {
		inflate(context, R.layout.checkpoint_answer_view_child, this);
		double d = sap.CURRENT_SCREEN_WIDTH;
		double e = sap.STANDARD_SCREEN_WIDTH;
		double y = (d / e);
		answerEntitleNext = (TextView) findViewById(R.id.content_img);
		recording = (ProgressWheel)findViewById(R.id.recording);
		follow_me = (TextView)findViewById(R.id.follow_me);
		follow_me.setText("开始闯关");
		student_lay = (RelativeLayout)findViewById(R.id.student_lay);
		questionAndAnswer=(TextView)findViewById(R.id.questionAndAnswer);
		student_title=(RelativeLayout)findViewById(R.id.student_title);
		student_fs = (RoundedImageView)findViewById(R.id.student_fs);
		progressBar = (RoundCornerProgressBar)findViewById(R.id.progressBar);
		student_fs_relative = (RelativeLayout)findViewById(R.id.student_fs_relative);
		student_fs_relativescore = (RelativeLayout)findViewById(R.id.student_fs_relativescore);
		student_fs_relativescore.setVisibility(View.GONE);
		answer_ly = (LinearLayout)findViewById(R.id.answer_ly);
		answer_ly.setVisibility(View.INVISIBLE);
		score_zong = (TextView)findViewById(R.id.score_zong);
		score_one = (TextView)findViewById(R.id.score_one);
		score_two = (TextView)findViewById(R.id.score_two);
		score_three = (TextView)findViewById(R.id.score_three);
		ImageUtils.studentImageSrc(student_fs);
	}

	// Puts the recording background on the wheel at full opacity and hides the wheel. It also
	// restores the title background to full opacity and clears the question text.
	public void BackgroudAlpha(int bcor){
		
		recording.setBackgroundResource(R.drawable.part_recording);
		recording.getBackground().setAlpha(255);
		recording.setVisibility(View.GONE);
		student_title.getBackground().setAlpha(255);
		questionAndAnswer.setText(new String());
	}
	
	// Slides in the next answer when curren is 0 or more. The audio path uses the id of the last
	// argument with pt's audio URL, and its duration sets parttime. The shared player is fetched
	// only once.
	public void bindData(PartEntity pt, String string,int curren,String qa,int scWith,PartEntity part) {
		screenWidth=scWith;
		if (curren>=0) {
			answerEntitleNext.startAnimation(TAnimation(0, 0, 0, -28, pt.getAnswer(), string, pt.getKeyword()));
		}
		path = StorageUtils.getPartExtractMp3Path(getContext(),part.getId(), pt.getAudiourl());
		AudioInformation(path);
		questionAndAnswer.setText(qa);
		timehandler.sendEmptyMessageDelayed(1, 0);
		if (mAudioPlayer == null) {
			mAudioPlayer = AudioPlayer.getAudioPlayer();
		}
	}

	public void registerPlayOverListener(PlayAnswerListener listener) {
		mPlayAnswerOverListener = listener;
	}

	// Stops the player only while it is playing.
	public void loopPlayBack() {
		if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
			mAudioPlayer.stop();
		}
	}
	 public long startTime = 0;
     public long stopTime = 0;
	// Resets both timestamps. It does nothing while the player is busy, and it needs bindData
	// first because mAudioPlayer is fetched there.
	public void startPlayAnswer(String quesid, PartEntity pt) {
		stopTime = 0;
		startTime = 0;
		if (!mAudioPlayer.isPlaying()) {
			String path = StorageUtils.getPartExtractMp3Path(getContext(),quesid, pt.getAudiourl());
			mAudioPlayer.play(path, new PlayAnsweCallback4Play());
		}
	}

	// Pauses only when the player is playing and the state agrees.
	private void pausePlayAnswer() {
		if (mAudioPlayer.isPlaying() && currentState == STATE_PLAYING) {
			mAudioPlayer.pause();
			currentState = STATE_PAUSED;
		}
	}

	private void continuePlayAnswer() {
		if (!mAudioPlayer.isPlaying() && currentState == STATE_PAUSED) {
			mAudioPlayer.resume();
			currentState = STATE_PLAYING;
		}
	}

	// The state is set before stop so the player's onStop callback sees STATE_STOP and marks the
	// stop as forced.
	public void stopPlayAnswer() {
		currentState = STATE_STOP;
		if (mAudioPlayer != null) {
			mAudioPlayer.stop();
		}
	}

	// Reads the file's metadata and logs it. Only the duration is used, to set parttime and the
	// progress bar maximum. On an IllegalArgument or IllegalState error it returns early and
	// leaves parttime unchanged. The finally block releases the retriever on every path.
	private void AudioInformation(String Audiourl){
		final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
		try {
			mediaMetadataRetriever.setDataSource(Audiourl);
			String title = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
			Log.d(TAG, "title:" + title);
			String album = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
			Log.d(TAG, "album:" + album);
			String mime = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
			Log.d(TAG, "mime:" + mime);
			String artist = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
			Log.d(TAG, "artist:" + artist);
			String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			Log.d(TAG, "duration:" + duration);
			// With a duration of "5000": 5000 + 3000 = 8000, doubled to 16000 ms.
			parttime = (Integer.valueOf(duration)+3000);
			parttime=parttime*2;
			progressBar.setMax(parttime);
			PartTimerCount timmer = new PartTimerCount(parttime, 100);
			String bitrate = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
			Log.d(TAG, "bitrate:" + bitrate);
			String date = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
			Log.d(TAG, "date:" + date);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
			return;
		}catch (IllegalStateException e) {
			e.printStackTrace();
			return;
		} finally {
			try {
				mediaMetadataRetriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	private void resetUIAndData() {
		currentState = -1;
		forceStop = false;
	}

	// Maps player callbacks onto currentState and forwards them to the registered listener.
	// onResume and onStop call that listener directly, so registerPlayOverListener has to run
	// before playback.
	private class PlayAnsweCallback4Play implements AudioPlayer.Callback4Play {

		@Override
		public void onStart() {
			startTime = System.currentTimeMillis();
			currentState = STATE_PLAYING;
		}

		@Override
		public void onProgress(float progress) {
			float hetotal = 360*progress;
		}

		@Override
		public void onPause() {
			currentState = STATE_PAUSED;
		}

		@Override
		public void onResume() {
			currentState = STATE_RESUME;
			mPlayAnswerOverListener.playContinue();
		}

		/**
		 * A stop through stopPlayAnswer keeps STATE_STOP and reports true. A natural end resets to
		 * idle with forceStop false and reports false.
		 */
		@Override
		public void onStop() {
			if (currentState == STATE_STOP) {
				forceStop = true;
			} else {
				resetUIAndData();
			}
			stopTime = System.currentTimeMillis();
			mPlayAnswerOverListener.playOver(forceStop);
		}

	}
	public interface PlayAnswerListener {
		void playContinue();

		void playOver(boolean forceStoped);
		
		void playPause();
	}

	// Countdown that drives progressBar toward its maximum and ends the recording when time runs
	// out.
	public class PartTimerCount extends CountDownTimer {

		public PartTimerCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Elapsed time plus one 100 ms step. With a maximum of 14000 and 13900 ms left, the
			// bar shows 200.
			progressBar.setProgress(progressBar.getMax() - millisUntilFinished + 100.0F);
		}

		@Override
		public void onFinish() {
			// Time is up, so the recorder is stopped, which leads to its result or error callback.
			// The bar then returns to 0.
			if (recorderImpl != null) {
				recorderImpl.stop();
			}
			progressBar.setProgress((float) 0);
		}

	}

	// Needs parttime from bindData and an activity context of the checkpoint type. It starts one
	// recording at a time and stops it by timeout or by tapping the wheel.
	public void startRecorder(final PartEntity part, final PartEntity questionPart, final String partid, final String topid, final PartEntity pt,
			RecorderListener mRecorderListener) {
		this.mRecorderListener = mRecorderListener;
		progressBar.setMax(parttime);
		final PartTimerCount partTimer = new PartTimerCount(parttime, 100);
		final PartOneCheckpointTwoActivity partCheck = (PartOneCheckpointTwoActivity)context;
		 Long.valueOf(System.currentTimeMillis());
		// Proceeds once the engine has supplied a recorder. Otherwise it only shows the wait
		// toast.
		if (recorderImpl != null || isRecorderComplete) {
			recorderImpl.setOnRecordListener(new IRecorder.OnRecordListener() {

				@Override
				public void onStart() {
					if (mRecorderListener != null) {
						mRecorderListener.recordStart();
					}
				}

				@Override
				public void onData(byte[] data, int len) {
				}

				@Override
				public void onVolume(float volume) {
					// Negative volume clears the wheel. Otherwise 0.5 becomes 350 * 0.5 = 175.
					if (volume < 0) {
						recording.setProgress(0);
					} else {
						recording.setProgress((int) (350 * volume));
					}
				}

				@Override
				public void onStop() {
					recording.setOnTouchListener(null);
				}

				@Override
				public void onError() {
					isrecorder=false;
					partTimer.cancel();
				}

				// Ends the recording window and parses the result against the answer. It copies
				// the scores and the marked sentence onto part, saves part through the activity,
				// then queues the score display.
				@Override
				public void onResult(IResult result) {
					isrecorder=false;
					partTimer.cancel();
					ResultParser.Result detailsToStyleableText = ResultParser
							.detailsToStyleableText((SpeechResult) result,
									HtmlUtils.replaceAnswerToUi(part
											.getAnswer()));
					if (part.getKeyword()!=null&&!part.getKeyword().isEmpty()) {
						// For a part with keywords, the HTML of the marked sentence goes through
						// HtmlUtils.getResult first.
						part.setRefText(HtmlUtils.getResult(Html.toHtml((Spanned) detailsToStyleableText.markedSent)));
					}else {
						part.setRefText(Html.toHtml((Spanned) detailsToStyleableText.markedSent));
					}
					
					wavetime = detailsToStyleableText.wavetime;
					accuracy = detailsToStyleableText.accuracy;
					integrity = detailsToStyleableText.integrity;
					fluency = detailsToStyleableText.fluency_overall;
					part.setScore(detailsToStyleableText.scoreAverage);
					part.setAudioUrl(recorderImpl.getLastRecordPath());
					part.setPartid(partid);
					part.setTopicid(topid);
					part.setLevel(pt.getLevel());
					// Level, answer id and user id joined together, so the same learner, level and
					// answer always give the same id.
					part.setId(String.valueOf(pt.getLevel())+part.getAnswerid()+SharedPreferenceUtil.getUserId());
					 Long.valueOf(System.currentTimeMillis());
					part.setLongtime(wavetime);
					part.setQuestionid(questionPart.getId());
					part.setQuestionurl(questionPart.getAudiourl());
					part.setQuestiontext(questionPart.getQuestion());
					part.setLevelid(pt.getId());
					partCheck.insertOrReplaceAnswer(part);
					Message mMessage = handler.obtainMessage();
					mMessage.what = 1;
					mMessage.obj = part;
					// A forced playback stop suppresses the score display, but the result has
					// already been saved.
					if (!forceStop) {
						handler.sendMessageDelayed(mMessage, 10);
					}
				}

			});
			// Drops one trailing newline from the answer: "Hello\n" becomes "Hello". The answer
			// must be non-empty, or the substring call throws.
			String reftext = null;
			String substring = part.getAnswer().substring(part.getAnswer().length()-1, part.getAnswer().length());
			if (substring.equals("\n")||substring.toString()=="\n") {
				reftext=part.getAnswer().substring(0, part.getAnswer().length()-1);
			}else {
				reftext=part.getAnswer();
			}
			// Blocks a second start while a recording is in flight. The flag is cleared only in
			// onResult or onError.
			if (!isrecorder) {
				isrecorder=true;
				// The record id is "2" followed by the answer id. The reference text is first
				// cleaned by HtmlUtils.replaceAnswerToClear.
				recorderImpl.setIdWithRefText(new StringBuilder().append(2).append(part.getAnswerid()).toString(), HtmlUtils.replaceAnswerToClear(reftext));
				recorderImpl.start();
				partTimer.start();
				// Tapping the wheel stops the recording early and leads to the same result
				// callback.
				recording.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (recorderImpl != null) {
							recorderImpl.stop();
						}
					}
				});
			}
			
		}else {
			Toast.makeText(getContext(), "请稍后，评测引擎正在准备中", Toast.LENGTH_SHORT).show();
		}
	}

	// Case 1 swaps the recording controls for the score panel with the marked answer and four
	// scores, then queues case 3 after 3000 ms. Case 3 hides the answer row and reports
	// recordOver.
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				timehandler.sendEmptyMessageDelayed(8, 0);
				PartEntity pt = (PartEntity) msg.obj;
				student_fs.setVisibility(View.GONE);
				recording.setVisibility(View.GONE);
				recording.setProgress(0);
				student_fs.setVisibility(View.GONE);
				recording.setProgress(0);
				progressBar.setVisibility(View.GONE);
				student_fs_relative.setVisibility(View.GONE);
				student_fs_relativescore.setVisibility(View.VISIBLE);
				// Strips the paragraph wrapper that Html.toHtml adds and turns escaped angle
				// brackets back into tags, so markup inside the sentence renders.
				String str = pt.getRefText().replaceAll("<p dir=\"ltr\">", "");
				String aa = str.replaceAll("</p>", "");
				String html = aa.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
				answerEntitleNext.setText(Html.fromHtml(html));
				
				float score = pt.getScore();
				// Truncates toward zero, so 79.9 becomes 79 and falls in the middle feedback band.
				scorez = (int) score;
				score_zong.setText(Html.fromHtml(HtmlUtils.getResultScore("",
						scorez)));
				score_one.setText(Html.fromHtml(HtmlUtils.getResultScore(
						"完整度: ", integrity)));
				score_two.setText(Html.fromHtml(HtmlUtils.getResultScore(
						"准确度: ", accuracy)));
				score_three.setText(Html.fromHtml(HtmlUtils.getResultScore(
						"流利度: ", fluency)));
				handler.sendEmptyMessageDelayed(3, 3000);
				break;
			case 3:
				answer_ly.setVisibility(View.INVISIBLE);
				if (mRecorderListener != null) {
					mRecorderListener.recordOver();
				}
				break;
			default:
				break;
			}
		}
	};

	public static interface RecorderListener {
		void recordStart();

		void recordOver();
		void initError();
	}

	// Tapping toggles between playing and paused. In the idle state (-1) and in any other state, a
	// tap does nothing.
	private class AnswerOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (currentState != -1) {
				if (currentState == CheckPointAnswerView.STATE_PLAYING) {
					pausePlayAnswer();
				} else if (currentState == CheckPointAnswerView.STATE_PAUSED) {
					continuePlayAnswer();
				}
			}
		}

	}
	
	// Clears the answer text, hides the prompt and empties the progress bar.
	public void clearUI() {
		answerEntitleNext.setText(new String());
		follow_me.setVisibility(View.GONE);
		progressBar.setProgress((float) 0);
		prostatus=1;
	}
	
	/**
	 * @Description 恢复原来状态
	 */
	public void restUI() {
		prostatus=1;
		student_fs.setVisibility(View.VISIBLE);
		progressBar.setProgress((float) 0);
		progressBar.setVisibility(View.VISIBLE);
		student_fs_relative.setVisibility(View.VISIBLE);
		student_fs_relativescore.setVisibility(View.GONE);
	}

	 // Replaces each match of keyword, read as a regular expression, with underscores of the same
	 // length: "apple" becomes "_____". A null keyword returns the input unchanged.
	 private String replaceKeyword(String str, String keyword) {
		 if (keyword!=null) {
			 int st = keyword.length();
			 String fg = "";
			 for (int i = 0; i < st; i++) {
				 fg += "_";
			 }
			 String replace = str.replaceAll(keyword, fg);
			 return replace;	
		}else {
			return str;
		}
	}
	 
	  public void stopRecorder() {
		 // The recorder is stopped if it is still recording and then released. The engine is
		 // deleted afterwards.
		 if (this.recorderImpl != null) {
		        if (this.recorderImpl.isRecording()) {
		        	this.recorderImpl.stop();
		        }
		        this.recorderImpl = null;
          }

		 if (this.engineId != 0L) {
		        AIEngine.aiengine_delete(this.engineId);
		        // Zeroed so a second call does not delete the engine again.
		        this.engineId = 0;
         }
	  }
	  
		@SuppressLint("NewApi")
		public void animAnimationSet(int fromxdelte,int toxdelte,int fromydelte,int toydelte,View img,boolean bool) {
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(img,  "translationY",  new float[]{fromydelte, toydelte});
			ObjectAnimator anim2;
			if (bool) {
				 anim2= ObjectAnimator.ofFloat(img,  "alpha",  new float[]{1, 0});
			}else {
				 anim2 = ObjectAnimator.ofFloat(img,  "alpha",  new float[]{0, 1});
			}
	            AnimatorSet animSet=new AnimatorSet();
	            animSet.play(anim1).with(anim2);
	            animSet.setDuration(1000);
	            animSet.start();
		}
	  
		// A 400 ms carrier animation for the answer text. Its start slides the current text up and
		// fades it out. Its end calls restUI, sets the next answer, and slides the text up from
		// below while fading it in.
		public TranslateAnimation TAnimation(int fromxdelte,int toxdelte,int fromydelte,int toydelte,final String enTitle,final String nextAnswer,String keywords) {
			
			TranslateAnimation tr = new TranslateAnimation(fromxdelte, toxdelte, fromydelte, toydelte);
			tr.setDuration(400);
			tr.setFillAfter(false);// 动画执行完后是否停留在执行完的状态
			tr.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					if (screenWidth==480||screenWidth==320||screenWidth==240) {
						animAnimationSet(0, 0, 0, -100, answerEntitleNext, true);
					}else {
						animAnimationSet(0, 0, 0, -300, answerEntitleNext, true);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					restUI();
					if (screenWidth==480||screenWidth==320||screenWidth==240) {
						answerEntitleNext.setText(Html.fromHtml(HtmlUtils.replaceAnswer(nextAnswer)));
						animAnimationSet(0, 0, 100, 0, answerEntitleNext, false);
					}else {
						answerEntitleNext.setText(Html.fromHtml(HtmlUtils.replaceAnswer(nextAnswer)));
						animAnimationSet(0, 0, 300, 0, answerEntitleNext, false);	
					}
				}
			});
			return tr;
		}
}

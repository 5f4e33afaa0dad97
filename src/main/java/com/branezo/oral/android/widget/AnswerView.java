/*
 * A practice card for one spoken answer. It shows the reference sentence, plays the teacher's
 * audio, records and scores the learner's repeat, shows the scores, and can save the answer to a
 * practice notebook on the server and in a local collectionInfo table. The calls run in order:
 * bindData, then startPlayAnswer, whose playback end brings up the read-aloud prompt, then
 * startRecorder, whose result fills the part and the notebook entity. Two handlers, bound to the
 * thread that builds the view, step the UI with delayed message codes: timehandler runs prompts
 * and button panels, and handler runs the score display and the server posts. The ids, scores,
 * reference text and recording name taken from the last result are shared state that the request
 * builders and database writes read later.
 */
package com.branezo.oral.android.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Audio.Media;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.chivox.AIEngine;
import com.branezo.oral.android.R;
import com.branezo.oral.android.api.HttpClientSingleton;
import com.branezo.oral.android.activity.PartOneCheckpointOneActivity;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.audio.player.AudioPlayer.Callback4Play;
import com.branezo.oral.android.audio.recorder.IRecorder;
import com.branezo.oral.android.audio.recorder.IRecorder.OnRecordListener;
import com.branezo.oral.android.audio.recorder.SpeechRecorderImpl;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.CollectionInfoDaoImpl;
import com.branezo.oral.android.dao.CollectionInfoDaoMaster;
import com.branezo.oral.android.dao.CollectionInfoDaoMaster.DevOpenHelper;
import com.branezo.oral.android.dao.CollectionInfoDaoSession;
import com.branezo.oral.android.dao.PartDaoImpl;
import com.branezo.oral.android.entity.CollectionInfoEntity;
import com.branezo.oral.android.entity.PartEntity;
import com.branezo.oral.android.speak.data.IResult;
import com.branezo.oral.android.speak.data.ResultParser;
import com.branezo.oral.android.speak.data.SpeechResult;
import com.branezo.oral.android.utils.CountDownTimer;
import com.branezo.oral.android.utils.HtmlUtils;
import com.branezo.oral.android.utils.HttpUtils_2;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.android.utils.ThreadUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.makeramen.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The view inflates its own child layout. It handles clicks for the cancel button and the small
 * next button itself, while the next and collect buttons get inline listeners when the score panel
 * opens.
 */
@SuppressLint({ "ResourceAsColor", "NewApi" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class AnswerView extends RelativeLayout implements
		OnClickListener {
	private static final String TAG = AnswerView.class.getSimpleName();
	// Playback states kept in currentState. -1, set at start and by resetUIAndData, means no
	// playback, so pause and resume clicks are ignored.
	public static final int STATE_PLAYING = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_RESUME = 5;
	public static final int STATE_STOP = 6;
	private int currentState = -1;
	// Set when playback ends after stopPlayAnswer marked STATE_STOP. It is passed to playOver and,
	// while true, stops the next recording result from opening the score panel.
	private boolean forceStop = false;
	private AudioPlayer mAudioPlayer;
	private PlayAnswerListener mPlayAnswerOverListener;
	public LinearLayout answer_ly;
	public RelativeLayout button_layout;
	public TextView next_answers;
	public SharpnessAdapter sap;
	public TextView collection_button;
	ClipDrawable clipDrawable = null;
	// A single thread, so background jobs such as engine creation run one at a time in the order
	// they are queued.
	private ExecutorService workerThread = Executors.newFixedThreadPool(1);
	public RecorderListener mRecorderListener;
	private int screenWidth;
	// This class only ever assigns false here, so the readiness check in startRecorder depends on
	// recorderImpl alone.
	private boolean isRecorderComplete = false;
	private IRecorder recorderImpl;
	// Native engine handle. 0 means no engine, which is what the constructor checks before
	// creating one and what stopRecorder restores after deleting it.
	public long engineId = 0;
	public PartOneCheckpointOneActivity prats;
	public TextView answerEntitleNext;
	private RelativeLayout student_title;
	private TextView Tip_text;
	private TextView cancel_button;
	private PartDaoImpl partDao;
	private RoundedImageView student_fs;
	public RoundCornerProgressBar progressBar;
	private RelativeLayout student_fs_relative;
	private RelativeLayout student_fs_relativescore;
	private TextView score_one;
	private TextView score_two;
	private TextView score_three;
	private TextView score_zong;
	private TextView fs;
	private TextView follow_me;
	public ProgressWheel recording;
	private Context context;
	private TextView questionAndAnswer;
	private PartEntity part;
	private HttpUtils_2 httputils;
	private ThreadUtils threadutils;
	private TextView next_answerss;
	// Tap guards for the cancel button (one) and the small next button (two). At 0 the next tap
	// acts and sets the guard to 1, so repeated taps do nothing. The code that shows each button
	// sets its guard back to 0.
	private int Clickbuttonone = 0;
	private int Clickbuttontwo = 0;
	public int accuracy;
	public int integrity;
	public int fluency;
	private int prostatus = 1;
	public boolean xip = false;
	public int wavetime;
	public boolean isSuccess = false;
	// Recording time limit in ms, set by AudioInformation from the played clip's duration. It
	// stays 0 when the duration can't be read, and then no auto-stop timer runs.
	private long parttime;
	// Notebook entry built from the latest scoring result. It is written to the local
	// collectionInfo table only after the server answers code 1000.
	private CollectionInfoEntity coolection;
	private String url = "http://203.0.113.10:80/yasi/favorites/insertFavorite.do";
	// Text copies of the shown scores and ids from the last result, so that a request built later
	// sends what the learner saw.
	private String totalscore;
	private String score1;
	private String score2;
	private String score3;
	private String RefText;
	private String Partg;
	private String questionid;
	private String answerid;
	private String userrecording;
	// Total score truncated to int. timehandler message 10 reads it to pick the encouragement
	// text.
	private int scorez;
	// Wall-clock times of the teacher audio's start and stop, set to 0 before each playback.
	public long stopTime;
	public long startTime;
	class PartTimerCount extends CountDownTimer { // 录音超时后自动关闭麦克风

		public PartTimerCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (recorderImpl != null) {
				recorderImpl.stop();
			}
			progressBar.setProgress(0);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The bar fills as time runs out: max minus time remaining, plus 100. With a 16000 ms
			// limit and 12000 ms left it shows 4100.
			progressBar.setProgress(progressBar.getMax() - millisUntilFinished
					+ 100);
		}
	}

	// Each message code is one step of the card. 8 shows the listen prompt, 9 leads to 1, the
	// read-aloud prompt, 3 hides the prompt after scoring, and 10 shows praise. 5 shows the next
	// and collect buttons, 13 and 14 show saving notices with a cancel button, and 15 closes the
	// auto-save cancel window. 7 and 12 finish the answer.
	public Handler timehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The cast runs for every code. Only message 5 carries the notebook entity; the empty
			// messages carry null, which casts without error.
			CollectionInfoEntity obj = (CollectionInfoEntity) msg.obj;
			switch (msg.what) {
			// Score of 60 or more: show the buttons to move on or to save this answer. Both click
			// listeners are set again each time this message arrives.
			case 5:
				button_layout.setVisibility(View.VISIBLE);
				cancel_button.setVisibility(View.GONE);
				threadutils.technologicalpropertyValuesHolderNT(button_layout);
				recording.setVisibility(View.GONE);
				next_answers.setVisibility(View.VISIBLE);
				next_answers.setAlpha(10);
				collection_button.setVisibility(View.VISIBLE);
				collection_button.setAlpha(10);
				collection_button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The collect button stays disabled until cancel turns it back on, so one
						// tap queues one post.
						collection_button.setClickable(false);
						RequestParams params = new RequestParams();
						if (httputils != null) {
							params.add("typeid", SharedPreferenceUtil.getTOPID());
							params.add("userid",
									SharedPreferenceUtil.getUserId());
							params.add("questionid", questionid);
							params.add("answerid", answerid);
							params.add("status", "1");
							params.add("userrecording", userrecording);
							params.add("answerreference", RefText);
							params.add("totalscore", totalscore);
							params.add("score1", score1);
							params.add("score2", score2);
							params.add("score3", score3);
							params.add("part", Partg);
							Log.i(AnswerView.class.getSimpleName(), "anwertext"
									+ RefText);
						}
						// The "adding" notice with its cancel button comes after 1 s (message 13)
						// and the post after 4 s, which gives about 3 s to cancel. Cancel removes
						// the pending post.
						threadutils.technologicalpropertyValuesHolderT(button_layout);
						timehandler.sendEmptyMessageDelayed(13, 1000);
						Message message = handler.obtainMessage(1);
						// The code is overwritten to 2 before sending, so handler treats this as
						// the manual post.
						message.what = 2;
						message.obj = params;
						handler.sendMessageDelayed(message, 4000);
					}
				});
				next_answers.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						button_layout.setVisibility(View.GONE);
						// The card is cleared before the owner hears that this answer is done.
						restUI();
						if (mRecorderListener != null) {
							mRecorderListener.recordOver();
						}
					}
				});
				break;
			case 6:
				Animation translateInststout = new TranslateAnimation(-50, 0, 0,
						0);
				translateInststout.setDuration(500);
				translateInststout.setFillAfter(true);
				break;
			// Read-aloud prompt: show the avatar, the time bar and the answer area, and slide the
			// prompt in from 230 px to the left over 300 ms.
			case 1:
				follow_me.setVisibility(View.VISIBLE);
				follow_me.setText("请跟读");
				ImageUtils.studentImageSrc(student_fs);
				student_fs.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				student_fs_relative.setVisibility(View.VISIBLE);
				answer_ly.setVisibility(View.VISIBLE);
				threadutils
						.technologicalpropertyValuesHolderNT(answer_ly);
				ObjectAnimator anim1 = ObjectAnimator.ofFloat(follow_me,
						"translationX", -230f, 0f);
				AnimatorSet animSet = new AnimatorSet();
				animSet.play(anim1);
				animSet.setDuration(300);
				animSet.start();
				break;
			// After scoring, hide the prompt and the volume wheel and slide the prompt out to the
			// right.
			case 3:
				follow_me.setVisibility(View.GONE);
				recording.setVisibility(View.GONE);
				ObjectAnimator anim11 = ObjectAnimator.ofFloat(follow_me,
						"translationX", 0f, 230f);
				AnimatorSet animSet1 = new AnimatorSet();
				animSet1.play(anim11);
				animSet1.setDuration(300);
				animSet1.start();
				break;
			// Last step after a confirmed manual save, sent 2 s after server code 1000. It clears
			// the card and calls recordOver.
			case 7:
				Tip_text.setVisibility(View.GONE);
				button_layout.setVisibility(View.GONE);
				restUI();
				if (mRecorderListener != null) {
					mRecorderListener.recordOver();
				}
				break;
			// Sent 500 ms after bindData. It tells the learner to listen to the teacher's audio.
			case 8:
				ImageUtils.studentImageSrc(student_fs);
				follow_me.setVisibility(View.VISIBLE);
				follow_me.setText("注意听老师的发音~");
				ObjectAnimator anim2 = ObjectAnimator.ofFloat(follow_me,
						"translationX", -230f, 0f);
				AnimatorSet animSet2 = new AnimatorSet();
				animSet2.play(anim2);
				animSet2.setDuration(300);
				animSet2.start();
				break;
			// Sent when the teacher audio stops. It slides the prompt out, and 500 ms later
			// message 1 shows the read-aloud prompt.
			case 9:
				follow_me.setVisibility(View.GONE);
				ObjectAnimator anim3 = ObjectAnimator.ofFloat(follow_me,
						"translationX", 0f, 230f);
				AnimatorSet animSet3 = new AnimatorSet();
				animSet3.play(anim3);
				animSet3.setDuration(300);
				animSet3.start();
				timehandler.sendEmptyMessageDelayed(1, 500);
				break;
			// Praise tiers by scorez: 80 and up, 60 to 79, and under 60. For example, 79 falls in
			// the middle tier.
			case 10:
				follow_me.setVisibility(View.VISIBLE);
				if (scorez >= 80) {
					follow_me.setText("太牛了~");
				} else if (scorez >= 60 && scorez < 80) {
					follow_me.setText("再接再厉~");
				} else if (scorez < 60) {
					follow_me.setText("加油~~");
				}
				ObjectAnimator anim4 = ObjectAnimator.ofFloat(follow_me,
						"translationX", -230, 0);
				AnimatorSet animSet4 = new AnimatorSet();
				animSet4.play(anim4);
				animSet4.setDuration(300);
				animSet4.start();
				break;
			// Same slide-out and delayed read-aloud prompt as message 9.
			case 11:
				follow_me.setVisibility(View.GONE);
				ObjectAnimator anim11x = ObjectAnimator.ofFloat(follow_me,
						"translationX", 0f, 230f);
				AnimatorSet animSet11x = new AnimatorSet();
				animSet11x.play(anim11x);
				animSet11x.setDuration(300);
				animSet11x.start();
				timehandler.sendEmptyMessageDelayed(1, 500);
				break;
			// Ends the answer without resetting the card.
			case 12:
				button_layout.setVisibility(View.GONE);
				if (mRecorderListener != null) {
					mRecorderListener.recordOver();
				}
				break;
			// Notice after a collect tap. Clickbuttonone at 0 arms cancel, and it stays armed
			// until pressed, because this path never sends message 15.
			case 13:
				button_layout.setVisibility(View.GONE);
				Tip_text.setVisibility(View.VISIBLE);
				Tip_text.setText("正在为您加入到练习本");
				cancel_button.setVisibility(View.VISIBLE);
				Clickbuttonone = 0;
				threadutils.technologicalpropertyValuesHolderNT(Tip_text);
				threadutils
						.technologicalpropertyValuesHolderNT(cancel_button);
				break;
			// Auto-save notice for a score under 60, shown 1 s after the score. Message 15 disarms
			// cancel 2.5 s later, so cancel works from about 1 s to 3.5 s, while the post goes out
			// at 4 s.
			case 14:
				button_layout.setVisibility(View.GONE);
				Tip_text.setVisibility(View.VISIBLE);
				Clickbuttonone = 0;
				Tip_text.setText("要加油哦，正在自动加入练习本，稍后再好好练吧");
				cancel_button.setVisibility(View.VISIBLE);
				threadutils.technologicalpropertyValuesHolderNT(Tip_text);
				threadutils
						.technologicalpropertyValuesHolderNT(cancel_button);
				timehandler.sendEmptyMessageDelayed(15, 2500);
				break;
			case 15:
				Clickbuttonone = 1;
				break;
			}
		}
	};

	// Neither this constructor nor the next one sets context, sap or the helper objects, or starts
	// the speech engine. Code that uses them needs the four-argument constructor.
	public AnswerView(Context context, AttributeSet attrs,
			String partValue) {
		super(context, attrs);
		initInternalViewLayout(context, partValue);
	}

	public AnswerView(Context context, AttributeSet attrs, int defStyle,
			String partValue) {
		super(context, attrs, defStyle);
		initInternalViewLayout(context, partValue);
	}

	public PartDaoImpl getPartDao() {
		return partDao;
	}

	public void setPartDao(PartDaoImpl partDao) {
		this.partDao = partDao;
	}

	// Starts creating the speech engine on the worker thread, then builds the layout on the
	// calling thread. Until the engine callback sets recorderImpl, startRecorder only shows a
	// "please wait" toast.
	public AnswerView(Context context, String partValue,
			SharpnessAdapter sap, String answerNexts) {
		super(context);
		this.context = context;
		this.sap = sap;
		this.prats = new PartOneCheckpointOneActivity();
		httputils = new HttpUtils_2();
		threadutils = new ThreadUtils();
		runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				// Skips creating a second engine when a handle already exists.
				if (engineId == 0) {
					SpeechRecorderImpl.create(context,
							SharedPreferenceUtil.getUserId(),
							new SpeechRecorderImpl.Callback() {
								@Override
								public void onInitComplete(IRecorder recorder,
										long engine) {
									Log.i("录音:", "引擎已就绪!");
									recorderImpl = recorder;
									isRecorderComplete = false;
									engineId = engine;
									// Recordings from this engine are saved under the user's
									// record folder. onResult reads the last recording's path from
									// there.
									recorderImpl.setSaveDir(StorageUtils
											.getUserRecordPath(context));
								}

								@Override
								public void onInitFailure(int errorCode) {
									Log.i("录音:", "引擎初始化失败!" + errorCode);
									isRecorderComplete = false;
								}
							});
				}
			}
		});
		initInternalViewLayout(context, partValue);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initInternalViewLayout(Context context, String partValue) {
		// partValue must not be null. It is kept as the part label sent with notebook posts and
		// stored in entries.
		Partg = partValue.toString();
		// Inflating with this view as root attaches the child layout to it, so the lookups below
		// search inside it.
		inflate(context, R.layout.answer_view_child, this);
		double d = sap.CURRENT_SCREEN_WIDTH / sap.STANDARD_SCREEN_WIDTH;
		answerEntitleNext = (TextView) findViewById(R.id.content_img);
		student_title = (RelativeLayout) findViewById(R.id.student_title);
		button_layout = (RelativeLayout) findViewById(R.id.button_layout);
		Tip_text = (TextView) findViewById(R.id.Tip_text);
		// Starting look: only the "开始闯关" prompt and the avatar show. Notices, the score panel and
		// the volume wheel stay hidden until the flow reveals them.
		Tip_text.setVisibility(View.GONE);
		next_answerss = (TextView) findViewById(R.id.next_answerss);
		next_answerss.setVisibility(View.GONE);
		next_answerss.setOnClickListener(this);
		cancel_button = (TextView) findViewById(R.id.cancel_button);
		cancel_button.setVisibility(View.GONE);
		cancel_button.setOnClickListener(this);
		next_answers = (TextView) findViewById(R.id.next_answers);
		collection_button = (TextView) findViewById(R.id.collection_button);
		student_fs = (RoundedImageView) findViewById(R.id.student_fs);
		progressBar = (RoundCornerProgressBar) findViewById(R.id.progressBar);
		student_fs_relative = (RelativeLayout) findViewById(R.id.student_fs_relative);
		student_fs_relativescore = (RelativeLayout) findViewById(R.id.student_fs_relativescore);
		answer_ly = (LinearLayout) findViewById(R.id.answer_ly);
		answer_ly.setVisibility(View.GONE);
		student_fs_relativescore.setVisibility(View.GONE);
		score_zong = (TextView) findViewById(R.id.score_zong);
		score_one = (TextView) findViewById(R.id.score_one);
		score_two = (TextView) findViewById(R.id.score_two);
		score_three = (TextView) findViewById(R.id.score_three);
		fs = (TextView) findViewById(R.id.fs);
		recording = (ProgressWheel) findViewById(R.id.recording);
		recording.setVisibility(View.GONE);
		follow_me = (TextView) findViewById(R.id.follow_me);
		follow_me.setVisibility(View.VISIBLE);
		follow_me.setText("开始闯关");
		questionAndAnswer = (TextView) findViewById(R.id.questionAndAnswer);
		ImageUtils.studentImageSrc(student_fs);
	}

	// Clears the question text and hides the volume wheel and the button row.
	public void BackgroudAlpha(int alpha) {
		recording.setVisibility(View.GONE);
		questionAndAnswer.setText("");
		button_layout.setVisibility(View.GONE);
	}

	// Drawable alpha runs from 0 to 255. Both button backgrounds take the given value, then both
	// buttons are hidden.
	public void BackgroudAlphas(int alpha) {
		Drawable nexts = null;
		Drawable collections = null;
		nexts = next_answers.getBackground();
		collections = collection_button.getBackground();
		nexts.setAlpha(alpha);
		collections.setAlpha(alpha);
		next_answers.setVisibility(View.GONE);
		collection_button.setVisibility(View.GONE);
	}

	// Prepares the card for a new answer. A negative currentAnswerNumber skips the text-swap
	// animation. It queues the listen prompt and gets the shared player, which startPlayAnswer
	// needs, so call this first.
	public void bindData(PartEntity pt, String nextAnswer,
			int currentAnswerNumber, String qa, PartDaoImpl partDao,
			int screenWidth) {
		this.screenWidth = screenWidth;
		if (currentAnswerNumber >= 0) {
			answerEntitleNext.startAnimation(TAnimation(0, 0, 0, -25, nextAnswer));
		}
		questionAndAnswer.setText(qa);
		follow_me.setVisibility(View.GONE);
		timehandler.sendEmptyMessageDelayed(8, 500);
		part = pt;
		this.partDao = partDao;
		if (mAudioPlayer == null) {
			mAudioPlayer = AudioPlayer.getAudioPlayer(); // 创建音频播放器
		}
	}

	// Swaps the reference text to nextAnswer with the same slide animation as bindData.
	public void answerNo(String nextAnswer, int currentAnswerNumber, String qa,
			PartDaoImpl partDao) {
		answerEntitleNext.startAnimation(TAnimation(0, 0, 0, -25, nextAnswer));
	}

	public interface PlayAnswerListener {
		public void playOver(boolean isForceStop);

		public void playPause();

		public void playContinue();
	}

	// The playback callbacks call this listener without a null check, so register it before
	// startPlayAnswer.
	public void registerPlayOverListener(PlayAnswerListener l) {
		this.mPlayAnswerOverListener = l;
	}

	public void loopPlayBack() {
		if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
			mAudioPlayer.stop();
		}
	}

	// Toggles pause and resume by currentState. In the idle state (-1) or any other state the
	// click does nothing.
	private class AnswerOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (currentState == -1) {
				return;
			}
			if (currentState == STATE_PLAYING) {
				pausePlayAnswer();
			} else if (currentState == STATE_PAUSED) {
				continuePlayAnswer();
			}
		}
	}

	// 播放音频
	public void startPlayAnswer(String questionId, PartEntity pt) {
		stopTime = 0;
		startTime = 0;
		// Keeps playback on the shared player from overlapping. While audio plays the call does
		// nothing, and parttime keeps its old value.
		if (!mAudioPlayer.isPlaying()) { // 如果音频播放器没有在播放状态，才允许进行播放
			String path = StorageUtils.getPartExtractMp3Path(getContext(),
					questionId, pt.getAudiourl());
			mAudioPlayer.play(path, new PlayAnsweCallback4Play()); // 播放
			// parttime is taken from the same file, so the next recording's limit follows this
			// clip's length.
			AudioInformation(path);
		}
	}

	/**
	 * 获取音频文件的相关信息
	 *
	 */
	private void AudioInformation(String Audiourl) {
		MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
		File file = new File(Audiourl);
		Uri uri = Uri.fromFile(file);
		// Set to 0 first, so a failed read leaves 0, which turns off the auto-stop timer.
		parttime = 0;
		try {
			mediaMetadataRetriever.setDataSource(Audiourl);
			String title = mediaMetadataRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
			Log.d(TAG, "title:" + title);
			String album = mediaMetadataRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
			Log.d(TAG, "album:" + album);
			String mime = mediaMetadataRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
			Log.d(TAG, "mime:" + mime);
			String artist = mediaMetadataRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
			Log.d(TAG, "artist:" + artist);
			String duration = mediaMetadataRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			Log.d(TAG, "duration:" + duration);
			// A null or non-numeric duration makes Integer.valueOf throw NumberFormatException, a
			// RuntimeException caught below, and parttime stays 0.
			int durations = Integer.valueOf(duration);
			// Twice the clip length plus 3 s. For example, a 5000 ms clip gives (5000 + 3000) * 2
			// = 16000 ms.
			parttime = (durations + 3000) * 2;
			String bitrate = mediaMetadataRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
			Log.d(TAG, "bitrate:" + bitrate);
			String date = mediaMetadataRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
			Log.d(TAG, "date:" + date);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			// Release runs in finally whether or not the reads succeeded.
			try {
				mediaMetadataRetriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// One media-store row as read by queryMusics.
	private class Music {
		String TITLE;
		String ARTIST;
		String ALBUM;
		long DURATION;
		String DATA;// file path
		String DISPLAY_NAME;// file name with suffix
		int _ID;
		boolean isExist;
	}

	// Queries the media store for audio rows whose display name equals urlname and builds a Music
	// with isExist set for each row. The cursor is closed before returning.
	private ArrayList<Music> queryMusics(String urlname, String url) {
		ArrayList<Music> musiclistResult = new ArrayList<Music>();
		Music temp;
		ContentResolver cr = context.getContentResolver();
		Cursor musics = cr.query(
				Media.getContentUriForPath(urlname),
				new String[] { "_id", "title", "artist", "album", "duration",
						"_data", "_display_name", "mime_type" },
				"_display_name=?", new String[] { urlname }, null);
		Log.d("", "musics : " + musics.getCount());
		for (musics.moveToFirst(); !musics.isAfterLast(); musics
				.moveToNext()) {
			temp = new Music();
			String wholePath = musics.getString(musics
					.getColumnIndexOrThrow("_data"));
			if (wholePath.toLowerCase().indexOf(urlname) > 0) {
				temp._ID = musics.getInt(musics.getColumnIndex("_id"));
				temp.ALBUM = musics.getString(musics.getColumnIndex("album"));
				temp.ARTIST = musics.getString(musics.getColumnIndex("artist"));
				temp.DATA = musics.getString(musics.getColumnIndex("_data"));
				temp.DURATION = musics.getLong(musics.getColumnIndex("duration"));
				temp.TITLE = musics.getString(musics.getColumnIndex("title"));
				temp.DISPLAY_NAME = musics.getString(musics
						.getColumnIndex("_display_name"));

			}
			temp._ID = musics.getInt(musics.getColumnIndex("_id"));
			temp.ALBUM = musics.getString(musics.getColumnIndex("album"));
			temp.ARTIST = musics.getString(musics.getColumnIndex("artist"));
			temp.DATA = musics.getString(musics.getColumnIndex("_data"));
			temp.DURATION = musics.getLong(musics.getColumnIndex("duration"));
			temp.TITLE = musics.getString(musics.getColumnIndex("title"));
			temp.DISPLAY_NAME = musics.getString(musics
					.getColumnIndex("_display_name"));
			temp.isExist = true;
			musiclistResult.add(temp);
		}
		musics.close();

		return musiclistResult;
	}

	// 暂停音频播放
	private void pausePlayAnswer() {
		// Pauses only when the player is playing and the state agrees, so stray taps don't corrupt
		// currentState.
		if (mAudioPlayer.isPlaying() && currentState == STATE_PLAYING) {
			mAudioPlayer.pause();
			currentState = STATE_PAUSED;
		}
	}

	// 继续音频播放
	private void continuePlayAnswer() {
		if (!mAudioPlayer.isPlaying() && currentState == STATE_PAUSED) {
			mAudioPlayer.resume();
			currentState = STATE_PLAYING;
		}
	}

	// 停止音频播放
	public void stopPlayAnswer() {
		// Setting STATE_STOP before stopping lets the stop callback tell a forced stop from a
		// natural end.
		this.currentState = STATE_STOP;
		if (mAudioPlayer != null) { // 将音频播放器关闭
			mAudioPlayer.stop();
		}
	}

	// 停止播放后恢复常态
	private void resetUIAndData() {
		currentState = -1;
		forceStop = false;
	}

	private class PlayAnsweCallback4Play implements Callback4Play {
		@Override
		public void onStart() {
			currentState = STATE_PLAYING;
			startTime = System.currentTimeMillis();
		}

		@Override
		public void onProgress(float progress) {
			float sweepAngle = progress * 360;
		}

		/**
		 * A natural end returns to idle and clears forceStop. A stop after stopPlayAnswer sets
		 * forceStop instead, which keeps the score panel closed for the next recording.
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
			// Queues message 9, so the read-aloud prompt follows the audio.
			timehandler.sendEmptyMessageDelayed(9, 0);
		}

		@Override
		public void onPause() {
			currentState = STATE_PAUSED;

		}

		@Override
		public void onResume() {
			// Resuming reports STATE_RESUME, not STATE_PLAYING, so the click toggle ignores taps
			// until the next onStart or pause.
			currentState = STATE_RESUME;
			mPlayAnswerOverListener.playContinue();
		}
	}

	// recordStart fires when the engine starts recording. recordOver fires when the learner leaves
	// this answer through a next button, a cancel, or the end of a save flow.
	public interface RecorderListener {
		public void recordStart();

		public void recordOver();

		public void initError();
	}

	// Records and scores one repeat of part's answer. The view's context must be
	// PartOneCheckpointOneActivity (it is cast below), part's answer must not be empty, and
	// startPlayAnswer should have set parttime first.
	public void startRecorder(PartEntity part, PartEntity questionPart,
			final String partid, final String topid, final PartEntity pt,
			RecorderListener mRecorderListener) {
		this.mRecorderListener = mRecorderListener;
		final RecorderListener recorderListener = mRecorderListener;
		recording.setVisibility(View.VISIBLE);
		threadutils.technologicalpropertyValuesHolderNT(recording);
		// The bar's max and the timer's length both equal parttime, so the bar is full when the
		// timer finishes.
		progressBar.setMax(parttime); // 录音进度条时间的长度
		final PartTimerCount partTimer = new PartTimerCount(parttime, 100);
		PartOneCheckpointOneActivity partCheck = (PartOneCheckpointOneActivity) context;
		final Long times = System.currentTimeMillis();
		// The toast shows until the engine callback in the constructor has delivered a recorder.
		if (recorderImpl == null && !isRecorderComplete) {
			Toast.makeText(this.getContext(), "请稍后，评测引擎正在准备中", Toast.LENGTH_SHORT).show();
		} else {
			recorderImpl.setOnRecordListener(new OnRecordListener() {
				@Override
				public void onStart() {
					if (recorderListener != null) {
						recorderListener.recordStart();
					}
				}

				@Override
				public void onData(byte[] data, int size) {
				}

				@Override
				public void onVolume(float volume) {
			        // A negative volume clears the wheel. Otherwise the wheel shows 350 × volume,
			        // so 0.5 gives 175.
			        if (volume < 0){
		                recording.setProgress(0);
		            }else {
		                recording.setProgress((int)(350.0f * volume));
		            }
				}
				@Override
				@SuppressLint("ClickableViewAccessibility")
				public void onStop() {
					recording.setOnTouchListener(null);
				}

				@Override
				public void onError() {
				} 

				@Override
				public void onResult(IResult result) {
					 // The result has arrived, so the time limit no longer applies.
					 partTimer.cancel();
					// Scoring compares against the answer with its markup removed. markedSent is
					// the answer styled per word, turned into HTML for storage.
					ResultParser.Result parsedResult = ResultParser
							.detailsToStyleableText((SpeechResult) result,
									HtmlUtils.replaceAnswerToClear(part
											.getAnswer()));
					part.setRefText(Html
							.toHtml((Spanned) parsedResult.markedSent).toString());
					part.setScore(parsedResult.scoreAverage);
					wavetime = parsedResult.wavetime;
					accuracy = parsedResult.accuracy;
					integrity = parsedResult.integrity;
					fluency = parsedResult.fluency_overall;
					part.setAudioUrl(recorderImpl.getLastRecordPath());
					part.setPartid(partid);
					part.setTopicid(topid);
					RefText = Html.toHtml((Spanned) parsedResult.markedSent)
							.toString();
					questionid = questionPart.getId();
					answerid = part.getAnswerid();
					// Keeps only the file name, so "/x/y/rec.wav" gives "rec.wav". The server post
					// and the notebook record path both use this name.
					userrecording = recorderImpl.getLastRecordPath()
							.substring(
									recorderImpl.getLastRecordPath()
											.lastIndexOf("/") + 1);
					part.setLevel(pt.getLevel());
					// The id joins level, answer id and user id as strings: level "2", answer "15"
					// and user "7" give "2157". The notebook entry uses the same id, so
					// insertOrReplace keeps one entry per user and answer.
					part.setId(pt.getLevel() + part.getAnswerid()
							+ SharedPreferenceUtil.getUserId());
					final Long hehex = System.currentTimeMillis();
					part.setLongtime(wavetime);
					part.setQuestionid(questionPart.getId());
					part.setQuestiontext(questionPart.getQuestion());
					part.setLevelid(pt.getId());
					part.setQuestionurl(questionPart.getAudiourl());
					// Opens the collectionInfo database to check whether this user already has an
					// entry for the question.
					DevOpenHelper helper = new CollectionInfoDaoMaster.DevOpenHelper(
							context, "collectionInfo", null);
					SQLiteDatabase partdb = helper.getWritableDatabase();
					CollectionInfoDaoMaster daoMaster = new CollectionInfoDaoMaster(
							partdb);
					CollectionInfoDaoSession daoSession = daoMaster
							.newSession();
					CollectionInfoDaoImpl partDao = daoSession
							.getNoteDao();
					Cursor cursoritem = partdb
							.rawQuery(
									"select "
											+ " *"
											+ " "
											+ " from "
											+ partDao
											.getTablename()
											+ " where QUESTIONID = ? and USERID= ?",
									new String[] {
											questionPart.getId(),
											SharedPreferenceUtil
													.getUserId() });
					// The recording is copied with StorageUtils.copyFile only when no such entry
					// exists yet. An existing entry skips the copy.
					if (cursoritem.getCount() == 0) {
						StorageUtils.copyFile(
								recorderImpl.getLastRecordPath(),
								context);
					}
					cursoritem.close();
					partdb.close();
					coolection = new CollectionInfoEntity();
					coolection.setId(pt.getLevel() + part.getAnswerid()
							+ SharedPreferenceUtil.getUserId());
					coolection.setQuestionId(questionPart.getId());
					coolection.setQuestionText(questionPart
							.getQuestion());
					coolection.setAnswerId(answerid);
					coolection.setAnswerText(parsedResult.markedSent
							.toString());
					coolection.setAnswerWavPath(part.getAudiourl());
					coolection.setTopicId(topid);
					coolection.setScore(parsedResult.scoreAverage);
					coolection.setAccuracy(accuracy);
					coolection.setIntegrity(integrity);
					coolection.setFluency(fluency);
					coolection.setAnswerreftext(RefText);
					coolection.setPart(Partg);
					coolection.setLevel("1");
					coolection
							.setRecordPath(StorageUtils
									.getUserCollectionRecordPath(context)
									+ File.separator
									+ userrecording);
					coolection.setUserid(SharedPreferenceUtil
							.getUserId());
					// Saves the scored part through the hosting activity.
					partCheck.insertOrReplaceAnswer(part);
					timehandler.sendEmptyMessageDelayed(3, 0);
					
					// The score panel opens 10 ms later, but only when a listener was given and
					// playback was not forced to stop.
					if (recorderListener != null) {
						Message mMessage = handler.obtainMessage();
						mMessage.what = 1;
						mMessage.obj = part;
						if (!forceStop) {
							handler.sendMessageDelayed(mMessage, 10);
						}
					}
				}
			});
			// Trims one trailing newline, so "Hello\n" becomes "Hello" and other text is kept as
			// is. An empty answer makes substring(-1, 0) throw.
			String answer = part.getAnswer().substring(
					part.getAnswer().length() - 1, part.getAnswer().length());
			if (answer.equals("\n") || answer.toString() == "\n") {
				answer = part.getAnswer().substring(0,
						part.getAnswer().length() - 1);
			} else {
				answer = part.getAnswer();
			}
			// The engine gets an id made of "1" plus the answer id, and the answer without markup
			// as reference text.
			recorderImpl.setIdWithRefText("1" + part.getAnswerid(),
					HtmlUtils.replaceAnswerToClear(answer));
			recorderImpl.start();
			// With parttime 0 (duration unreadable) there is no time limit; recording ends when
			// the wheel is tapped.
			if (parttime > 0) {
				partTimer.start();
			}
			recording.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (recorderImpl != null) {
						recorderImpl.stop();
					}
				}
			});
		}
	}

	// Handles the score display (1), the manual post (2), the automatic post (4), finishing the
	// answer (5) and stopping the recorder (3).
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Sent with no delay, message 10 still runs only after this method returns, so it
				// sees the scorez set below.
				timehandler.sendEmptyMessageDelayed(10, 0);
				PartEntity pt = (PartEntity) msg.obj;
				student_fs.setVisibility(View.GONE);
				recording.setProgress(0);
				threadutils.technologicalpropertyValuesHolderT(recording);
				progressBar.setVisibility(View.GONE);
				student_fs_relative.setVisibility(View.GONE);
				student_fs_relativescore.setVisibility(View.VISIBLE);
				threadutils
						.technologicalpropertyValuesHolderNT(student_fs_relativescore);
				// Removes the paragraph wrapper that Html.toHtml added in onResult before showing
				// the styled sentence.
				answerEntitleNext.setText(Html.fromHtml(pt.getRefText()
						.replaceAll("<p dir=\"ltr\">", "")
						.replaceAll("</p>", "")));
				float score = pt.getScore();
				// Truncated, so 59.9 becomes 59.
				scorez = (int) score;
				score_zong.setText(Html.fromHtml(HtmlUtils.getResultScore("",
						scorez)));
				score_one.setText(Html.fromHtml(HtmlUtils.getResultScore(
						"完整度: ", integrity)));
				score_two.setText(Html.fromHtml(HtmlUtils.getResultScore(
						"准确度: ", accuracy)));
				score_three.setText(Html.fromHtml(HtmlUtils.getResultScore(
						"流利度: ", fluency)));
				totalscore = String.valueOf(scorez);
				score1 = String.valueOf(integrity);
				score2 = String.valueOf(accuracy);
				score3 = String.valueOf(fluency);
				// Compares the float score: under 60 saves automatically, anything else offers the
				// buttons.
				if (score < 60) {
					if (httputils != null) {
						RequestParams params = new RequestParams();
						params.add("typeid", SharedPreferenceUtil.getTOPID());
						params.add("userid", SharedPreferenceUtil.getUserId());
						params.add("questionid", questionid);
						params.add("answerid", answerid);
						params.add("status", "1");
						params.add("userrecording", userrecording);
						params.add("answerreference", RefText);
						params.add("totalscore", totalscore);
						params.add("score1", score1);
						params.add("score2", score2);
						params.add("score3", score3);
						params.add("part", Partg);
						Log.i(AnswerView.class.getSimpleName(), "anwertext"
								+ RefText);
						// The notice comes at 1 s and the post at 4 s. A cancel in between removes
						// the pending message 4.
						timehandler.sendEmptyMessageDelayed(14, 1000);
						Message cMessage = handler.obtainMessage();
						cMessage.what =4;
						cMessage.obj = params;
						handler.sendMessageDelayed(cMessage, 4000);
					}
				} else {
					Message cMessage = timehandler.obtainMessage();
					cMessage.what = 5;
					cMessage.obj = coolection;
					timehandler.sendMessageDelayed(cMessage, 0);
				}
				break;
			case 2:
				AsyncHttpClient clientManual=HttpClientSingleton.getHttpClient();  //直接提交数据到服务器
				clientManual.post(url,(RequestParams)msg.obj,new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject response) {
						try {
							if (response == null) {
								throw new Exception("No data found");
							}
							// "1000" means saved, "9002" means already saved, and any other code
							// means failure. A response without respCode throws a JSONException,
							// which is caught below and only logged.
							String status = response.getString("respCode");
							if (status.equals("1000")) {
								// The local notebook copy is written only after the server accepts
								// the entry.
								DevOpenHelper helper = new CollectionInfoDaoMaster.DevOpenHelper(context,"collectionInfo", null);
								SQLiteDatabase partdb = helper.getWritableDatabase();
								CollectionInfoDaoMaster daoMaster = new CollectionInfoDaoMaster(partdb);
								CollectionInfoDaoSession daoSession = daoMaster.newSession();
								CollectionInfoDaoImpl partDao = daoSession.getNoteDao();
								partDao.insertOrReplace(coolection);
								partdb.close();
								Clickbuttontwo = 0;
								Tip_text.setVisibility(View.VISIBLE);
								Tip_text.setText("已成功加入练习本，稍后再去【我的练习本】练习吧");
								cancel_button.setVisibility(View.GONE);
								threadutils
										.technologicalpropertyValuesHolderNT(Tip_text);
								// After 2 s, message 7 clears the card and calls recordOver, so a
								// manual save moves on by itself.
								timehandler.sendEmptyMessageDelayed(7, 2000);
							} else if (status.equals("9002")) {
								Tip_text.setVisibility(View.VISIBLE);
								Tip_text.setText("已收藏成功不可重复收藏");
								answer_ly.setVisibility(View.GONE);
								cancel_button.setVisibility(View.GONE);
								// After a duplicate, the learner leaves through the small next
								// button.
								next_answerss.setVisibility(View.VISIBLE);
								Clickbuttontwo = 0;
								threadutils.technologicalpropertyValuesHolderNT(next_answerss);
							} else {
								cancel_button.setVisibility(View.GONE);
								Tip_text.setVisibility(View.VISIBLE);
								Tip_text.setText("加入练习本失败了，下次再试试吧");
								Clickbuttontwo = 0;
								next_answerss.setVisibility(View.VISIBLE);
								threadutils.technologicalpropertyValuesHolderNT(Tip_text);
								threadutils.technologicalpropertyValuesHolderNT(next_answerss);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				break;
			// Same codes as the manual post, but after a success the card waits for a next tap
			// instead of moving on, and network failures show the failure notice.
			case 4:
				AsyncHttpClient clientAutomatic = HttpClientSingleton.getHttpClient();
				clientAutomatic.post(url, (RequestParams) msg.obj,new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject response) {
						try {
							if (response == null) {
								throw new Exception("No data found");
							}
							String status = response.getString("respCode");
							if (status.equals("1000")) {
								DevOpenHelper helper = new CollectionInfoDaoMaster.DevOpenHelper(
										context, "collectionInfo", null);
								SQLiteDatabase partdb = helper
										.getWritableDatabase();
								CollectionInfoDaoMaster daoMaster = new CollectionInfoDaoMaster(
										partdb);
								CollectionInfoDaoSession daoSession = daoMaster
										.newSession();
								CollectionInfoDaoImpl partDao = daoSession
										.getNoteDao();
								partDao.insertOrReplace(coolection);
								partdb.close();
								Tip_text.setVisibility(View.VISIBLE);
								cancel_button.setVisibility(View.GONE);
								next_answerss.setVisibility(View.VISIBLE);
								Clickbuttontwo = 0;
								Tip_text.setText("已成功加入练习本，稍后再去【我的练习本】练习吧");
								threadutils
										.technologicalpropertyValuesHolderNT(Tip_text);
								threadutils
										.technologicalpropertyValuesHolderNT(next_answerss);
							} else if (status.equals("9002")) {
								Tip_text.setVisibility(View.VISIBLE);
								Tip_text.setText("已收藏成功不可重复收藏");
								answer_ly.setVisibility(View.GONE);
								cancel_button.setVisibility(View.GONE);
								Clickbuttontwo = 0;
								next_answerss.setVisibility(View.VISIBLE);
								threadutils
										.technologicalpropertyValuesHolderNT(Tip_text);
								threadutils
										.technologicalpropertyValuesHolderNT(next_answerss);
							} else {
								cancel_button.setVisibility(View.GONE);
								Tip_text.setVisibility(View.VISIBLE);
								Tip_text.setText("加入练习本失败啦，劳驾检查下网络再试试吧");
								threadutils
										.technologicalpropertyValuesHolderNT(Tip_text);
								next_answerss.setVisibility(View.VISIBLE);
								threadutils
										.technologicalpropertyValuesHolderNT(next_answerss);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(Throwable e, String content) {
						showAutoCollectFailure();
					}

					@Override
					public void onFailure(Throwable e, JSONObject errorResponse) {
						showAutoCollectFailure();
					}
				});

				break;
			case 5:
				button_layout.setVisibility(View.GONE);
				if (mRecorderListener != null) {
					mRecorderListener.recordOver();
				}
				break;
			// Ends the current recording.
			case 3:
				recorderImpl.stop();
				break;
			}
		}
	};


	// Moves the view vertically from fromYDelta to toYDelta while fading it out (bool true) or in
	// (false). Both animations run together for 500 ms.
	@SuppressLint("NewApi")
	public void animAnimationSet(int fromXDelta, int toXDelta,
			int fromYDelta, int toYDelta, View img, boolean bool) {
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(img, "translationY",
				fromYDelta, toYDelta);
		ObjectAnimator anim2;
		if (bool == true) {
			anim2 = ObjectAnimator.ofFloat(img, "alpha", 1f, 0f);
		} else {
			anim2 = ObjectAnimator.ofFloat(img, "alpha", 0f, 1f);
		}
		AnimatorSet animSet = new AnimatorSet();
		animSet.play(anim1).with(anim2);
		animSet.setDuration(500);
		animSet.start();
	}

	// The 500 ms translate itself carries the listener that does the swap. At start the current
	// text slides up and fades out; at end the new text is set and slides back from below while
	// fading in. The distance is 300 px, or 100 px when screenWidth is 480, 320 or 240.
	public TranslateAnimation TAnimation(int fromXDelta, int toXDelta,
			int fromYDelta, int toYDelta, final String nextAnswer) {
		TranslateAnimation tr = new TranslateAnimation(fromXDelta, toXDelta,
				fromYDelta, toYDelta);
		tr.setDuration(500);
		tr.setFillAfter(false);
		tr.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (screenWidth != 480 && screenWidth != 320
						&& screenWidth != 240) {
					animAnimationSet(0, 0, 0, -300, answerEntitleNext, true);
				} else {
					animAnimationSet(0, 0, 0, -100, answerEntitleNext, true);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (screenWidth != 480 && screenWidth != 320
						&& screenWidth != 240) {
					answerEntitleNext.setText(Html.fromHtml(HtmlUtils
							.replaceAnswerToHtml(nextAnswer)));
					animAnimationSet(0, 0, 300, 0, answerEntitleNext, false);
				} else {
					answerEntitleNext.setText(Html.fromHtml(HtmlUtils
							.replaceAnswerToHtml(nextAnswer)));
					animAnimationSet(0, 0, 100, 0, answerEntitleNext, false);
				}

			}
		});
		return tr;
	}

	// Hides the notices, the score panel, the avatar and the prompt and zeroes both bars, getting
	// the card ready for the next answer.
	public void restUI() { 
		recording.setProgress(0);
		Tip_text.setVisibility(View.GONE);
		cancel_button.setVisibility(View.GONE);
		next_answerss.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		student_fs_relative.setVisibility(View.GONE);
		student_fs_relativescore.setVisibility(View.GONE);
		clipDrawable = new ClipDrawable(context.getResources().getDrawable(
				R.drawable.progress_bg2), Gravity.LEFT,
				ClipDrawable.HORIZONTAL);
		progressBar.setBackgroundColor(context.getResources().getColor(R.color.recuithom_text_color));
		progressBar.setProgress(0);
		prostatus = 1;
		follow_me.setVisibility(View.GONE);
		student_fs.setVisibility(View.GONE);
	}

	// Failure notice for the automatic post. Clickbuttontwo is reset so the next button works
	// once.
	private void showAutoCollectFailure() {
		cancel_button.setVisibility(View.GONE);
		Clickbuttontwo = 0;
		Tip_text.setVisibility(View.VISIBLE);
		Tip_text.setText("加入练习本失败啦，劳驾检查下网络再试试吧");
		threadutils.technologicalpropertyValuesHolderNT(Tip_text);
		next_answerss.setVisibility(View.VISIBLE);
		threadutils.technologicalpropertyValuesHolderNT(next_answerss);
	}

	// Empties both text areas and zeroes the time bar.
	public void clearUI() {
		answerEntitleNext.setText("");
		clipDrawable = new ClipDrawable(context.getResources().getDrawable(
				R.drawable.progress_bg2), Gravity.LEFT,
				ClipDrawable.HORIZONTAL);
		progressBar.setProgress(0);
		questionAndAnswer.setText("");
		prostatus = 1;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void animAnimationSetq(int fromXDelta, int toXDelta,
			int fromYDelta, int toYDelta, View img) {
		// Slides the view horizontally between the two X values over 1200 ms.
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(img, "translationX",
				fromXDelta, toXDelta);
		AnimatorSet animSet = new AnimatorSet();
		animSet.play(anim3);
		animSet.setDuration(1200);
		animSet.start();
	}

	// Queued jobs run one after another on the single worker thread.
	public void runOnWorkerThread(Runnable runnable) {
		workerThread.execute(runnable);
	}

	// Releases the recorder and the native engine. The engine is created only in the four-argument
	// constructor, so after this call startRecorder only shows the waiting toast.
	public void stopRecorder() {
		if (recorderImpl != null) {
			if (recorderImpl.isRecording()) {
				recorderImpl.stop();
			}
			recorderImpl = null;
		}
		if (engineId != 0) {
			AIEngine.aiengine_delete(engineId);
			engineId = 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_button:
			// Acts only while cancel is armed. Removing messages 2, 4 and 1 drops any pending post
			// and score panel. After 800 ms message 5 brings back the next and collect buttons,
			// and collect is enabled again.
			if (Clickbuttonone == 0) {
				Clickbuttonone = 1;
				handler.removeMessages(2);
				handler.removeMessages(4);
				handler.removeMessages(1);
				threadutils.technologicalpropertyValuesHolderT(Tip_text);
				threadutils
						.technologicalpropertyValuesHolderT(cancel_button);
				Message cMessage = timehandler.obtainMessage();
				cMessage.what = 5;
				cMessage.obj = coolection;
				timehandler.sendMessageDelayed(cMessage, 800);
				collection_button.setClickable(true);
			}
			break;
		case R.id.next_answerss:
			// The first tap clears the card and calls recordOver; later taps are ignored until a
			// notice shows this button again.
			if (Clickbuttontwo == 0) {
				Clickbuttontwo = 1;
				threadutils.technologicalpropertyValuesHolderT(Tip_text);
				answer_ly.setVisibility(View.GONE);
				next_answerss.setVisibility(View.GONE);
				button_layout.setVisibility(View.GONE);
				restUI();
				if (mRecorderListener != null) {
					mRecorderListener.recordOver();
				}
			}
			break;
		}
	}

}

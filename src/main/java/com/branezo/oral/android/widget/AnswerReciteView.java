/*
 * Shows an answer panel inflated from a child layout, with an English title, a Chinese title, a
 * hint, a group `cz` and a loop-playback icon, and tracks the answer audio's playback state.
 * `bindData` fills the English title from HTML and clears the Chinese one; tapping the hint hides
 * `cz` and swaps both titles for their second versions. `currentState` moves between idle (-1),
 * `STATE_PLAYING`, `STATE_PAUSED` and `STATE_STOP` through the pause, continue and stop methods.
 * `resetUIAndData` returns it to idle.
 */
package com.branezo.oral.android.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.audio.recorder.IRecorder;
import com.branezo.oral.android.entity.PartEntity;

/**
 * 听力专项点播答案朗读
 */
public final class AnswerReciteView extends RelativeLayout {

	private TextView mAnswerEnTitle, over, hint;
	private TextView mAnswerChTitle;
	private LinearLayout cz;
	private ImageView mLoopPlayback;
	private AudioPlayer mAudioPlayer;

	/**
	 * Holds -1 while no playback session is active, otherwise one of the `STATE_*` constants
	 * below.
	 */
	private int currentState = -1;

	public static final int STATE_PLAYING = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_RESUME = 5;
	public static final int STATE_STOP = 6;

	public AnswerReciteView(Context context) {
		super(context);
		initInternalViewLayout(context);
	}

	public AnswerReciteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initInternalViewLayout(context);
	}

	public AnswerReciteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initInternalViewLayout(context);
	}

	/**
	 * 
	 * @Description 录音监听器
	 * 
	 */
	public static interface RecorderReciteListener {
		void recordStart();

		void recordOver();

		void initError();
	}

	/**
	 * 
	 * @Description 播放答案监听器
	 * 
	 */
	public static interface PlayAnswerReciteListener {
		void playOver(boolean forceStop);

		void playPause();

		void playContinue();
	}

	private void initInternalViewLayout(Context context) {
		// The children must be inflated into this view before any `findViewById` call, or every
		// lookup returns null.
		inflate(context, R.layout.answer_recite_view_child, this);
		mAnswerEnTitle = (TextView) findViewById(R.id.textview_floatingview_answer_entitle);
		hint = (TextView) findViewById(R.id.hint);
		over = (TextView) findViewById(R.id.wc);
		cz = (LinearLayout) findViewById(R.id.cz);
		mAnswerChTitle = (TextView) findViewById(R.id.textview_floatingview_answer_chtitle);
		mLoopPlayback = (ImageView) findViewById(R.id.imageview_floatingview_answer_icon);
		mLoopPlayback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loopPlayBack();

			}
		});

	}

	public void bindData(PartEntity part) {

		// `Html.fromHtml` turns the field's markup into styled text. The `part` argument is not
		// read; the text comes from fields of this view.
		mAnswerEnTitle.setText(Html.fromHtml(newEntitles));
		mAnswerChTitle.setText("");
		// The listener reads `newEntitles2` and `chtitle` at click time, so changes to them made
		// after `bindData` still show on the next tap.
		hint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hiding `cz` on reveal means the hint area disappears once the full answer and
				// translation are shown.
				cz.setVisibility(GONE);

				mAnswerEnTitle.setText(Html.fromHtml(newEntitles2));

				mAnswerChTitle.setText(chtitle);
			}
		});
	}

	private static IRecorder mIRecorder;

	/**
	 * @Description 录音监听器、播放答案监听器
	 */
	private RecorderReciteListener mRecorderListener;
	private PlayAnswerReciteListener mPlayAnswerOverListener;

	/**
	 * Set true only by `stopPlayAnswer` and cleared by `resetUIAndData`. It is volatile so a write
	 * from one thread is seen by reads on another.
	 */
	private volatile boolean forceStop = false;

	public void registerPlayOverListener(PlayAnswerReciteListener playAnswerListener) {

		mPlayAnswerOverListener = playAnswerListener;
	}

	/**
	 * 播放器点击事件监听器
	 * 
	 */
	private class AnswerOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Dispatch on state: idle taps are ignored, `PLAYING` pauses, `PAUSED` resumes, and
			// `STOP` or `RESUME` fall through doing nothing.
			if (currentState == -1) {
				return;
			} else if (currentState == STATE_PLAYING) {
				pausePlayAnswer();
			} else if (currentState == STATE_PAUSED) {
				continuePlayAnswer();
			}

		}
	}

	private String newEntitles = "";

	private String chtitle;

	public void loopPlayBack() {
		// Stops without touching `currentState` or `forceStop`, unlike `stopPlayAnswer`.
		if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
			mAudioPlayer.stop();
		}
	}

	/**
	 * 开始播放录音
	 * 
	 */
	public void startPlayAnswer() {
		mAudioPlayer.isPlaying();
	}

	private String newEntitles2 = "";

	/**
	 * 暂停播放录音
	 * 
	 */
	private void pausePlayAnswer() {
		// Both conditions must hold, so the player must report playing and the view must be in
		// `PLAYING`; otherwise state stays unchanged.
		if (mAudioPlayer.isPlaying()) {
			if (currentState == STATE_PLAYING) {
				mAudioPlayer.pause();
				currentState = STATE_PAUSED;
			}
		}

	}

	/**
	 * 继续播放录音
	 * 
	 */
	private void continuePlayAnswer() {
		// Mirror of pause: resumes only when the player is not playing and the view is `PAUSED`.
		if (!mAudioPlayer.isPlaying()) {
			if (currentState == STATE_PAUSED) {
				mAudioPlayer.resume();
				currentState = STATE_PLAYING;
			}
		}
	}

	/**
	 * 播放停止
	 * 
	 * @return
	 */
	public boolean stopPlayAnswer() {
		boolean result = true;

		// Returns true only when a player exists, reports playing, and the state is `PLAYING`; a
		// view in `STATE_PAUSED` fails the last check, so it returns false and nothing changes.
		if (mAudioPlayer != null && mAudioPlayer.isPlaying() && currentState == STATE_PLAYING) {
			forceStop = true;
			mAudioPlayer.stop();
			currentState = STATE_STOP;
			Log.e("wjg", "stopPlayAnswer---true");
		} else {
			Log.e("wjg", "stopPlayAnswer---false");
			result = false;
		}
		return result;
	}

	/**
	 * 恢复状态
	 * 
	 */
	private void resetUIAndData() {
		// Back to idle and clears the stop flag, so the next session starts with no forced stop
		// recorded.
		currentState = -1;
		forceStop = false;

	}
}

/*
 * Plays the audio for one question of a bound `PartEntity` through the player returned by
 * `AudioPlayer.getAudioPlayer()`, and forwards player events to a registered listener. `bindData`
 * must run before `startPlayQuestion`, which reads `part`. Each start installs a
 * `QuestionCallback4Play` that updates `currentState` and calls the listener's pause, continue and
 * over methods. `stopPlayQuestion` sets `forceStop` so that `playOver` can report a stop made
 * through this view.
 */
package com.branezo.oral.android.widget;

import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.entity.PartEntity;
import com.branezo.oral.android.utils.StorageUtils;

/**
 * 听力专项点播三大题
 * 
 * 
 */
public final class CheckpointThreeQuestionView extends RelativeLayout {
	
	private int currentQuestionNumber;
	private Context context;
	private PartEntity part;
	
	private AudioPlayer mAudioPlayer;

	private int currentState = -1;

	public static final int STATE_PLAYING = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_RESUME = 5;
	public static final int STATE_STOP = 6;

	public CheckpointThreeQuestionView(Context context) {
		super(context);
		
		this.context = context;
		// The field is still null during construction, so this always fetches the player, as the
		// other constructors do.
		if (mAudioPlayer == null) {
			mAudioPlayer = AudioPlayer.getAudioPlayer();
		}
	}

	public CheckpointThreeQuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mAudioPlayer = AudioPlayer.getAudioPlayer();
	}

	public CheckpointThreeQuestionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		mAudioPlayer = AudioPlayer.getAudioPlayer();
	}

	/**
	 * 
	 * @Description 播放题目监听器
	 * 
	 */
	public static interface PlayQuestionOverListener {
		void playOver(boolean isForceStop);

		void playPause();

		void playContinue();
	}

	public void bindData(PartEntity part) {
		this.part = part;
	}
	private PlayQuestionOverListener mPlayQuestionOverListener;

	/**
	 * True after `stopPlayQuestion`, false after each `startPlayQuestion`. `onStop` passes it to
	 * `playOver` so the listener can tell a stop made here from any other stop.
	 */
	private volatile boolean forceStop;

	public void registerPlayOverListener(PlayQuestionOverListener playQuestionOverListener) {
		mPlayQuestionOverListener = playQuestionOverListener;
	}

	/**
	 * 播放器播放监听器
	 * 
	 */
	private class QuestionCallback4Play implements AudioPlayer.Callback4Play {

		@Override
		public void onStart() {
			currentState = STATE_PLAYING;
		}

		@Override
		public void onProgress(float progress) {
			float angle = 360 * progress;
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
			// Sets `STATE_RESUME` rather than `STATE_PLAYING`.
			currentState = STATE_RESUME;
			if (mPlayQuestionOverListener != null) {
				mPlayQuestionOverListener.playContinue();
			}

		}

		@Override
		public void onStop() {
			Log.e("wjg", "QuestionCallback4Play---------onStop");
			// Resets to idle whenever the player reports a stop, replacing the `STATE_STOP` that
			// `stopPlayQuestion` writes if this callback arrives after it.
			currentState = -1;
			if (mPlayQuestionOverListener != null) {
				mPlayQuestionOverListener.playOver(forceStop);
			}
		}

	}

	/**
	 * 开始播放题目音频
	 * 
	 */
	public void startPlayQuestion(int currentQuestionNumber) {
		// Starts only when nothing is playing; otherwise the call has no effect. The question is
		// taken from the first entry of the part's parts list, indexed from 0, so 2 selects the
		// third question; an index outside the list throws `IndexOutOfBoundsException`. The
		// parameter is used for lookup only; the field of the same name is not updated.
		if (!mAudioPlayer.isPlaying()) {
			List<PartEntity> questionlist = part.getPartsList().get(0).getQuestionlist();
			PartEntity partEntity = questionlist.get(currentQuestionNumber);
			// The local file path is built from the part id and the question's audio URL.
			String path = StorageUtils.getPartExtractMp3Path(context, part.getId(), partEntity.getAudiourl());
			
			mAudioPlayer.play(path, new QuestionCallback4Play());

			// Clearing `forceStop` for the new session means a later `onStop` reports false unless
			// `stopPlayQuestion` runs in between.
			currentState = STATE_PLAYING;
			forceStop = false;

		}
	}

	/**
	 * 播放停止
	 * 
	 * @return
	 */
	public boolean stopPlayQuestion() {
		boolean result = true;

		// No state check here, unlike the answer view; it returns false whenever the player is
		// missing or not playing.
		if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
			forceStop = true;
			mAudioPlayer.stop();
			currentState = STATE_STOP;
		} else {
			result = false;
		}
		return result;
	}
	
}

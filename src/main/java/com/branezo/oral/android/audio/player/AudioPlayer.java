/*
 * Plays one audio file at a time through a single shared MediaPlayer and reports start, pause,
 * resume, progress and stop to a Callback4Play. mCurrentState holds what the player has actually
 * reached, and mTargetState holds what the caller last asked for. When preparation finishes,
 * mPreparedListener applies the target, so a pause() or stop() made before then is not lost.
 * Completion and errors both funnel into stop(), and while playing a background HandlerThread
 * posts a progress tick every 100 ms until pause, stop or release removes it.
 */
package com.branezo.oral.android.audio.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 音频播放器
 * 
 * 支持播放进度监听
 *
 */
public class AudioPlayer {

	/**
	 * The numeric order matters: checks like mCurrentState >= STATE_PREPARED accept PREPARED
	 * through RELEASE, while ERROR, IDLE and PREPARING fall below it.
	 */
	public static final int STATE_ERROR = -1;
	public static final int STATE_IDLE = 0;
	public static final int STATE_PREPARING = 1;
	public static final int STATE_PREPARED = 2;
	public static final int STATE_PLAYING = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_RESUME = 5;
	public static final int STATE_COMPLETE = 6;
	public static final int STATE_STOP = 7;
	public static final int STATE_RELEASE = 8;

	public static AudioPlayer mAudioPlayer;

	protected final String LOG_TAG = this.getClass().getSimpleName();
	protected final boolean LOG = true;

	private volatile int mCurrentState;
	private volatile int mTargetState;

	private volatile MediaPlayer mMediaPlayer;
	private volatile Callback4Play mCallback4Play;

	private volatile HandlerThread mHandlerThread;
	private volatile MyHandler mHandler;

	private volatile int mDuration = -1;

	public interface Callback4Play {
		public void onStart();

		public void onPause();

		public void onResume();

		public void onProgress(float progress);

		public void onStop();
	}

	private final OnPreparedListener mPreparedListener = new OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			mCurrentState = STATE_PREPARED;
			// Example: play() sets the target to PLAYING, so start() runs here; if pause() was
			// called while still preparing, the target is PAUSED and pause() runs instead.
			switch (mTargetState) {
			case STATE_IDLE:
				reset();
				break;
			case STATE_PLAYING:
				start();
				break;
			case STATE_PAUSED:
				pause();
				break;
			case STATE_RESUME:
				resume();
				break;
			case STATE_STOP:
				stop();
				break;
			case STATE_RELEASE:
				release();
				break;
			default:
				break;
			}
		}
	};

	private final OnCompletionListener mCompletionListener = new OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mCurrentState = STATE_COMPLETE;
			stop();
		}
	};

	private final OnErrorListener mErrorListener = new OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			mCurrentState = STATE_ERROR;
			stop();
			// Returning true marks the error as handled, so MediaPlayer does not go on to call the
			// completion listener.
			return true;
		}
	};

	private AudioPlayer() {
	}

	/**
	 * 获取唯一实例对象
	 */
	public static AudioPlayer getAudioPlayer() {
		if (mAudioPlayer == null) {
			mAudioPlayer = new AudioPlayer();
		}

		return mAudioPlayer;
	}

	/**
	 * 播放器是否处于播放中
	 * 
	 * @return		true表示在播放中,false表示没有播放
	 */
	public boolean isPlaying() {
		return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
	}

	/**
	 * 播放音频
	 *
	 * @param path      文件路径
	 * @param callback  回调
	 */
	public void play(String path, Callback4Play callback) {
		// reset() runs while mCallback4Play still holds the previous callback, so the old listener
		// hears about the stop before the new one replaces it.
		reset();

		mCallback4Play = callback;
		mTargetState = STATE_PLAYING;

		try {

			if (mMediaPlayer == null) {
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.setOnPreparedListener(mPreparedListener);
				mMediaPlayer.setOnCompletionListener(mCompletionListener);
				mMediaPlayer.setOnErrorListener(mErrorListener);
				mMediaPlayer.setScreenOnWhilePlaying(true);
			}

			File audioFile = new File(path);
			FileInputStream fisAudio = new FileInputStream(audioFile);
			try {
				mMediaPlayer.setDataSource(fisAudio.getFD());
			} finally {
				fisAudio.close();
			}

			mCurrentState = STATE_PREPARING;
			mMediaPlayer.prepare();

		} catch (Exception exception) {
			// Setting ERROR here lets the following error listener's stop() call pass its state
			// check.
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			mErrorListener.onError(mMediaPlayer, 1, 0);
		}
	}

	/**
	 * Plays a bundled asset: the descriptor's start offset and length select that asset's bytes
	 * within the package file, and playback starts right after prepare without touching
	 * mCurrentState, mTargetState or the callback, so no progress ticks or callbacks come from
	 * this path.
	 */
	public void play(Context context, String filename) {
		AssetManager assetManager = context.getAssets();
		try {
			if(mMediaPlayer == null) {
				mMediaPlayer = new MediaPlayer();
			}else{
				mMediaPlayer.reset();
			}

			AssetFileDescriptor fileDescriptor =  assetManager.openFd(filename);;

			try {
				mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),fileDescriptor.getLength());
			} finally {
				fileDescriptor.close();
			}
			mMediaPlayer.prepare();
			mMediaPlayer.start();

		} catch (IOException e) {
			mErrorListener.onError(mMediaPlayer, 1, 0);
		}

	}

	/**
	 * 暂停播放
	 */
	public void pause() {
		// Acts only once prepared and not already paused; otherwise only the target is recorded
		// below, so mPreparedListener can apply it later.
		if (mCurrentState >= STATE_PREPARED && mCurrentState != STATE_PAUSED) {
			if (mMediaPlayer != null) {
				try {
					mMediaPlayer.pause();
					mCurrentState = STATE_PAUSED;
					stopPostProgress();

					if (mCallback4Play != null) {
						mCallback4Play.onPause();
					}
				} catch (IllegalStateException exception) {
					exception.printStackTrace();
				}
			}
		}

		mTargetState = STATE_PAUSED;
	}

	public int getCurrentAudioPlayerState() {
		return mTargetState;
	}

	/**
	 * 恢复播放
	 */
	public void resume() {
		if (mCurrentState >= STATE_PREPARED && mCurrentState != STATE_RESUME) {

			if (mMediaPlayer != null) {
				try {
					mMediaPlayer.start();
					mCurrentState = STATE_RESUME;

					if (mCallback4Play != null) {
						mCallback4Play.onResume();
					}
					startPostProgress();
				} catch (IllegalStateException exception) {
					exception.printStackTrace();
				}
			}
		}

		mTargetState = STATE_RESUME;
	}

	/**
	 * 开始播放
	 */
	private void start() {
		if (mCurrentState >= STATE_PREPARED && mCurrentState != STATE_PLAYING) {
			if (mMediaPlayer != null) {
				try {

					// 播放进度太靠后时从零开始播放
					if ((mMediaPlayer.getCurrentPosition() + 1500) >= mMediaPlayer
							.getDuration()) {
						// Example: with a 10000 ms file, position 8600 gives 10100 >= 10000, so it
						// seeks to 0; position 8000 gives 9500 and playback continues from there.
						mMediaPlayer.seekTo(0);
					}

					mMediaPlayer.start();
					mCurrentState = STATE_PLAYING;

					if (mCallback4Play != null) {
						mCallback4Play.onStart();
					}
					startPostProgress();
				} catch (IllegalStateException exception) {
				}
			}
		}
		mTargetState = STATE_PLAYING;
	}

	/**
	 * 停止播放
	 */
	public boolean stop() {

		if (mCurrentState == STATE_ERROR || mCurrentState >= STATE_PREPARED) {
			if (mCurrentState != STATE_STOP) {
				if(mMediaPlayer != null) {
					try {
						mMediaPlayer.stop();
						mCurrentState = STATE_STOP;
						stopPostProgress();

						if (mCallback4Play != null) {
							mCallback4Play.onStop();
						}
					} catch (IllegalStateException exception) {

					}
				}
			}
		}
		mTargetState = STATE_STOP;

		// True only when the player ended in STATE_STOP, either now or from an earlier stop;
		// reset() relies on this to decide whether to send onStop itself.
		return mCurrentState == STATE_STOP;
	}

	private void reset() {
		boolean ok = stop();
		if (!ok && mCallback4Play != null) {
			mCallback4Play.onStop();
		}

		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
		}

		mDuration = -1;
		mTargetState = STATE_IDLE;
		mCurrentState = STATE_IDLE;
	}

	public void release() {
		// After reset(), the MediaPlayer is freed and nulled, so the next play() builds a new one,
		// and the progress thread is quit, so the next startPostProgress() creates another.
		reset();

		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mTargetState = STATE_RELEASE;
		mCurrentState = STATE_RELEASE;

		if (mHandlerThread != null) {
			mHandlerThread.quit();
			mHandlerThread = null;
			mHandler = null;
		}
	}

	private int getDuration() {
		if (mDuration <= 0 && mMediaPlayer != null) {
			mDuration = mMediaPlayer.getDuration();
		}

		return mDuration;
	}

	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {
		public void start() {
			// Checking stopped keeps the first tick from onLooperPrepared from starting after
			// stopPostProgress() has already run.
			if (!stopped) {
				sendEmptyMessage(0);
			}
		}

		public void stop() {
			removeMessages(0);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				MediaPlayer player = mMediaPlayer;
				Callback4Play callback = mCallback4Play;
				if (player != null && callback != null) {
					try {
						float progress = player.getCurrentPosition() * 1.0f
								/ getDuration();

						callback.onProgress(progress);
						sendEmptyMessageDelayed(0, 100);
					} catch (IllegalStateException exception) {
					}
				}
				break;
			default:
				break;
			}
		}
	}

	private volatile boolean stopped = false;

	private void startPostProgress() {
		stopped = false;

		// The thread is created when none exists; on that run mHandler is still null, so
		// onLooperPrepared posts the first tick.
		if (mHandlerThread == null) {
			mHandlerThread = new HandlerThread("HandlerThread"
					+ getClass().getName()) {
				@Override
				protected void onLooperPrepared() {
					mHandler = new MyHandler();
					mHandler.start();
				}
			};
			mHandlerThread.start();
		}

		if (mHandler != null) {
			mHandler.start();
		}
	}

	private void stopPostProgress() {
		stopped = true;

		if (mHandler != null) {
			mHandler.stop();
		}
	}
}

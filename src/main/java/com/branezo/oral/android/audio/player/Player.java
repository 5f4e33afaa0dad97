/*
 * Implements IPlayer on top of the shared AudioPlayer singleton, keeping its own playing and
 * paused flags and passing AudioPlayer's callbacks on to an OnPlayListener. When the Player is
 * constructed on a thread with a Looper, listener events are posted to that thread. Otherwise they
 * run on whichever thread raised them, which for progress is the AudioPlayer's background thread.
 * Because the AudioPlayer is shared, playing through one Player stops whatever another Player
 * started.
 */
package com.branezo.oral.android.audio.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AndroidRuntimeException;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class Player implements IPlayer {

	private static final int MSG_START = 0;
	private static final int MSG_PROGRESS = 1;
	private static final int MSG_PAUSE = 2;
	private static final int MSG_RESUME = 3;
	private static final int MSG_STOP = 4;

	/**
	 * These flags follow only the calls made through this Player plus the stop callback, not the
	 * AudioPlayer's own state.
	 */
	private final AtomicBoolean playing = new AtomicBoolean(false);
	private final AtomicBoolean pausing = new AtomicBoolean(false);

	private AudioPlayer mPlayer;

	private volatile String mPath;
	private Handler mHandler;
	private volatile OnPlayListener mOnPlayListener;
	/**
	 * Each message carries the listener read at send time, so events already queued still reach
	 * the old listener after setOnPlayListener replaces it.
	 */
	private AudioPlayer.Callback4Play callback = new AudioPlayer.Callback4Play() {
		@Override
		public void onStart() {
			if (mOnPlayListener != null) {
				if (mHandler != null) {
					mHandler.obtainMessage(MSG_START, mOnPlayListener)
							.sendToTarget();
				} else {
					mOnPlayListener.onStart();
				}
			}
		}

		@Override
		public void onProgress(float progress) {
			if (mOnPlayListener != null) {
				if (mHandler != null) {
					mHandler.obtainMessage(
							MSG_PROGRESS,
							new Object[] { mOnPlayListener,
									Float.valueOf(progress) }).sendToTarget();
				} else {
					mOnPlayListener.onProgress(progress);
				}
			}
		}

		@Override
		public void onPause() {
			if (mOnPlayListener != null) {
				if (mHandler != null) {
					mHandler.obtainMessage(MSG_PAUSE, mOnPlayListener)
							.sendToTarget();
				} else {
					mOnPlayListener.onPause();
				}
			}
		}

		@Override
		public void onResume() {
			if (mOnPlayListener != null) {
				if (mHandler != null) {
					mHandler.obtainMessage(MSG_RESUME, mOnPlayListener)
							.sendToTarget();
				} else {
					mOnPlayListener.onResume();
				}
			}
		}

		@Override
		public void onStop() {
			// A stop reported by AudioPlayer, from completion, an error or a new play(), clears
			// this Player's flags through stop() while it still counts as playing.
			if (isPlaying()) {
				stop();
			}

			if (mOnPlayListener != null) {
				if (mHandler != null) {
					mHandler.obtainMessage(MSG_STOP, mOnPlayListener)
							.sendToTarget();
				} else {
					mOnPlayListener.onStop();
				}
			}
		}
	};

	public Player() {
		mPlayer = AudioPlayer.getAudioPlayer();

		if (Looper.myLooper() != null) {
			// Bound to the constructing thread's looper, so listener calls happen on that thread.
			mHandler = new MyHandler(Looper.myLooper());
		}
	}

	@Override
	public void play(String path) {

		// Null, blank or missing paths throw AndroidRuntimeException before any flag changes.
		if (path == null || path.trim().length() == 0) {
			throw new AndroidRuntimeException("文件路径不能为空:path：" + path);
		}

		File file = new File(path);
		if (!file.exists()) {
			throw new AndroidRuntimeException("文件不存在:path：" + path);
		}

		pausing.set(false);
		playing.set(true);
		mPath = path;
		mPlayer.play(mPath, callback);
	}

	@Override
	public void pause() {
		pausing.set(true);
		mPlayer.pause();
		playing.set(false);
	}

	@Override
	public void resume() {
		mPlayer.resume();
		pausing.set(false);
		playing.set(true);
	}

	@Override
	public void stop() {
		mPlayer.stop();
		pausing.set(false);
		playing.set(false);
	}

	@Override
	public boolean isPlaying() {
		return playing.get();
	}

	@Override
	public boolean isPaused() {
		return pausing.get();
	}

	@Override
	public void release() {
		stop();
		// This frees the AudioPlayer shared by every Player; with mPlayer null afterwards, any
		// later call on this Player that uses it throws NullPointerException.
		mPlayer.release();
		mPlayer = null;
	}

	@Override
	protected void finalize() throws Throwable {
		// The AudioPlayer is shared by every Player, so it is released only through release().
		super.finalize();
	}

	@Override
	public void setOnPlayListener(OnPlayListener l) {
		mOnPlayListener = l;
	}

	/**
	 * Static, so it holds no reference to the Player; the listener to call travels in msg.obj, and
	 * progress packs the listener and a Float into an Object[].
	 */
	private static class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_START:
				((OnPlayListener) msg.obj).onStart();
				break;
			case MSG_PROGRESS:
				Object[] objs = (Object[]) msg.obj;
				((OnPlayListener) objs[0]).onProgress(((Float) objs[1])
						.floatValue());
				break;
			case MSG_PAUSE:
				((OnPlayListener) msg.obj).onPause();
				break;
			case MSG_RESUME:
				((OnPlayListener) msg.obj).onResume();
				break;
			case MSG_STOP:
				((OnPlayListener) msg.obj).onStop();
				break;
			default:
				break;
			}
		}
	}
}

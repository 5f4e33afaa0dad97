/*
 * Runs a countdown with a Handler on the main looper. start fixes an end time from elapsedRealtime
 * and posts a message at once. Each handled message ticks and reposts until the time is up, then
 * calls onFinish. cancel sets a flag and drops any pending messages.
 */
package com.branezo.oral.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时: calls onTick every countDownInterval until millisInFuture has passed, then onFinish, on
 * the main thread. cancel() stops it.
 */
public abstract class CountDownTimer {
	private static final int MSG = 1;
	private final long mMillisInFuture;
	private final long mCountdownInterval;
	private long mStopTimeInFuture;
	private boolean mCancelled = false;

	public CountDownTimer(long millisInFuture, long countDownInterval) {
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countDownInterval;
	}

	public synchronized final void cancel() {
		mCancelled = true;
		mHandler.removeMessages(MSG);
	}

	public synchronized final CountDownTimer start() {
		mCancelled = false;
		// A zero or negative length calls onFinish right away on the calling thread, with no tick.
		if (mMillisInFuture <= 0) {
			onFinish();
			return this;
		}
		mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
		mHandler.sendMessage(mHandler.obtainMessage(MSG));
		return this;
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			synchronized (CountDownTimer.this) {
				if (mCancelled) {
					return;
				}
				long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
				if (millisLeft <= 0) {
					onFinish();
				} else if (millisLeft < mCountdownInterval) {
					sendMessageDelayed(obtainMessage(MSG), millisLeft);
				} else {
					onTick(millisLeft);
					sendMessageDelayed(obtainMessage(MSG), mCountdownInterval);
				}
			}
		}
	};
}

/*
 * Creates the shared speech recorder used for collection recordings. Creation is asynchronous:
 * getRecorder returns at once, so callers must check mIRecorder or isRecorderComplete later.
 * isCreating skips new requests while one is pending, and a failure clears it so that a later call
 * can retry.
 */
package com.branezo.oral.android.utils;

import android.content.Context;
import android.util.Log;

import com.branezo.oral.android.audio.recorder.IRecorder;
import com.branezo.oral.android.audio.recorder.SpeechRecorderImpl;
import com.branezo.oral.android.cache.SharedPreferenceUtil;

public class CollectionlRecorderUtil {
	public static IRecorder mIRecorder;
	public static boolean isRecorderComplete = false;
	private static volatile boolean isCreating = false;

	public static void getRecorder(final Context con) {
		if (mIRecorder == null && !isCreating) {
			isCreating = true;
			String userId = SharedPreferenceUtil.getUserId();
			SpeechRecorderImpl.create(con, userId, new SpeechRecorderImpl.Callback() {
				@Override
				public void onInitFailure(int code) {
					Log.i("录音:", "引擎初始化失败!");
					isRecorderComplete = false;
					isCreating = false;
				}

				@Override
				public void onInitComplete(IRecorder recorder, long time) {
					Log.i("录音:", "引擎已就绪!");
					mIRecorder = recorder;
					// On success, the recorder's save directory is set to the user's collection
					// recording path before the recorder is marked complete.
					mIRecorder.setSaveDir(StorageUtils.getUserCollectionRecordPath(con));
					isRecorderComplete = true;
					isCreating = false;
				}
			});
		}

	}
}

/*
 * Lazily creates one shared speech recorder for the user's own recordings and holds it in static
 * fields. getRecorder starts creation only while mIRecorder is null. On success the callback
 * stores the recorder and sets its save directory to the user record path. On failure it sets
 * isRecorderComplete to false.
 */
package com.branezo.oral.android.utils;

import android.content.Context;
import android.util.Log;

import com.branezo.oral.android.audio.recorder.IRecorder;
import com.branezo.oral.android.audio.recorder.SpeechRecorderImpl;
import com.branezo.oral.android.cache.SharedPreferenceUtil;

public class RecorderUtil {

    public static IRecorder mIRecorder = null;
    public static boolean isRecorderComplete = false;

    public static void getRecorder(final Context con){
        if (mIRecorder == null) {
            String ss = SharedPreferenceUtil.getUserId();
            // The user id read from shared preferences is passed to the engine when it is created.
            String userId = SharedPreferenceUtil.getUserId();
            SpeechRecorderImpl.create(con, userId, new SpeechRecorderImpl.Callback() {
                @Override
                public void onInitComplete(IRecorder recorder, long engine) {
                    Log.i("录音:","引擎已就绪!");
                    mIRecorder = recorder;
                    mIRecorder.setSaveDir(StorageUtils.getUserRecordPath(con));
                }

                @Override
                public void onInitFailure(int errorCode) {
                    Log.i("录音:","引擎初始化失败!");
                    isRecorderComplete = false;
                }
            });
        }
    }

}

/*
 * Lazily creates one shared speech recorder for model recordings and keeps it in static fields.
 * getRecorder starts engine creation only while mIRecorder is null. On success the callback stores
 * the recorder, points its save directory at the user's model-record path and sets
 * isRecorderComplete. On failure it clears that flag.
 */
package com.branezo.oral.android.utils;

import android.content.Context;
import android.util.Log;

import com.branezo.oral.android.audio.recorder.IRecorder;
import com.branezo.oral.android.audio.recorder.SpeechRecorderImpl;
import com.branezo.oral.android.cache.SharedPreferenceUtil;

/**
 * 创建录音对象
 *
 */
public class ModelRecorderUtil {

    public static IRecorder mIRecorder = null;
    public static boolean isRecorderComplete = false;

    public static void getRecorder(final Context con){
        // The guard checks only mIRecorder, which is assigned inside the success callback rather
        // than when create is called.
        if (mIRecorder == null) {
            String userId = SharedPreferenceUtil.getUserId();
            SpeechRecorderImpl.create(con, userId, new SpeechRecorderImpl.Callback() {
                @Override
                public void onInitFailure(int errorCode) {
                    Log.i("录音:","引擎初始化失败!");
                    isRecorderComplete = false;
                }

                @Override
                public void onInitComplete(IRecorder recorder, long engine) {
                    Log.i("录音:","引擎已就绪!");
                    mIRecorder = recorder;
                    mIRecorder.setSaveDir(StorageUtils.getUserModelRecordPath(con));
                    isRecorderComplete = true;
                }
            });
        }
    }
}

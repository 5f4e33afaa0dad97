/*
 * Records one spoken attempt at a time to a wav file while feeding the same audio to a native
 * speech-scoring engine, then hands the parsed score back to the caller. create() builds the
 * engine on a shared single worker thread and reports success or failure through Callback.
 * Recorder callbacks start, feed and stop an engine session, and the engine's JSON reply is parsed
 * into a SpeechResult. Every listener event goes through deliverRecordEvent, which posts to the
 * creating thread's MyHandler when that thread has a Looper and otherwise calls the listener
 * directly. Callers must set the id with ref text and the save directory before start().
 */
package com.branezo.oral.android.audio.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AndroidRuntimeException;
import android.util.Log;

import com.chivox.AIEngine;
import com.branezo.oral.android.aiSpeech.AIRecorder;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.speak.data.SpeechResult;
import com.google.gson.Gson;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 同一时刻只能进行一次录制 每次start前，需要调用setIdWithRefText()方法，否则会报错
 * end的回调，会在录音停止之后触发，或者是AIEngine.aiengine_callback.run()触发了结果
 */
public class SpeechRecorderImpl implements IRecorder {

	/**
	 * 初始化完成
	 */
	private static final int MSG_INIT_COMPLETE = 0xA;
	/**
	 * 初始化失败
	 */
	private static final int MSG_INIT_FAILURE = 0xB;

	/**
	 * start
	 */
	private static final int TYPE_START = 0;

	/**
	 * on data
	 */
	private static final int TYPE_DATA = 1;

	/**
	 * on volume
	 */
	private static final int TYPE_VOLUME = 2;

	/**
	 * error
	 */
	private static final int TYPE_ERROR = 3;

	/**
	 * stop
	 */
	private static final int TYPE_STOP = 4;

	/**
	 * result
	 */
	private static final int TYPE_RESULT = 5;

	/**
	 * The MSG_TYPE_ values equal the TYPE_ values, so the two sets are interchangeable in
	 * deliverRecordEvent; the init messages use 0xA and 0xB so they never clash with 0 to 5 in
	 * MyHandler.
	 */
	private static final int MSG_TYPE_START = TYPE_START;
	private static final int MSG_TYPE_DATA = TYPE_DATA;
	private static final int MSG_TYPE_VOLUME = TYPE_VOLUME;
	private static final int MSG_TYPE_ERROR = TYPE_ERROR;
	private static final int MSG_TYPE_STOP = TYPE_STOP;
	private static final int MSG_TYPE_RESULT = TYPE_RESULT;

	/**
	 * 获取设备ID失败
	 */
	public static final int ERROR_GET_DEVICE_ID = 1;
	/**
	 * 解压引擎资源失败
	 */
	public static final int ERROR_UNZIP_ENGINE_RESOURCE = 2;
	/**
	 * 加载引擎授权失败
	 */
	public static final int ERROR_LOAD_ENGINE_PROVISION = 3;
	/**
	 * 获取序列号失败
	 */
	public static final int ERROR_GET_SERIAL_NUMBER = 4;
	/**
	 * 创建引擎失败
	 */
	public static final int ERROR_NEW_ENGINE = 5;

	/**
	 * Receives the outcome of create(), which is the only way a caller obtains the recorder
	 * instance.
	 */
	public interface Callback {

		/**
		 * 引擎初始化完成
		 * 
		 * @param recorder
		 * @param engine
		 */
		void onInitComplete(IRecorder recorder, long engine);

		/**
		 * 引擎初始化失败
		 * 
		 * @param errorCode
		 */
		void onInitFailure(int errorCode);

	}

	protected final String LOG_TAG = getClass().getSimpleName();
	protected final boolean LOG = true;

	/**
	 * Runs on workerThread; its own LOG_TAG resolves to this inner class's simple name.
	 */
	private class MyCallable implements Callable<Long> {
		protected final String LOG_TAG = getClass().getSimpleName();
		protected final boolean LOG = true;
		private Context context;

		public MyCallable(Context context) {
			this.context = context;
		}

		@Override
		public Long call() {
			long engine = 0;

			int errorCode = 0;

			try {
				// A positive handle means the engine was created; OralApplication.cfg supplies its
				// configuration.
				engine = AIEngine.aiengine_new(OralApplication.cfg, context);

			} catch (Exception e) {
				e.printStackTrace();
				if (LOG) {
					Log.d(LOG_TAG, "", e);
				}
				if (engine > 0) {
					try {
						AIEngine.aiengine_delete(engine);

					} catch (Exception e2) {

					}
				}
				// Any exception during creation is reported as failure with handle 0.
				engine = 0;
			}

			// onInitEvent stores the handle in mEngine before the callback is delivered, so the
			// recorder is usable inside onInitComplete.
			if (engine > 0) {
				onInitEvent(true, engine, 0);
			} else {
				onInitEvent(false, 0, errorCode);
			}
			// Static, so each initialisation overwrites the value left by the previous one,
			// including with 0 on failure.
			engineId = engine;
			return engine;
		}

	}

	public static long engineId = 0;

	/**
	 * A single thread, so engine creations run one at a time in submission order.
	 */
	private static final ExecutorService workerThread = Executors.newFixedThreadPool(1);

	/**
	 * One MyHandler per Looper; weak keys let an entry go once its Looper is otherwise
	 * unreachable.
	 */
	private static WeakHashMap<Looper, Handler> refMap = new WeakHashMap<Looper, Handler>();

	/**
	 * Set by startRecord and cleared only in stop().
	 */
	private final AtomicBoolean recording = new AtomicBoolean(false);

	/**
	 * If mRecorder.stop() leads to onStop on the same thread, the nested stop() sees this flag and
	 * returns at once.
	 */
	private final AtomicBoolean stopping = new AtomicBoolean(false);

	/**
	 * 0 means not yet initialised, failed or released; startRecord, stop and isRecording all test
	 * it.
	 */
	private AtomicLong mEngine = new AtomicLong(0);

	private volatile int mSaveCount = 1;

	private volatile String mId;

	private final String mUserId;

	private volatile String mRefText;

	private volatile File mSaveDir;

	private volatile File mSaveFile;

	/**
	 * Cached result of getFilePaths; set to null whenever files may have changed so the next call
	 * rescans.
	 */
	private volatile String[] mFilePaths;

	private Handler mHandler;

	private Callback mCallback;

	private volatile OnRecordListener mOnRecordListener;

	private AIRecorder mRecorder;

	private FilenameFilter mFilenameFilter = new FilenameFilter() {

		@Override
		public boolean accept(File dir, String filename) {
			// Matches the file that makeFile names for mId, and no other id's files.
			return filename.equals(mId + ".wav");
		}
	};

	/**
	 * Stops any running recording first, so an engine result also ends the session; only JSON
	 * messages are parsed, and the method always returns 0.
	 */
	private AIEngine.aiengine_callback mAiengineCallback = new AIEngine.aiengine_callback() {

		private final Gson gson = new Gson();

		@Override
		public int run(byte[] id, int type, byte[] data, int size) {
			if (LOG) {
				Log.e(LOG_TAG, "----------mAiengineCallback.run--------");
			}

			if (isRecording()) {
				stop();
			}

			if (type == AIEngine.AIENGINE_MESSAGE_TYPE_JSON) {
				// Decodes the first size bytes with the platform default charset and trims
				// surrounding whitespace.
				String json = new String(data, 0, size).trim();
				if (LOG) {
					Log.e(LOG_TAG, "----------mAiengineCallback.run--------result：" + json);
				}
				deliverRecordEvent(TYPE_RESULT, (byte[]) null, 0, 0, gson.fromJson(json, SpeechResult.class));

			}
			return 0;
		}
	};

	private AIRecorder.Callback4Record mRecorderCallback = new AIRecorder.Callback4Record() {

		// The two %s slots receive mUserId and the already escaped mRefText; audio is declared as
		// 16 kHz, mono, 2-byte-sample wav.
		private static final String PARAM = "{" + "\"coreProvideType\": \"native\", "
				+ "\"app\": {\"userId\": \"%s\"}, " + "\"audio\": {" + "\"audioType\": \"wav\", " + "\"channel\": 1, "
				+ "\"sampleBytes\": 2, " + "\"sampleRate\": 16000" + "}, "
				+ "\"request\": {\"coreType\": \"en.sent.score\", \"refText\":{\"lm\": \"%s\"},\"rank\": 100, \"precision\": 0.5}" + "}";

		@Override
		public void onStart() {
			// Buffer the engine fills with the session id.
			byte[] id = new byte[64];
			String param = String.format(PARAM, mUserId, mRefText);

			// START reaches the listener only if the engine accepted the session; otherwise
			// checkEngineError stops the engine and sends ERROR.
			int errorCode = AIEngine.aiengine_start(mEngine.get(), param, id, mAiengineCallback);
			if (checkEngineError(errorCode)) {
				deliverRecordEvent(TYPE_START, (byte[]) null, 0, 0, null);
			}

		}

		@Override
		public void onData(byte[] data, int size) {
			// Each chunk is fed to the engine before being forwarded; a feed error stops the
			// session and sends ERROR instead of DATA.
			int errorCode = AIEngine.aiengine_feed(mEngine.get(), data, size);
			if (checkEngineError(errorCode)) {
				deliverRecordEvent(TYPE_DATA, data, size, 0, null);
			}
		}

		@Override
		public void onVolume(float volume) {
			deliverRecordEvent(TYPE_VOLUME, (byte[]) null, 0, volume, null);
		}

		@Override
		public void onStop() {

			if (LOG) {
				Log.e(LOG_TAG, "----------mRecorderCallback.onStop--------");
			}
			// Ending the engine session lets it produce the score that arrives through
			// mAiengineCallback; STOP is delivered after local state is cleared.
			AIEngine.aiengine_stop(mEngine.get());

			if (isRecording()) {
				stop();
			}
			
			deliverRecordEvent(TYPE_STOP, (byte[]) null, 0, 0, null);
		}

	};

	public static void create(Context context, String userId, Callback callback) {
		new SpeechRecorderImpl(userId).init(context, callback);
	}

	private SpeechRecorderImpl(String userId) {
		// A null or blank id falls back to a fixed placeholder.
		if (userId != null && userId.trim().length() > 0) {
			mUserId = userId.trim();

		} else {
			mUserId = "no-user-id";
		}
	}

	private void init(Context context, Callback callback) {
		mCallback = callback;
		// Looper.myLooper() is null on a thread without a Looper, leaving mHandler null so all
		// callbacks run directly on the worker or recorder thread.
		mHandler = getHandler(Looper.myLooper());
		workerThread.submit(new MyCallable(context));
	}

	@Override
	public void setIdWithRefText(String id, String refText) {
		if (isRecording()) {
			throw new AndroidRuntimeException("正在录音，不允许该操作");
		}
		mId = id;
		// 转义后放入JSON参数
		mRefText = refText.replace("\\", "\\\\").replace("\"", "\\\"");
		// The file and path cache belong to the previous id, so both are dropped.
		mSaveFile = null;
		mFilePaths = null;
	}

	/**
	 * 设置文件保存数量
	 * 
	 * @param count
	 */
	@Override
	public void setSaveCount(int count) {
		// Values below 1, such as 0 or -3, become 1.
		mSaveCount = count < 1 ? 1 : count;
	}

	/**
	 * 设置文件保存路径
	 * 
	 * @param path
	 */
	@Override
	public void setSaveDir(String path) {
		if (path == null) {
			throw new AndroidRuntimeException(getClass().getSimpleName() + ":  路径为空");
		}

		if (isRecording()) {
			throw new AndroidRuntimeException(getClass().getSimpleName() + "正在录音，不允许该操作");
		}

		File dir = new File(path);
		// Rejects a missing path and a path that is a plain file.
		if (!dir.exists() || (dir.exists() && !dir.isDirectory())) {
			throw new AndroidRuntimeException("目录不存在或者不是目录文件：" + dir.getPath());
		}
		mSaveDir = dir;
		mSaveFile = null;

	}

	/**
	 * 开始录音
	 */
	@Override
	public void start() {
		startRecord(false);
	}

	/**
	 * 重新录制，会先删除已有录音文件
	 */
	@Override
	public void restart() {
		startRecord(true);
	}

	/**
	 * Checks run in order engine, id, directory; deleteJust removes the previous file before the
	 * new one is created.
	 */
	private void startRecord(boolean deleteJust) {
		if (mEngine.get() == 0) {
			throw new AndroidRuntimeException("调用错误，引擎已经释放！");
		}
		if (mId == null || mId.trim().length() == 0) {
			throw new AndroidRuntimeException("mId不能为空！");
		}
		if (mSaveDir == null) {
			throw new AndroidRuntimeException("录音保存目录不能为空！");
		}

		if (deleteJust && mSaveFile != null) {
			mSaveFile.delete();
		}

		mSaveFile = null;

		// getAndSet both tests and claims the flag, so a second call during a recording throws
		// instead of starting another.
		if (recording.getAndSet(true)) {
			throw new AndroidRuntimeException("正在录音!");
		}
		// The target file is named from mId, so a new recording reuses the same name.
		mRecorder.start(makeFile().getPath(), mRecorderCallback);
	}

	/**
	 * 是否正在录制中
	 * 
	 * @return
	 */
	@Override
	public boolean isRecording() {
		// After release the engine is 0 and this reports false whatever the flag holds.
		return mEngine.get() == 0 ? false : recording.get();
	}
	
	/**
	 * 是否有录音文件
	 * 
	 * @return
	 */
	@Override
	public boolean isRecorded() {
		String[] files = getFilePaths();
		
		// While recording, a single match is the file being written, so one file yields false;
		// when idle, any file yields true.
		return files != null && files.length > 0 && (!isRecording() || files.length != 1);
	}

	/**
	 * 停止录音
	 */
	@Override
	public void stop() {
		// Does nothing after release.
		if (mEngine.get() != 0) {
			if (stopping.getAndSet(true)) {
				// 正在停止中
				return;
			}
			// The recorder stops, the cache is cleared and excess files are trimmed before the
			// flag is cleared.
			if (recording.get()) {
				mRecorder.stop();
				mFilePaths = null;
				deleteOverCount();
				recording.set(false);
			}

			stopping.set(false);
			
		}
	}

	/**
	 * 释放资源，退出录音时，需要调用此法，释放资源
	 */
	@Override
	public void release() {
		// Stops first so no session is left open; after mEngine is 0 a repeated call deletes
		// nothing and startRecord throws.
		stop();
		if (mEngine.get() > 0) {
			AIEngine.aiengine_delete(mEngine.get());
		}
		mEngine.set(0);
		mRecorder = null;
	}

	@Override
	protected void finalize() throws Throwable {
		// Releases the engine even if the owner never called release.
		release();
		super.finalize();
	}

	/**
	 * Sorts paths by name and deletes the first files.length - mSaveCount; with 5 paths and a
	 * count of 2, indexes 0 to 2 go and the last two stay.
	 */
	private void deleteOverCount() {
		String[] files = getFilePaths();
		if (files != null && files.length > mSaveCount) {
			Arrays.sort(files);
			for (int i = 0; i < files.length - mSaveCount; i++) {
				new File(files[i]).delete();
				Log.i(LOG_TAG, "deleteOverCount--i:" + i + ", path:" + files[i]);
			}
		}
		mFilePaths = null;
	}

	private File makeFile() {
		if (mSaveFile == null) {
			mSaveFile = new File(mSaveDir, mId + ".wav");
		}
		try {
			// deleteOnExit registers the file for deletion when the JVM ends; createNewFile leaves
			// an existing file in place.
			mSaveFile.deleteOnExit();
			mSaveFile.createNewFile();

		} catch (IOException e) {
			e.printStackTrace();
			// On IOException the method returns null.
			mSaveFile = null;
		}
		return mSaveFile;
	}

	/**
	 * 获取最后一次录制的文件路径
	 * 
	 * @return
	 */
	@Override
	public String getLastRecordPath() {

		String path;

		// Prefers the current file; otherwise takes the name that sorts last among matching files.
		if (mSaveFile != null && mSaveFile.exists()) {
			path = mSaveFile.getPath();
		} else {

			String[] files = getFilePaths();
			if (files != null && files.length > 0) {
				Arrays.sort(files);
				// 取文件名最大的
				path = files[files.length - 1];
			} else {
				path = null;
			}
		}
		return path;
	}

	/**
	 * 删除最后一次录制的文件
	 */
	@Override
	public void deleteLastRecord() {
		String path = getLastRecordPath();
		if (path != null) {
			new File(path).delete();
			String[] files = getFilePaths();
			Log.d(LOG_TAG, "-------------deleteLastRecord------------path:" + path + ", files.length:"
					+ (files == null ? 0 : files.length));
			// Both caches are cleared so the next lookup rescans the directory.
			mSaveFile = null;
			mFilePaths = null;
		}
	}

	/**
	 * 获取所有录音文件路径
	 * 
	 * @return
	 */
	@Override
	public String[] getFilePaths() {
		// When the scan finds no files the cache stays null, so the next call scans again.
		if (mFilePaths == null) {
			File[] files = mSaveDir.listFiles(mFilenameFilter);
			if (files != null && files.length > 0) {
				mFilePaths = new String[files.length];
				for (int i = 0; i < files.length; i++) {
					mFilePaths[i] = files[i].getPath();
				}
			}
		}
		return mFilePaths;
	}

	/**
	 * 设置OnRecordListener
	 * 
	 * @param listener
	 */
	@Override
	public void setOnRecordListener(OnRecordListener listener) {
		mOnRecordListener = listener;
	}

	/**
	 * 获取OnRecordListener
	 * 
	 * @return
	 */
	@Override
	public OnRecordListener getOnRecordListener() {
		return mOnRecordListener;
	}

	private void onInitEvent(boolean success, long engine, int errorCode) {
		// Set even on failure, where the value is 0.
		mEngine.set(engine);
		if (success) {
			mRecorder = AIRecorder.getInstance();
		}
		deliverInit(success, engine, errorCode);
	}

	/**
	 * Success packs callback, recorder and engine; failure packs callback, error code and engine,
	 * matching the indexes MyHandler reads.
	 */
	private void deliverInit(boolean success, long engine, int errorCode) {
		if (mHandler != null) {
			if (success) {
				mHandler.obtainMessage(MSG_INIT_COMPLETE, new Object[] { mCallback, this, engine }).sendToTarget();

			} else {
				mHandler.obtainMessage(MSG_INIT_FAILURE, new Object[] { mCallback, errorCode, engine }).sendToTarget();
			}
		} else if (success) {
			mCallback.onInitComplete(this, engine);

		} else {
			mCallback.onInitFailure(errorCode);
		}
	}

	/**
	 * Events are dropped when no listener is set; the listener is captured into the message when
	 * posted, so a later setOnRecordListener does not redirect events already queued.
	 */
	private void deliverRecordEvent(int type, byte[] data, int length, float volume, SpeechResult result) {
		switch (type) {
		case MSG_TYPE_START:
			if (mOnRecordListener != null) {
				if (mHandler != null) {
					mHandler.obtainMessage(MSG_TYPE_START, mOnRecordListener).sendToTarget();

				} else {
					mOnRecordListener.onStart();
				}
			}
			break;
		case MSG_TYPE_DATA:
			if (mOnRecordListener != null) {
				if (mHandler != null) {
					mHandler.obtainMessage(MSG_TYPE_DATA, new Object[] { mOnRecordListener, data, length })
							.sendToTarget();

				} else {
					mOnRecordListener.onData(data, length);
				}
			}
			break;
		case MSG_TYPE_VOLUME:
			if (mOnRecordListener != null) {
				if (mHandler != null) {
					mHandler.obtainMessage(MSG_TYPE_VOLUME, new Object[] { mOnRecordListener, volume }).sendToTarget();

				} else {
					mOnRecordListener.onVolume(volume);
				}
			}
			break;
		case MSG_TYPE_RESULT:
			if (mOnRecordListener != null) {
				if (mHandler != null) {
					mHandler.obtainMessage(MSG_TYPE_RESULT, new Object[] { mOnRecordListener, result }).sendToTarget();

				} else {
					mOnRecordListener.onResult(result);
				}
			}
			break;
		case MSG_TYPE_ERROR:
			if (mOnRecordListener != null) {
				if (mHandler != null) {
					mHandler.obtainMessage(MSG_TYPE_ERROR, mOnRecordListener).sendToTarget();

				} else {
					mOnRecordListener.onError();
				}
			}
			break;
		case MSG_TYPE_STOP:
			if (mOnRecordListener != null) {
				if (mHandler != null) {
					mHandler.obtainMessage(MSG_TYPE_STOP, mOnRecordListener).sendToTarget();

				} else {
					mOnRecordListener.onStop();
				}
			}
			break;
		}
	}

	/**
	 * Returns true only for 0; any other code stops the engine session and delivers ERROR.
	 */
	private boolean checkEngineError(int errorCode) {
		boolean bolEngine = false;
		if (errorCode != 0) {
			AIEngine.aiengine_stop(mEngine.get());
			deliverRecordEvent(TYPE_ERROR, (byte[]) null, 0, 0, null);

		} else {
			bolEngine = true;
		}
		return bolEngine;
	}

	/**
	 * Returns null for a null Looper, which makes every delivery direct.
	 */
	private static Handler getHandler(Looper looper) {
		Handler handler;
		if (looper == null) {
			handler = null;

		} else {
			handler = refMap.get(looper);
			if (handler == null) {
				handler = new MyHandler(looper);
				refMap.put(looper, handler);
			}
		}
		return handler;
	}

	/**
	 * Static, so it holds no reference to a recorder; all targets travel inside each message.
	 */
	private static class MyHandler extends Handler {

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Object[] objs;
			// Each case casts msg.obj using the same layout the sender packed: a bare listener or
			// an Object[] with the listener or Callback first.
			switch (msg.what) {
			case MSG_TYPE_START:
				((OnRecordListener) msg.obj).onStart();
				break;
			case MSG_TYPE_DATA:
				objs = (Object[]) msg.obj;
				((OnRecordListener) objs[0]).onData((byte[]) objs[1], (Integer) objs[2]);
				break;
			case MSG_TYPE_VOLUME:
				objs = (Object[]) msg.obj;
				((OnRecordListener) objs[0]).onVolume((Float) objs[1]);
				break;
			case MSG_TYPE_RESULT:
				objs = (Object[]) msg.obj;
				((OnRecordListener) objs[0]).onResult((SpeechResult) objs[1]);
				break;
			case MSG_TYPE_ERROR:
				((OnRecordListener) msg.obj).onError();
				break;
			case MSG_TYPE_STOP:
				((OnRecordListener) msg.obj).onStop();
				break;
			case MSG_INIT_COMPLETE:
				objs = (Object[]) msg.obj;
				((SpeechRecorderImpl.Callback) objs[0]).onInitComplete((IRecorder) objs[1], (Long) objs[2]);
				break;
			case MSG_INIT_FAILURE:
				objs = (Object[]) msg.obj;
				((SpeechRecorderImpl.Callback) objs[0]).onInitFailure((Integer) objs[1]);
				break;
			}

		}
	}

}

package com.branezo.oral.android.audio.recorder;

import com.branezo.oral.android.speak.data.IResult;

/**
 * A recorder that keeps its files in a save directory. The setters configure the next recording,
 * and events arrive through OnRecordListener.
 */
public interface IRecorder {

	/**
	 * Sets the id that names the recording files and the reference text sent with the recording.
	 * It must be called before each start, not during recording.
	 */
	public abstract void setIdWithRefText(String id, String refText);

	/**
	 * 设置文件保存数量
	 * 
	 * @param count
	 */
	public abstract void setSaveCount(int count);

	/**
	 * 设置文件保存路径
	 * 
	 * @param path
	 */
	public abstract void setSaveDir(String path);

	/**
	 * 开始录音
	 */
	void start();

	/**
	 * 重新录制，会先删除已有录音文件
	 */
	void restart();

	/**
	 * 是否正在录制中
	 * 
	 * @return
	 */
	boolean isRecording();

	/**
	 * 是否有录音文件
	 * 
	 * @return
	 */
	boolean isRecorded();

	/**
	 * 停止录音
	 */
	void stop();

	/**
	 * 释放资源，退出录音时，需要调用此法，释放资源
	 */
	void release();

	/**
	 * 获取最后一次录制的文件路径
	 * 
	 * @return
	 */
	String getLastRecordPath();

	/**
	 * 删除最后一次录制的文件
	 */
	void deleteLastRecord();

	/**
	 * 获取所有录音文件路径
	 * 
	 * @return
	 */
	String[] getFilePaths();

	/**
	 * 设置OnRecordListener
	 * 
	 * @param listener
	 */
	void setOnRecordListener(OnRecordListener listener);

	/**
	 * 获取OnRecordListener
	 * 
	 * @return
	 */
	OnRecordListener getOnRecordListener();

	/**
	 * 录音及评测事件回调
	 */
	public interface OnRecordListener {

		/**
		 * on record start
		 */
		void onStart();

		/**
		 * on record stop
		 */
		void onStop();

		/**
		 * on record error
		 */
		void onError();

		/**
		 * on record data
		 * 
		 * @param dt
		 * @param size
		 */
		void onData(byte[] dt, int size);

		/**
		 * on record volume
		 * 
		 * @param volume
		 */
		void onVolume(float volume);

		/**
		 * on record result
		 * 
		 * @param result
		 */
		void onResult(IResult result);

	}

}

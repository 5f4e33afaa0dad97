package com.branezo.oral.android.audio.player;

/**
 * One audio player. release() ends its use, and the other methods are not meant to be called after
 * it.
 */
public interface IPlayer {

	/**
	 * 播放音频
	 * 
	 * 
	 * @param path
	 *            音频路径
	 */
	void play(String path);

	/**
	 * 停止播放
	 */
	void stop();

	/**
	 * 播放器是否处于播放中
	 * 
	 * @return 	true表示在播放中,false表示没有播放
	 */
	boolean isPlaying();

	/**
	 * 暂停播放
	 *
	 */
	void pause();

	/**
	 * 播放器是否处于暂停中
	 *
	 * @return  true表示处于暂停中,false表示没有暂停
	 */
	boolean isPaused();

	/**
	 * 恢复播放
	 */
	void resume();

	/**
	 * 播放器不使用时,调用此方法,释放播放器资源.
	 *
	 * 此方法功能:
	 * 1、停止播放
	 * 2、释放所有资源
	 */
	void release();

	/**
	 * 设置播放进度监听对象
	 * @param l		监听对象
	 */
	void setOnPlayListener(OnPlayListener l);

	/**
	 * 音频播放进度监听
	 */
	interface OnPlayListener {
		/**
		 * 开始播放
		 */
		void onStart();

		/**
		 * 播放进度
		 * @param progress
		 * 			取值范围:0.0-1.0，0%-100%
		 */
		void onProgress(float progress);

		/**
		 * 暂停播放
		 */
		void onPause();

		/**
		 * 恢复播放
		 */
		void onResume();

		/**
		 * 停止播放
		 */
		void onStop();
	}

}

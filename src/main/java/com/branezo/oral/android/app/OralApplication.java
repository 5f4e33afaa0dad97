package com.branezo.oral.android.app;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the instance that SharedPreferenceUtil and NetWorkUtils reach, the
 * speech engine's configuration and the teacher image handed between the class screens.
 */
public class OralApplication extends Application {
	private static OralApplication instance;
	/** Configuration handed to AIEngine.aiengine_new by SpeechRecorderImpl. */
	public static String cfg = "{}";
	private Bitmap teachericon;

	public static OralApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Images are kept in memory and on disk, so a screen's retry finds an image an earlier request loaded.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build())
				.build());
	}

	public Bitmap getTeachericon() {
		return teachericon;
	}

	public void setTeachericon(Bitmap teachericon) {
		this.teachericon = teachericon;
	}
}

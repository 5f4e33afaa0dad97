package com.branezo.oral.android.app;

import android.app.Application;
import android.graphics.Bitmap;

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
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public Bitmap getTeachericon() {
		return teachericon;
	}

	public void setTeachericon(Bitmap teachericon) {
		this.teachericon = teachericon;
	}
}

/*
 * Reads the default display's metrics once, at construction, and keeps only the height in pixels.
 * Later changes are not picked up.
 */
package com.branezo.oral.android.student.widget;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenInfo {
	private int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
	}

	/** 屏幕高度（像素） */
	public int getHeight() {
		return height;
	}
}

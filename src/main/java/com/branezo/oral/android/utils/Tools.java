/*
 * Static helpers: one checks whether external storage is mounted and one converts dp to px. dp2px
 * reads a Context that only the one-argument constructor stores.
 */
package com.branezo.oral.android.utils;

import android.content.Context;
import android.os.Environment;
import android.util.TypedValue;

/**
 * 功能名称:公共java
 * 器件:无
 */
public class Tools {
	/**
	 * Static, so every one-argument construction replaces the Context that all callers share.
	 */
	private static Context aContextActivity;

	public Tools() {
	};

	public Tools(final Context aContextActivity) {
		Tools.aContextActivity = aContextActivity;
	}

	/**
	 * 描述：是否有外部存储设备sdcard
	 * 
	 * @return true | false
	 */
	public static boolean hasSdcard() {
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				return true;
			} else {
				return false;
			}
	}

	public static void systemQuit() {

	}

	/**
	 * 把dp转换成px
	 * @param dp
	 * @return int
     */
	public static int dp2px(int dp){
        // The result is scaled by display density and truncated, so 3 dp at density 1.5 gives 4.
        int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                aContextActivity.getResources().getDisplayMetrics());
        return px;
	}
}

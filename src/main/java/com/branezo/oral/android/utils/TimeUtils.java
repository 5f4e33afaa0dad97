/*
 * Converts recording durations: milliseconds to rounded whole seconds, and seconds to a
 * minutes-and-seconds label.
 */
package com.branezo.oral.android.utils;

/**
 * 录音时长的换算与显示
 */
public class TimeUtils {

	/**
	 * 毫秒换算成整秒（四舍五入），返回纯数字字符串，调用处用 Long.valueOf 读回
	 */
	public static String formatDuring(long mss) {
		return String.valueOf(Math.round(mss / 1000.0));
	}

	/**
	 * 秒数显示为 45'' 或 1'05''
	 */
	public static String formatDuringDisplay(long seconds) {
		long minutes = seconds / 60;
		long rest = seconds % 60;
		if (minutes == 0) {
			return rest + "''";
		}
		// E.g. 65 seconds gives 1 minute and 5 seconds, padded to 1'05''.
		return minutes + "'" + (rest < 10 ? "0" : "") + rest + "''";
	}
}

/*
 * Checks that the caller or this app holds the record-audio permission and throws
 * SecurityException if it does not.
 */
package com.branezo.oral.android.utils;

import android.content.Context;

/**
 * 权限验证
 *
 */
public class JurisdictionUtils {
	/**录音权限*/
	public static final String R = "android.permission.RECORD_AUDIO";
	public static void JurisdictionUtils(Context context){
		int recordAudio = context.checkCallingOrSelfPermission(R);
		
		// A nonzero result means the permission was not granted, since PERMISSION_GRANTED is 0.
		if(recordAudio != 0){
			throw new SecurityException("没有权限！");
		}
		System.out.println("录音权限开着呢！");
	}
}

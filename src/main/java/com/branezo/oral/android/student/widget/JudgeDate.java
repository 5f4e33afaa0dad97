/*
 * Tells whether a text is a strict date in the given pattern, with the whole string consumed.
 */
package com.branezo.oral.android.student.widget;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * 判断文本是否为给定格式的日期
 */
public class JudgeDate {

	public static boolean isDate(String text, String pattern) {
		if (text == null || text.length() == 0) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			format.parse(text);
			ParsePosition pos = new ParsePosition(0);
			format.parse(text, pos);
			// The whole text must be consumed: "2020-1-2x" with "yyyy-M-d" stops at index 8 of 9,
			// so the result is false.
			return pos.getIndex() == text.length();
		} catch (ParseException e) {
			return false;
		}
	}
}

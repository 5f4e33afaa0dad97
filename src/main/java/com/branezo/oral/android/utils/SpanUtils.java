package com.branezo.oral.android.utils;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * 文本着色：在句子中查找评测结果的单词并加上颜色。
 */
public class SpanUtils {

	private SpanUtils() {
	}

	/**
	 * Puts the span on the first occurrence of word (ignoring case) at or after searchStart and
	 * returns the index just past it, where the next word's search starts. A word that is not found
	 * gets no span and leaves the search start where it was.
	 */
	public static int setSpanWithColoredWord(SpannableString text, String word, int searchStart, Object span) {
		String source = text.toString();
		for (int i = Math.max(searchStart, 0); i + word.length() <= source.length(); i++) {
			if (source.regionMatches(true, i, word, 0, word.length())) {
				text.setSpan(span, i, i + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				return i + word.length();
			}
		}
		return searchStart;
	}
}

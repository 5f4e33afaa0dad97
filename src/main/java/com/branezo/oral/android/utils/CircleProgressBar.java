package com.branezo.oral.android.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.branezo.oral.android.widget.CircleProgressView;

/**
 * 圆形进度条：the round progress ring of the practice lists, drawn by CircleProgressView.
 */
public class CircleProgressBar extends CircleProgressView {

	public CircleProgressBar(Context context) {
		super(context);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

package com.branezo.oral.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 录音进度圆环：a CircleProgressView driven by whole steps up to a maximum, e.g. progress 250 of
 * max 1000 draws a quarter ring.
 */
public class CircleProgressBarModelView extends CircleProgressView {

	private int maxProgress = 100;

	public CircleProgressBarModelView(Context context) {
		super(context);
	}

	public CircleProgressBarModelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleProgressBarModelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	/** Steps above the maximum draw a full ring. */
	public void setProgress(int progress) {
		setProgress(Math.min(progress, maxProgress) / (float) maxProgress);
	}
}

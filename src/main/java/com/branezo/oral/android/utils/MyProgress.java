/*
 * A horizontal ProgressBar that draws its progress as a whole-number percentage, in white, centred
 * over the bar.
 */
package com.branezo.oral.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条: a horizontal progress bar that writes its percentage in the middle.
 */
public class MyProgress extends ProgressBar {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyProgress(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		paint.setColor(Color.WHITE);
		paint.setTextSize(24);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer math rounds down, e.g. 37 of 200 gives 3700 / 200 = 18; a max of 0 shows 0
		// instead of dividing by zero.
		int percent = getMax() == 0 ? 0 : getProgress() * 100 / getMax();
		canvas.drawText(percent + "%", getWidth() / 2, getHeight() / 2 + 8, paint);
	}
}

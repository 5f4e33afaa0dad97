package com.akexorcist.roundcornerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar (not served as a jar):
 * a bar with round ends filled in the progress colour for progress out of max, over the
 * background colour.
 */
public class RoundCornerProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int backgroundColor = Color.LTGRAY;
	private int progressColor = Color.rgb(35, 222, 191);
	private float max = 100;
	private float progress;

	public RoundCornerProgressBar(Context context) {
		super(context);
	}

	public RoundCornerProgressBar(Context context, AttributeSet attrs) {
		// In this stub the attributes reach only View, so XML settings for the bar (progress, max,
		// colours) are ignored, unlike the library, which reads its own attributes here.
		super(context, attrs);
	}

	public float getMax() {
		return max;
	}

	public void setMax(float max) {
		this.max = max > 0 ? max : 100;
		invalidate();
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	public void setProgressColor(int color) {
		this.progressColor = color;
		invalidate();
	}

	@Override
	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2f;
		paint.setColor(backgroundColor);
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
		paint.setColor(progressColor);
		canvas.drawRoundRect(new RectF(0, 0, getWidth() * progress / max, getHeight()), radius, radius, paint);
	}
}

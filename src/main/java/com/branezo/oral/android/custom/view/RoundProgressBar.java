/*
 * Draws one full ring whose colour and stroke width can change at runtime; each setter calls
 * invalidate so that the next onDraw uses the new value.
 */
package com.branezo.oral.android.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条: a ring in the progress colour of the given width.
 */
public class RoundProgressBar extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int roundProgressColor = Color.GREEN;
	private float roundWidth = 10;

	public RoundProgressBar(Context context) {
		super(context);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRoundProgressColor(int roundProgressColor) {
		this.roundProgressColor = roundProgressColor;
		invalidate();
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on the radius, so half its width is taken off to keep the ring
		// inside the view: a 100x80 view with width 10 gives 40 - 5 = 35.
		float radius = Math.min(getWidth(), getHeight()) / 2f - roundWidth / 2;
		RectF oval = new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundProgressColor);
		// Angles 0 to 360 with useCenter false draw the whole outline, not a pie slice.
		canvas.drawArc(oval, 0, 360, false, paint);
	}
}

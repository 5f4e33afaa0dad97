/*
 * A Drawable that draws a clockwise arc from 12 o'clock, sized by its bounds, and a filled centre
 * circle in the same colour. Each setter stores its value and calls invalidateSelf, so an animator
 * changing a property repaints every frame.
 */
package com.branezo.oral.android.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 圆形倒计时图：外环按进度（0–1）画弧，环色可变；中间的圆按 circleScale 缩放。
 * The animated properties ("progress", "ringColor", "circleScale") have getters and setters for
 * ObjectAnimator; indeterminate draws the whole ring.
 */
public class CircularProgressDrawable extends Drawable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ring = new RectF();
	private float progress;
	private int ringColor = 0xff23debf;
	private float circleScale = 1f;
	private boolean indeterminate;

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidateSelf();
	}

	public int getRingColor() {
		return ringColor;
	}

	public void setRingColor(int ringColor) {
		this.ringColor = ringColor;
		invalidateSelf();
	}

	public float getCircleScale() {
		return circleScale;
	}

	public void setCircleScale(float circleScale) {
		this.circleScale = circleScale;
		invalidateSelf();
	}

	public void setIndeterminate(boolean indeterminate) {
		this.indeterminate = indeterminate;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		// The stroke is one twelfth of the smaller side, e.g. bounds of 120 × 120 give 10.
		float stroke = Math.min(bounds.width(), bounds.height()) / 12f;
		// Insets the ring by the full stroke on each side, e.g. 0–120 becomes 10–110.
		ring.set(bounds.left + stroke, bounds.top + stroke, bounds.right - stroke, bounds.bottom - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(ringColor);
		// A sweep of 360 × progress, e.g. 0.25 gives 90°; indeterminate ignores progress and draws
		// the full ring.
		canvas.drawArc(ring, -90, indeterminate ? 360 : 360 * progress, false, paint);
		paint.setStyle(Paint.Style.FILL);
		// The paint still holds ringColor. The radius is half the ring less the stroke, times the
		// scale, e.g. (50 − 10) × 1 = 40; max() keeps a negative result at 0.
		float radius = (Math.min(ring.width(), ring.height()) / 2 - stroke) * circleScale;
		canvas.drawCircle(ring.centerX(), ring.centerY(), Math.max(radius, 0), paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}

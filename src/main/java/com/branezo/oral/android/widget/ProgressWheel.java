/*
 * A view that draws a faint full rim and, over it, a bar arc from 12 o'clock whose sweep in
 * degrees is the progress, with optional text centred inside. Colours, widths and text come from
 * XML attributes, with defaults when they are missing.
 */
package com.branezo.oral.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.branezo.oral.android.R;

/**
 * 录音进度圈：圆环上按进度（0–360 度）画出一段弧，录音时显示音量。
 * Progress may be set from the recorder's thread, so it redraws with postInvalidate.
 */
public class ProgressWheel extends View {

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private String text = "";
	/**
	 * Volatile because setProgress may run on the recorder's thread while onDraw reads the value
	 * on the main thread.
	 */
	private volatile int progress = 0;

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each attribute falls back to a default; the widths and text size are in pixels.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
		barPaint.setColor(a.getColor(R.styleable.ProgressWheel_barColor, 0xff23debf));
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(a.getDimension(R.styleable.ProgressWheel_barWidth, 8));
		rimPaint.setColor(a.getColor(R.styleable.ProgressWheel_rimColor, 0x4423debf));
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(a.getDimension(R.styleable.ProgressWheel_rimWidth, 8));
		circlePaint.setColor(a.getColor(R.styleable.ProgressWheel_circleColor, 0x00000000));
		textPaint.setColor(a.getColor(R.styleable.ProgressWheel_textColor, 0xff333333));
		textPaint.setTextSize(a.getDimension(R.styleable.ProgressWheel_textSize, 28));
		textPaint.setTextAlign(Paint.Align.CENTER);
		String given = a.getString(R.styleable.ProgressWheel_text);
		if (given != null) {
			text = given;
		}
		// The TypedArray is recycled once every value has been copied out.
		a.recycle();
	}

	/** The arc's length in degrees, 0 to 360 (larger values draw the whole ring). */
	public void setProgress(int progress) {
		this.progress = progress;
		// postInvalidate can be called from any thread, unlike invalidate.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insets by half the wider stroke, so the strokes stay inside the padding instead of being
		// clipped.
		float inset = Math.max(barPaint.getStrokeWidth(), rimPaint.getStrokeWidth()) / 2;
		bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		canvas.drawOval(bounds, circlePaint);
		canvas.drawArc(bounds, 360, 360, false, rimPaint);
		// The sweep is capped at 360, so a larger value draws the whole ring.
		canvas.drawArc(bounds, -90, Math.min(progress, 360), false, barPaint);
		if (text.length() > 0) {
			// Ascent is negative, so subtracting half of descent plus ascent centres the text
			// vertically, e.g. ascent −26 and descent 7 move the baseline down 9.5.
			canvas.drawText(text, bounds.centerX(), bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		}
	}
}

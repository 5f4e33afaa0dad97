/*
 * Draws a circular progress arc together with up to three stacked drawables: mask, cover and
 * button. Each drawable setter records the drawable's intrinsic size, recomputes the largest
 * drawable size and requests layout. `onMeasure` sizes the view to padding plus that largest size,
 * then replaces it with the real content size. `onLayout` centres every drawable and the arc
 * rectangle in that content area. `onDraw` paints the arc and mask, then paints cover and button
 * on an offscreen layer and erases the arc's path from that layer so the progress shows through
 * the cover.
 */
package com.branezo.oral.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.branezo.oral.android.R;

/**
 * 
 * 圆形进度控件
 * 
 */
public class CircleProgressView extends View {
	protected final String LOG_TAG = getClass().getSimpleName();
	protected final boolean LOG = false;
	
	private final Paint mPaint = new Paint();
	/**
	 * `DST_OUT` removes destination pixels wherever the source is opaque, so stroking the arc with
	 * it cuts the arc's shape out of what was drawn before it in the same layer.
	 */
	private final PorterDuffXfermode mPorter = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
	/**
	 * Oval bounds for the arc, in content coordinates with padding excluded.
	 */
	private RectF mRectAngle = new RectF();
	private Drawable mProgressMaskDrawable; //遮罩图片
	private Drawable mCoverDrawable;
	private Drawable mButtonDrawable;
	/**
	 * Intrinsic sizes recorded when each drawable is set; widths are read from these because
	 * `alignToCenter` later moves the drawables' own bounds.
	 */
	private Rect mRectProgressMask;
	private Rect mRectCover;
	private Rect mRectButton;
	/**
	 * Sweep in degrees, from 0 to 360. The start angle is measured clockwise from the positive x
	 * axis, so -90 begins the arc at the top.
	 */
	private float mAngle = 0.0f;
	private float mAngleStart = -90.0f;
	/**
	 * Largest intrinsic drawable size after `adjustSize`, replaced by the content area size in
	 * `onMeasure`.
	 */
	private int mMaxDrawableHeight;
	private int mMaxDrawableWidth;
	private int mPLeft;
	private int mPTop;
	private int mPRight;
	private int mPBottom;

	private float mProgress;
	private int mProgressBgColor;
	private float mProgressRadius;
	private float mProgressStrokeWidth;

	public CircleProgressView(Context context) {
		super(context);
		init();
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attributes are read by position in `R.styleable.CircleProgress`, with the current field
		// values as defaults (start angle -90, others 0). Drawables are set before the radius so
		// that `setProgressRadius` centres the arc using their sizes. The array must be recycled
		// after reading.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress, defStyle, 0);
		setProgressBgColor(a.getColor(0, mProgressBgColor));
		setProgressMaskDrawable(a.getDrawable(1));
		setCoverDrawable(a.getDrawable(2));
		setButtonDrawable(a.getDrawable(3));
		setProgressRadius(a.getDimension(4, mProgressRadius));
		setProgressStrokeWidth(a.getDimension(5, mProgressStrokeWidth));
		setStartAngle(a.getFloat(7, mAngleStart));
		setProgress(a.getFloat(6, mProgress));
		a.recycle();
		// Runs after the attributes are applied; it only changes the paint's style and
		// antialiasing, not the colour or width set above.
		init();
	}

	private void init() {
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
	}

	public void setProgressBgColor(int color) {
		mProgressBgColor = color;
		mPaint.setColor(mProgressBgColor);
	}
	
	public int getProgressBgColor() {
		return mProgressBgColor;
	}
	
	public void setProgressMaskResource(int id) {
		// A non-positive id clears the drawable by passing null.
		Drawable dr = (id > 0 ? getResources().getDrawable(id) : null);
		setProgressMaskDrawable(dr);
	}

	public void setProgressMaskDrawable(Drawable d) {
		// Setting the same instance does nothing. The old drawable's callback is detached so it
		// stops invalidating this view. The new one is bounded to its intrinsic size and given
		// this view as callback, and a layout pass is requested because the largest size may
		// change.
		if (d != mProgressMaskDrawable) {
			if (mProgressMaskDrawable != null)
				mProgressMaskDrawable.setCallback(null);
			mProgressMaskDrawable = d;
			if (mProgressMaskDrawable != null) {
				mProgressMaskDrawable.setBounds(0, 0, mProgressMaskDrawable.getIntrinsicWidth(), mProgressMaskDrawable.getIntrinsicHeight());
				mProgressMaskDrawable.setCallback(this);
				if (mRectProgressMask == null) {
					mRectProgressMask = new Rect();
				}
				mRectProgressMask.set(mProgressMaskDrawable.getBounds());
			}
			adjustSize();
			requestLayout();
			invalidate();
		}
	}
	
	public Drawable getProgressMaskDrawable() {
		return mProgressMaskDrawable;
	}
	
	public void setCoverResource(int id) {
		Drawable dr = (id > 0 ? getResources().getDrawable(id) : null);
		setCoverDrawable(dr);
	}

	public void setCoverDrawable(Drawable d) {
		if (d != mCoverDrawable) {
			if (mCoverDrawable != null)
				mCoverDrawable.setCallback(null);
			mCoverDrawable = d;
			if (mCoverDrawable != null) {
				mCoverDrawable.setBounds(0, 0, mCoverDrawable.getIntrinsicWidth(), mCoverDrawable.getIntrinsicHeight());
				mCoverDrawable.setCallback(this);

				if (mRectCover == null) {
					mRectCover = new Rect();
				}
				mRectCover.set(mCoverDrawable.getBounds());
			}
			adjustSize();
			requestLayout();
			invalidate();
		}
	}
	
	public Drawable getCoverDrawable() {
		return mCoverDrawable;
	}
	
	public void setButtonResource(int id) {
		Drawable dr = (id > 0 ? getResources().getDrawable(id) : null);
		setButtonDrawable(dr);
	}
	
	public void setButtonDrawable(Drawable d) {
		if (d != mButtonDrawable) {
			if (mButtonDrawable != null)
				mButtonDrawable.setCallback(null);
			mButtonDrawable = d;
			if (mButtonDrawable != null) {
				mButtonDrawable.setBounds(0, 0, mButtonDrawable.getIntrinsicWidth(), mButtonDrawable.getIntrinsicHeight());
				mButtonDrawable.setCallback(this);
				
				if (mRectButton == null) {
					mRectButton = new Rect();
				}
				mRectButton.set(mButtonDrawable.getBounds());
			}
			
			adjustSize();
			requestLayout();
			invalidate();
		}
	}
	
	public Drawable getButtonDrawable() {
		return mButtonDrawable;
	}
	
	public void setProgressRadius(float radius) {
		mProgressRadius = radius;
		centerAngleRect();
	}
	
	public float getProgressRadius() {
		return mProgressRadius;
	}
	
	public void setProgressStrokeWidth(float width) {
		mProgressStrokeWidth = width;
		mPaint.setStrokeWidth(mProgressStrokeWidth);
	}
	
	public float getProgressStrokeWidth() {
		return mProgressStrokeWidth;
	}
	
	public void setProgress(float progress) {
		float angle = 0.0f;
		// A value outside 0..1 sets the sweep to 0 but leaves `mProgress` unchanged. For example,
		// `setProgress(1.5f)` hides the arc while `getProgress` still returns the previous value;
		// 0.25 gives a 90° sweep.
		if (0.0f <= progress && progress <= 1.0f) {
			mProgress = progress;
			angle = 360 * mProgress;
		} 
		// Redraws only when the sweep actually changes.
		if (mAngle != angle) {
			mAngle = angle;
			invalidate();
		}
	}
	
	public float getProgress() {
		return mProgress;
	}
	
	public void setStartAngle(float angle) {
		// Java's `%` keeps the sign, so 450 becomes 90 and -450 becomes -90.
		mAngleStart = angle % 360;
		invalidate(); // 即刷新UI
	}
	
	public float getStartAngle() {
		return mAngleStart;
	}
	
	/**
	 * Recomputed from zero each time from the drawables present. For example, a 100×100 mask and a
	 * 120×80 cover give 120×100.
	 */
	private void adjustSize() {
		mMaxDrawableHeight = 0;
		mMaxDrawableWidth = 0;
		
		if (mProgressMaskDrawable != null) {
			mMaxDrawableWidth = Math.max(mRectProgressMask.width(), mMaxDrawableWidth);
			mMaxDrawableHeight = Math.max(mRectProgressMask.height(), mMaxDrawableHeight);
		}
		
		if (mCoverDrawable != null) {
			mMaxDrawableWidth = Math.max(mRectCover.width(), mMaxDrawableWidth);
			mMaxDrawableHeight = Math.max(mRectCover.height(), mMaxDrawableHeight);
		}
		
		if (mButtonDrawable != null) {
			mMaxDrawableWidth = Math.max(mRectButton.width(), mMaxDrawableWidth);
			mMaxDrawableHeight = Math.max(mRectButton.height(), mMaxDrawableHeight);
		}
	}

	private void alignToCenter() {
		int w;
		int h;
		float x = 0;
		float y = 0;
		
		if (mProgressMaskDrawable != null) {
			w = mRectProgressMask.width();
			h = mRectProgressMask.height();
			
			// Centre offset rounded by adding 0.5 before truncation. With a largest width of 120
			// and a width of 100, x is 10; with a width of 101, x is 9.5, which becomes 10.
			x = (mMaxDrawableWidth - w) / 2.0f;
			y = (mMaxDrawableHeight - h) / 2.0f;
			mProgressMaskDrawable.setBounds((int)(x + 0.5f), (int)(y + 0.5f), (int)(x + 0.5f) + w , (int)(y + 0.5f) + h);
		}
		
		if (mCoverDrawable != null) {
			w = mRectCover.width();
			h = mRectCover.height();
			x = (mMaxDrawableWidth - w) / 2.0f;
			y = (mMaxDrawableHeight - h) / 2.0f;
			mCoverDrawable.setBounds((int)(x + 0.5f), (int)(y + 0.5f), (int)(x + 0.5f) + w , (int)(y + 0.5f) + h);
		}
		
		if (mButtonDrawable != null) {
			w = mRectButton.width();
			h = mRectButton.height();
			x = (mMaxDrawableWidth - w) / 2.0f;
			y = (mMaxDrawableHeight - h) / 2.0f;
			mButtonDrawable.setBounds((int)(x + 0.5f), (int)(y + 0.5f), (int)(x + 0.5f) + w , (int)(y + 0.5f) + h);
		}
		
		// The arc rectangle is recomputed here because the content size is final only after
		// measuring.
		centerAngleRect();
	}
	
	private void centerAngleRect() {
		// A radius of 0.1 or less counts as unset, and the arc fills the whole content area.
		// Otherwise a width of 2r is centred horizontally and the same offset is used vertically.
		// For example, a 120×120 area with r = 50 gives (10, 10, 110, 110). The rectangle is
		// square only when the content area is square. The stroke straddles this oval.
		if (mProgressRadius <= 0.1f) {
			mRectAngle.set(0.0f, 0.0f, mMaxDrawableWidth, mMaxDrawableHeight);
		} else {
			float w = 2 * mProgressRadius;
			float x = (mMaxDrawableWidth - w) / 2.0f;
			float y = x;
			float h = mMaxDrawableHeight - 2 * y;
			
			mRectAngle.set(x, y, x + w, y + h);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int specMode;
		int desireWidth;
		int desireHeight;
		int width = 0;
		int height = 0;

		specMode = MeasureSpec.getMode(widthMeasureSpec);
		
		mPLeft = getPaddingLeft();
		mPTop = getPaddingTop();
		mPRight = getPaddingRight();
		mPBottom = getPaddingBottom();
		
		// The wanted size is the padding plus the largest drawable.
		desireWidth = mPLeft + mMaxDrawableWidth + mPRight;
		desireHeight = mPTop + mMaxDrawableHeight + mPBottom;

		switch (specMode) {
		// `EXACTLY` takes the given size, and `UNSPECIFIED` takes the larger of the suggested
		// minimum and the wanted size. `AT_MOST` never goes below the wanted width, even if that
		// exceeds the limit. Height follows the same rules in `resolveHeight`.
		case MeasureSpec.EXACTLY:
			width = MeasureSpec.getSize(widthMeasureSpec);
			height = resolveHeight(heightMeasureSpec, desireHeight);
			break;
		case MeasureSpec.UNSPECIFIED:
			width = Math.max(getSuggestedMinimumWidth(), mPLeft + mMaxDrawableWidth + mPRight);
			height = resolveHeight(heightMeasureSpec, desireHeight);
			break;
		case MeasureSpec.AT_MOST:
			width = Math.max(mPLeft + mMaxDrawableWidth + mPRight, Math.min(getSuggestedMinimumWidth(), MeasureSpec.getSize(widthMeasureSpec)));
			height = resolveHeight(heightMeasureSpec, desireHeight);
			break;
		default:
			width = desireWidth;
			height = resolveHeight(heightMeasureSpec, desireHeight);
			break;
		}
		// Replaces the drawable maximum with the content area, so `alignToCenter` centres within
		// the view. For example, an exact width of 200 with 10 px padding on each side gives 180,
		// so a 100 px drawable sits at x = 40.
		mMaxDrawableWidth = width - mPLeft - mPRight;
		mMaxDrawableHeight = height - mPTop - mPBottom;
		setMeasuredDimension(width, height);
	}
	
	private int resolveHeight(int heightMeasureSpec, int desireHeight) {
		switch (MeasureSpec.getMode(heightMeasureSpec)) {
		case MeasureSpec.EXACTLY:
			return MeasureSpec.getSize(heightMeasureSpec);
		case MeasureSpec.UNSPECIFIED:
			return Math.max(getSuggestedMinimumHeight(), desireHeight);
		case MeasureSpec.AT_MOST:
			return Math.max(desireHeight, Math.min(getSuggestedMinimumHeight(), MeasureSpec.getSize(heightMeasureSpec)));
		default:
			return desireHeight;
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Centring must follow measurement, since it uses the content size written in `onMeasure`.
		alignToCenter();
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Passes pressed, focused and other states to any stateful drawables so state-dependent
		// images switch.
		int[] state = getDrawableState();
		if (mProgressMaskDrawable != null && mProgressMaskDrawable.isStateful()) {
			mProgressMaskDrawable.setState(state);
		}
		
		if (mCoverDrawable != null && mCoverDrawable.isStateful()) {
			mCoverDrawable.setState(state);
		}
		
		if (mButtonDrawable != null && mButtonDrawable.isStateful()) {
			mButtonDrawable.setState(state);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
         
        // The saved count lets a single `restoreToCount` undo both the translate and the layer
        // saved below.
        int c = canvas.save();
        
        // Shifts the origin past the padding, since drawable bounds and the arc rectangle start at
        // (0, 0).
        canvas.translate(mPLeft, mPTop);
        
        // The first arc is painted normally in the progress colour, beneath the mask and outside
        // the layer.
        mPaint.setXfermode(null);
        canvas.drawArc(mRectAngle, mAngleStart, mAngle, false, mPaint);
        
        if (null != mProgressMaskDrawable) {
        	mProgressMaskDrawable.draw(canvas);
        }
        
        // The offscreen layer confines the `DST_OUT` erase to cover and button; without it the
        // erase would also remove the arc and mask drawn above.
        canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        
        if (null != mCoverDrawable) {
        	mCoverDrawable.draw(canvas);
        }
        
        if (null != mButtonDrawable) {
        	mButtonDrawable.draw(canvas);
        }
        
        // 用进度弧擦除覆盖层
        mPaint.setXfermode(mPorter);

        // The same arc, now erasing cover and button along the sweep so the coloured arc and mask
        // beneath show through. A sweep of 0 erases nothing.
        canvas.drawArc(mRectAngle, mAngleStart, mAngle, false, mPaint);
        
        canvas.restoreToCount(c);
	}
}

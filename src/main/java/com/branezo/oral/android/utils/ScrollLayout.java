/*
 * Lays its children side by side, each measured to the layout's full size, and shows one child at
 * a time by scrolling to the current page index times the width. Swipes are caught in
 * onInterceptTouchEvent and judged on release in onTouchEvent. Any turn goes through snapToScreen,
 * which clamps the page index and calls the listener.
 */
package com.branezo.oral.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 左右翻页的容器: each child is one page as large as the layout; a horizontal swipe of a third
 * of the width turns the page and tells the PageListener.
 */
public class ScrollLayout extends ViewGroup {

	public interface PageListener {
		void page(int page);
	}

	/**
	 * Current page index, kept within 0 to childCount - 1 by setToScreen.
	 */
	private int mCurScreen = 0;
	private float mDownX;
	private PageListener pageListener;

	public ScrollLayout(Context context) {
		super(context);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		// Scrolls again after measuring, so the current page stays in view when the width changes.
		scrollTo(mCurScreen * width, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	/** 直接显示第whichScreen页 */
	public void setToScreen(int whichScreen) {
		// Clamps the index; with no children min gives -1 and max raises it to 0.
		mCurScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		scrollTo(mCurScreen * getWidth(), 0);
	}

	public int getCurScreen() {
		return mCurScreen;
	}

	/** 翻到第whichScreen页并通知监听者 */
	public void snapToScreen(int whichScreen) {
		int before = mCurScreen;
		setToScreen(whichScreen);
		// Calls the listener only when the page really changes, e.g. a further swipe on the last
		// page clamps to the same index and reports nothing.
		if (pageListener != null && mCurScreen != before) {
			pageListener.page(mCurScreen);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
		}
		// Takes over the gesture only once the finger has moved more than 20 px sideways, so taps
		// still reach the children.
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - mDownX) > 20;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - mDownX;
			// The threshold uses integer division, e.g. width 720 gives 240, so a release 300 px
			// left of the press turns to the next page.
			if (dx < -getWidth() / 3) {
				snapToScreen(mCurScreen + 1);
			} else if (dx > getWidth() / 3) {
				snapToScreen(mCurScreen - 1);
			}
			break;
		default:
			break;
		}
		// Returning true keeps the remaining events of the gesture coming to this view.
		return true;
	}
}

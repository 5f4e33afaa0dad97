/*
 * Stacks adapter pages in a column, one pager height each, and moves between them through the
 * view's scroll Y. populate keeps the items list matched to the pages around currentItem, creating
 * and destroying them between startUpdate and finishUpdate, and onLayout places each child by its
 * position. Touch handling drags the scroll directly. On release the Scroller snaps to the nearest
 * page, or to the neighbouring one after a fast fling, and computeScroll steps that animation.
 */
package com.branezo.oral.android.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向翻页：页面由 PagerAdapter 提供，上下拖动翻到上一页或下一页。
 * Pages fill the pager and stand one below the other; the pages within the offscreen limit of the
 * current one are kept, the others are given back to the adapter.
 */
public class VerticalViewPager extends ViewGroup {

	/**
	 * Pairs what instantiateItem returned with its page position; child views are matched back to
	 * it through isViewFromObject.
	 */
	private static class ItemInfo {
		Object object;
		int position;
	}

	private final List<ItemInfo> items = new ArrayList<ItemInfo>();
	private final Scroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private PagerAdapter adapter;
	private int currentItem;
	/**
	 * Pages kept on each side of the current one; setOffscreenPageLimit never lets it fall below
	 * 1.
	 */
	private int offscreenPageLimit = 1;
	private VelocityTracker velocityTracker;
	private float lastY;
	private float downY;
	private boolean dragging;

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	public void setAdapter(PagerAdapter adapter) {
		// The old pages are destroyed through the old adapter before the swap, so the new adapter
		// is never asked about them.
		if (this.adapter != null) {
			this.adapter.startUpdate(this);
			for (ItemInfo item : items) {
				this.adapter.destroyItem(this, item.position, item.object);
			}
			this.adapter.finishUpdate(this);
			items.clear();
		}
		this.adapter = adapter;
		currentItem = 0;
		scrollTo(0, 0);
		populate();
	}

	public void setOffscreenPageLimit(int limit) {
		offscreenPageLimit = Math.max(limit, 1);
		populate();
	}

	private void scrollToItem(int item) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Clamped to the page range: with 5 pages, item -1 becomes 0 and 7 becomes 4, so a fling
		// past either end stays on the edge page.
		currentItem = Math.max(0, Math.min(item, adapter.getCount() - 1));
		populate();
		int target = currentItem * getHeight();
		// Animates from the current offset to the page's top over 300 ms; invalidate makes
		// computeScroll start stepping it.
		scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 300);
		invalidate();
	}

	/** Keeps the pages within the offscreen limit of the current one, and only those. */
	private void populate() {
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		// Window example: count 10, current 5 and limit 1 give pages 4 to 6, and current 0 gives 0
		// to 1. With count 0, last is -1, so every kept page is destroyed and none is made.
		int first = Math.max(0, currentItem - offscreenPageLimit);
		int last = Math.min(count - 1, currentItem + offscreenPageLimit);
		adapter.startUpdate(this);
		// Walks backwards so that removing by index does not skip the following item.
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemInfo item = items.get(i);
			if (item.position < first || item.position > last) {
				adapter.destroyItem(this, item.position, item.object);
				items.remove(i);
			}
		}
		for (int position = first; position <= last; position++) {
			// Pages already kept are not instantiated again.
			if (infoForPosition(position) == null) {
				ItemInfo item = new ItemInfo();
				item.position = position;
				item.object = adapter.instantiateItem(this, position);
				items.add(item);
			}
		}
		adapter.finishUpdate(this);
		requestLayout();
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo item : items) {
			if (item.position == position) {
				return item;
			}
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo item : items) {
			if (adapter.isViewFromObject(child, item.object)) {
				return item;
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Each child gets exactly the pager's size minus padding, so every page fills one pager
		// height.
		int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo item = infoForChild(child);
			if (item != null) {
				// Page 2 in a 600 px tall pager without padding gets top 1200.
				int top = item.position * height + getPaddingTop();
				child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
		}
		// After a size change the scroll is reset to the current page's top, but a running snap
		// animation is left to finish.
		if (changed && scroller.isFinished()) {
			scrollTo(0, currentItem * height);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			// A touch that lands while a snap is still running is taken over at once, so a moving
			// page can be caught.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a vertical move past the touch slop starts a drag; smaller moves stay with the
			// children. Returning true sends the rest of the gesture to onTouchEvent.
			if (Math.abs(ev.getY() - downY) > touchSlop) {
				dragging = true;
				lastY = ev.getY();
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			downY = lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int maxScroll = (adapter.getCount() - 1) * getHeight();
			// A finger moving down lowers the scroll, showing the page above; the result is
			// clamped between 0 and the last page's top.
			int next = (int) (getScrollY() + lastY - ev.getY());
			scrollTo(0, Math.max(0, Math.min(next, maxScroll)));
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getYVelocity();
			// Nearest page by offset: a scroll of 900 in a 600 px pager gives 1.5, which rounds to
			// page 2.
			int target = getHeight() == 0 ? currentItem : Math.round((float) getScrollY() / getHeight());
			// A fling faster than the system minimum overrides that choice. Upward (negative
			// velocity) goes to the next page and downward to the previous one, counted from
			// currentItem.
			if (Math.abs(velocity) > minFlingVelocity) {
				target = velocity < 0 ? currentItem + 1 : currentItem - 1;
			}
			// The tracker is released at the end of each gesture and obtained again on the next
			// event.
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			scrollToItem(target);
			break;
		default:
			break;
		}
		return true;
	}
}

/*
 * Draws adapter items as centred text rows around currentItem. Vertical drags become whole-row
 * steps through setCurrentItem, which wraps or ignores out-of-range indexes and notifies listeners
 * only on a real change. The size comes from TEXT_SIZE, the longest item and visibleItems.
 */
package com.branezo.oral.android.student.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：竖排显示 visibleItems 个条目，当前条目居中；上下拖动换条目。
 */
public class WheelView extends View {
	/** 条目文字大小（像素） */
	public int TEXT_SIZE = 30;
	/** 条目行高是文字大小的倍数 */
	private static final float LINE_SPACING = 2f;

	private WheelAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float touchY;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 设置当前条目；超出范围时循环滚轮绕回，否则忽略 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps into range, also for negative values: with 12 items, -1 becomes 11 and 13
			// becomes 1.
			index = ((index % count) + count) % count;
		}
		// No notification when the index is unchanged, so setting the same item again is silent.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected List<OnWheelChangedListener> getChangingListeners() {
		return changingListeners;
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int lineHeight() {
		return (int) (TEXT_SIZE * LINE_SPACING);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// TEXT_SIZE is read afresh on each measure and draw; assigning it does not by itself
		// request a new layout or redraw.
		paint.setTextSize(TEXT_SIZE);
		// The width allows for the longest item plus two, with at least two, counted in widths of
		// "0". For "2100" that is 6 digit widths.
		int longest = adapter == null ? 2 : Math.max(2, adapter.getMaximumLength());
		int width = (int) (paint.measureText("0") * (longest + 2)) + getPaddingLeft() + getPaddingRight();
		// The default height is 30 * 2 = 60 per row times 5 rows, 300 px, plus padding.
		int height = lineHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		paint.setTextSize(TEXT_SIZE);
		paint.setTextAlign(Paint.Align.CENTER);
		int count = adapter.getItemsCount();
		int line = lineHeight();
		int centerY = getHeight() / 2;
		// Draws visibleItems / 2 rows above and below the centre; with 5 visible items the offsets
		// run from -2 to 2.
		for (int offset = -visibleItems / 2; offset <= visibleItems / 2; offset++) {
			int index = currentItem + offset;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
			// Adds a third of the text size to the centre line so the baseline sits low enough for
			// the text to look vertically centred.
			float y = centerY + offset * line + TEXT_SIZE / 3f;
			canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, paint);
		}
		// 选中条目的上下分隔线
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - line / 2f, getWidth(), centerY - line / 2f, paint);
		canvas.drawLine(0, centerY + line / 2f, getWidth(), centerY + line / 2f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchY = event.getY();
			// Stops parent views from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Counts whole rows only, truncated toward zero. Dragging up 130 px with 60 px rows
			// gives 2 steps, and touchY moves 120 px, so the remaining 10 px carries into the next
			// move.
			int steps = (int) ((touchY - event.getY()) / lineHeight());
			if (steps != 0) {
				touchY -= steps * lineHeight();
				setCurrentItem(currentItem + steps);
			}
			break;
		}
		return true;
	}
}

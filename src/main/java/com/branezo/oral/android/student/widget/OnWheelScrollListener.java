/*
 * Scroll start and finish callbacks, given once for WheelView and once for SexWheelView.
 */
package com.branezo.oral.android.student.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);

	void onScrollingStartedsex(SexWheelView wheel);

	void onScrollingFinishedsex(SexWheelView wheel);
}

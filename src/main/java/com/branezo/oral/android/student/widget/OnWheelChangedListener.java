/*
 * Value-change callback, with separate methods for WheelView and SexWheelView.
 */
package com.branezo.oral.android.student.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);

	void onChangedSex(SexWheelView wheel, int oldvalue, int newvalue);
}

/*
 * A WheelView whose item changes reach each listener's onChangedSex instead of onChanged. The rest
 * of the wheel behaves the same.
 */
package com.branezo.oral.android.student.widget;

import android.content.Context;

/**
 * 性别滚轮：与 WheelView 相同，只是向监听器报告 onChangedSex。
 */
public class SexWheelView extends WheelView {

	public SexWheelView(Context context) {
		super(context);
	}

	@Override
	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : getChangingListeners()) {
			listener.onChangedSex(this, oldValue, newValue);
		}
	}
}

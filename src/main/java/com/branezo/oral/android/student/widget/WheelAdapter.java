/*
 * Supplies wheel items: a count, the text at an index, and a maximum length.
 */
package com.branezo.oral.android.student.widget;

public interface WheelAdapter {
	public int getItemsCount();

	public String getItem(int index);

	public int getMaximumLength();
}

/*
 * Serves an array's elements to a wheel as their toString() text by index.
 */
package com.branezo.oral.android.student.widget;

/**
 * 数组数据源的滚轮适配器
 *
 * @param <T> 元素类型，显示其 toString()
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	/** 元素 */
	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		// Indexes outside the array give null instead of throwing.
		return null;
	}

	@Override
	public int getMaximumLength() {
		// Gives the longest text length among the items, or 0 for an empty array; WheelView uses
		// it to size its width.
		int max = 0;
		for (T item : items) {
			max = Math.max(max, item.toString().length());
		}
		return max;
	}
}

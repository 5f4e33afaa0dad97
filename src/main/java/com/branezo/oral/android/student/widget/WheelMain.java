/*
 * Drives three WheelViews as a date picker. initDateTimePicker fills the year and month wheels,
 * builds the day wheel for that month, then listens on year and month so that each change rebuilds
 * the days. screenheight must be set before that call to scale the text.
 */
package com.branezo.oral.android.student.widget;

import android.view.View;

import com.branezo.oral.android.R;

import java.util.Calendar;

/**
 * 生日选择：年、月、日三个滚轮（布局 student_timepicker），日数随年月变化。
 */
public class WheelMain {
	/**
	 * The year wheel holds 201 entries, and a year's index is year - 1900.
	 */
	private static final int START_YEAR = 1900, END_YEAR = 2100;

	/** 屏幕高度，决定滚轮文字大小 */
	public int screenheight;

	private WheelView wv_year, wv_month, wv_day;

	public WheelMain(View view) {
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);
	}

	/**
	 * @param month 0 起的月份（Calendar.MONTH）
	 */
	public void initDateTimePicker(int year, int month, int day) {
		wv_year.setAdapter(new ArrayWheelAdapter<String>(numbers(START_YEAR, END_YEAR)));
		wv_year.setCurrentItem(year - START_YEAR);
		wv_month.setAdapter(new ArrayWheelAdapter<String>(numbers(1, 12)));
		wv_month.setCyclic(true);
		wv_month.setCurrentItem(month);
		wv_day.setCyclic(true);
		// The day adapter must exist before setCurrentItem, which does nothing without one.
		updateDays();
		wv_day.setCurrentItem(day - 1);

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}

			public void onChangedSex(SexWheelView wheel, int oldvalue, int newvalue) {
			}
		};
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener);

		// Integer division comes first: a screenheight of 1920 gives 19 * 3 = 57. Below 100 it
		// gives 0, which keeps the default size.
		int textSize = screenheight / 100 * 3;
		if (textSize > 0) {
			wv_year.TEXT_SIZE = textSize;
			wv_month.TEXT_SIZE = textSize;
			wv_day.TEXT_SIZE = textSize;
		}
	}

	/** 选中的日期，如 "1998-3-21" */
	public String getTime() {
		return (wv_year.getCurrentItem() + START_YEAR) + "-" + (wv_month.getCurrentItem() + 1) + "-"
				+ (wv_day.getCurrentItem() + 1);
	}

	/** 按所选年月设置日数，当前日超出时取该月最后一天 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem(), 1);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Keeps the day if the new month has it, otherwise uses the last day. The 31st (index 30)
		// moved to February 2001 becomes index 27, the 28th.
		int current = Math.min(wv_day.getCurrentItem(), days - 1);
		wv_day.setAdapter(new ArrayWheelAdapter<String>(numbers(1, days)));
		wv_day.setCurrentItem(current);
	}

	private static String[] numbers(int from, int to) {
		String[] items = new String[to - from + 1];
		for (int i = 0; i < items.length; i++) {
			items[i] = String.valueOf(from + i);
		}
		return items;
	}
}

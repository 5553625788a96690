/*
 * Builds a horizontal year, month and day selector from three NumberPickers that share one
 * value-change listener, so any spin first fits the day range to the chosen year and month and
 * then reports the date. The day's maximum depends on the other two pickers. For that reason init
 * and updateDate both set the year and month, then trim the day range, and only then set the day.
 * getDayOfWeek derives the weekday from a cleared Calendar built from the three values.
 */
package com.brinofen.t13.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 自定义日期选择控件（布局 timepicker_dialog 中的 &lt;com.brinofen.t13.util.DatePicker&gt;）：
 * 年、月、日三个 NumberPicker 横向排列，初始为今天。只有日期被改动时才回调 OnChangeListener，
 * month 为 1~12，day_of_week 为 Calendar.DAY_OF_WEEK（1=星期日）。
 */
public class DatePicker extends LinearLayout {

	/** 可选的最小年份 */
	private static final int MIN_YEAR = 1900;
	/** 可选的最大年份 */
	private static final int MAX_YEAR = 2100;

	/**
	 * 日期改变监听
	 */
	public interface OnChangeListener {
		void onChange(int year, int month, int day, int day_of_week);
	}

	private NumberPicker yearPicker;
	private NumberPicker monthPicker;
	private NumberPicker dayPicker;

	private OnChangeListener onChangeListener;

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * init hands it to each picker in createPicker; all three pickers share it.
	 */
	private NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// 年或月改变后，日的范围跟着当月天数调整
			updateDayRange();
			// Reads the pickers only after the day range is trimmed, so a listener never receives
			// a day past the month's end.
			notifyChange();
		}
	};

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

		// Each picker is added to the layout as it is created, so this order fixes year, month,
		// day from left to right.
		yearPicker = createPicker(context, MIN_YEAR, MAX_YEAR);
		monthPicker = createPicker(context, 1, 12);
		dayPicker = createPicker(context, 1, 31);

		Calendar today = Calendar.getInstance();
		yearPicker.setValue(today.get(Calendar.YEAR));
		monthPicker.setValue(today.get(Calendar.MONTH) + 1);
		// Calling setValue from code does not fire the change listener, so the range is trimmed
		// here by hand; on 30 April the maximum becomes 30 before day 30 is applied.
		updateDayRange();
		dayPicker.setValue(today.get(Calendar.DAY_OF_MONTH));
	}

	private NumberPicker createPicker(Context context, int min, int max) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		// Blocks focus on the picker's inner text field, so values change by scrolling rather than
		// by typing.
		picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		picker.setOnValueChangedListener(valueChangeListener);
		// Width 0 with weight 1 makes the three pickers share the row equally.
		LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		addView(picker, lp);
		return picker;
	}

	/** 按所选年月设置日的最大值 */
	private void updateDayRange() {
		Calendar c = Calendar.getInstance();
		// clear() drops the current time and other fields, so only the year, month and day set
		// next affect the result.
		c.clear();
		c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
		// Example: year 2024, month 2 gives Feb 1 2024, and the actual maximum is 29; for 2023 it
		// is 28.
		int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The day is lowered before the maximum shrinks; moving from day 31 to April leaves day
		// 30.
		if (dayPicker.getValue() > maxDay) {
			dayPicker.setValue(maxDay);
		}
		dayPicker.setMaxValue(maxDay);
	}

	private void notifyChange() {
		if (onChangeListener != null) {
			onChangeListener.onChange(getYear(), getMonth(), getDay(),
					getDayOfWeek());
		}
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	/**
	 * 设置日期（month 为 1~12），并像用户改动一样回调监听
	 */
	public void updateDate(int year, int month, int day) {
		// NumberPicker 对越界的值会循环取值，这里先限制在范围内（如 2 月 31 日取 2 月最后一天）
		yearPicker.setValue(clamp(year, MIN_YEAR, MAX_YEAR));
		monthPicker.setValue(clamp(month, 1, 12));
		updateDayRange();
		// Inputs out of range are pulled in first: year 1800 becomes 1900, month 0 becomes 1, and
		// day 0 becomes 1.
		dayPicker.setValue(clamp(day, 1, dayPicker.getMaxValue()));
		notifyChange();
	}

	private static int clamp(int value, int min, int max) {
		// clamp(13, 1, 12) returns 12; clamp(0, 1, 12) returns 1.
		return value < min ? min : (value > max ? max : value);
	}

	public int getYear() {
		return yearPicker.getValue();
	}

	/** 月份，1~12 */
	public int getMonth() {
		return monthPicker.getValue();
	}

	public int getDay() {
		return dayPicker.getValue();
	}

	/** 星期，Calendar.DAY_OF_WEEK 的值（1=星期日） */
	public int getDayOfWeek() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// The month goes back to Calendar's zero-based form; 2024-01-01 is a Monday, so the result
		// is 2.
		c.set(getYear(), getMonth() - 1, getDay());
		return c.get(Calendar.DAY_OF_WEEK);
	}
}

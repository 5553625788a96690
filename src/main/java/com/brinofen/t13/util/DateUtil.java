/*
 * Supplies date formatting, parsing and offset arithmetic. getDate is the basis for "now",
 * returning the device clock plus span milliseconds (span starts at 0). Every "current" formatter
 * and offset method builds on it, while the converters work only on the values passed to them.
 * Some parsers and formatters pin the GMT+8 zone, and the rest use the device's default zone. The
 * class also turns second counts into "mm:ss" and "HH:mm:ss" strings.
 */
package com.brinofen.t13.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
	/**
	 * Lazily created by getInstance, so all callers share one span and one set of formatters.
	 */
	private static DateUtil instance;

	/** 日期格式:yyyy-MM-dd HH:mm:ss */
	public final SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/** 日期格式:HH:mm */
	public final SimpleDateFormat simpleDateFormat_HHmm = new SimpleDateFormat(
			"HH:mm");

	/** 日期格式:yyyy-MM-dd 00:00:00 */
	public final SimpleDateFormat sdfSub = new SimpleDateFormat(
			"yyyy-MM-dd 00:00:00");
	/** 日期格式:yyyy-MM-dd */
	public final SimpleDateFormat sdfSub1 = new SimpleDateFormat("yyyy-MM-dd");
	/** 日期格式:yyyyMMdd */
	public final SimpleDateFormat sdfDateSimple = new SimpleDateFormat(
			"yyyyMMdd");

	/** 毫秒 */
	private long span;

	private DateUtil() {
		span = 0;
	}

	public static DateUtil getInstance() {
		if (instance == null) {
			instance = new DateUtil();
		}
		return instance;
	}

	/**
	 * 取得日期，返回值已经加上span值
	 * 
	 * @return
	 */
	public Date getDate() {
		Date nowAndroid = new Date();
		// Example: a device time of 1,000,000 ms with span 5,000 gives 1,005,000 ms.
		long nowPlant = nowAndroid.getTime() + span;
		return new Date(nowPlant);
	}

	/**
	 * 获取日历的时间
	 * 
	 * @return
	 */
	public Calendar getCalendar() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(getDate());
		return cal;
	}

	/**
	 * 由Plant时间的日历转为Android时间的日历（减span）
	 * 
	 * @param plantCalendar
	 * @return
	 */
	public Calendar getAndroidCalendar(Calendar plantCalendar) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(getAndroidDate(plantCalendar.getTime()));
		return cal;
	}

	/**
	 * 由Plant时间的Date转为Android时间的Date（减span）
	 * 
	 * @param plantDate
	 * @return
	 */
	public Date getAndroidDate(Date plantDate) {
		// Reverses the span added by getDate: 1,005,000 ms with span 5,000 gives back 1,000,000.
		long nowAndroid = plantDate.getTime() - span;
		return new Date(nowAndroid);
	}

	/**
	 * yyyy-MM-dd HH:mm:ss
	 * 
	 * @return
	 */
	public String getDateString() {
		// 加上时间偏差值
		return sdf.format(getDate());
	}

	/**
	 * @param fomatString
	 * @return
	 */
	public String getDateStringByFormatString(String fomatString) {
		Date date = getDate();
		// A new formatter is built for each call, and an invalid pattern makes SimpleDateFormat
		// throw IllegalArgumentException.
		SimpleDateFormat df = new SimpleDateFormat(fomatString);
		return df.format(date);
	}

	/**
	 * 获取日期，并格式化为 yyyyMMdd类型
	 * 
	 * @return
	 */
	public String getDateSimpleString() {
		return sdfDateSimple.format(getDate());
	}

	// 获取时间 几时几分数据
	public String getDateString_HHmm() {
		return simpleDateFormat_HHmm.format(getDate());
	}

	/**
	 * 获取当前日期，格式为 yyyy-MM-dd
	 * 
	 * @return
	 */
	public String getDateString_YMD() {
		return sdfSub1.format(getDate());
	}

	public String getDateString(Date date) {
		return sdf.format(date);
	}

	/**
	 * 获取当前时间偏移value天的时间
	 * 
	 * @param value
	 * @return
	 */
	public String getSpecifyDateStringByDayOffset(int value) {
		Calendar calendar = getCalendar();
		// Calendar.add carries the change into month and year, so -1 day on January 1 yields
		// December 31 of the previous year.
		calendar.add(Calendar.DAY_OF_YEAR, value);
		return getDayCalendar(calendar);
	}

	/**
	 * 根据当前周偏移值获取指定周第一天（周一）的日期
	 * 
	 * @param value
	 * @return
	 */
	public String getSpecifyDateStringByWeekOffset(int value) {
		Calendar calendar = getCalendar();
		calendar.add(Calendar.WEEK_OF_YEAR, value);
		// 一周的第一天为周日，这里取周一做为一周的第一天，如果当天是周日，则先退回7天
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			calendar.add(Calendar.DAY_OF_YEAR, -7);
		}
		// 减去周几再加上Calendar.MONDAY，即为该周的周一
		calendar.add(Calendar.DAY_OF_YEAR, -calendar.get(Calendar.DAY_OF_WEEK)
				+ Calendar.MONDAY);
		return getDayCalendar(calendar);
	}

	/**
	 * 根据当前月偏移值获取指定月当天的日期
	 * 
	 * @param value
	 * @return
	 */
	public String getSpecifyDateStringByMonthOffset(int value) {
		Calendar calendar = getCalendar();
		// Calendar.add clamps the day to the target month, so January 31 plus one month becomes
		// the last day of February.
		calendar.add(Calendar.MONTH, value);
		return getDayCalendar(calendar);
	}

	/**
	 * 根据当前min偏移值获取指定min值的日期
	 * 
	 * @param value
	 * @return
	 */
	public String getSpecifyDateStringByMinuteOffset(int value) {
		Calendar calendar = getCalendar();
		calendar.add(Calendar.MINUTE, value);
		// The pattern prints a literal 00 for seconds, so the result is truncated to the whole
		// minute.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
		return df.format(calendar.getTime());
	}

	/**
	 * 对Calendar进行截取,yyyy-MM-dd 00:00:00
	 * 
	 * @param calendar
	 * @return
	 */
	public String getDayCalendar(Calendar calendar) {
		// The sdfSub pattern prints literal zeros for the time, so the output shows midnight even
		// though the calendar itself is left unchanged.
		return sdfSub.format(calendar.getTime());
	}

	/**
	 * 对Calendar进行截取,yyyy-MM-dd
	 * 
	 * @param calendar
	 * @return
	 */
	public String getDayCalendarByYYYYMMDD(Calendar calendar) {
		return sdfSub1.format(calendar.getTime());
	}

	/**
	 * 将传入的日期类型转换成字符串类型。
	 * 
	 * @param sourceDate
	 *            时间日期类。
	 * @param format
	 *            时间日期格式。
	 * 
	 * @return 日期字符串。
	 */
	public String convertDateToString(Date sourceDate, String format) {
		if (sourceDate == null) {
			Log.e(DateUtil.class.getSimpleName(), "bpascal 传入的日期时间为空.");
			return null;
		}

		if (format == null) {
			format = "yyyy-MM-dd HH:mm:ss";
		}

		SimpleDateFormat formatter = new SimpleDateFormat(format);
		// Formats in GMT+8 whatever the device zone is, unlike the shared formatter fields.
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));

		return formatter.format(sourceDate);
	}

	/***
	 * 将2012-04-01 16:30:00 转成01163000格式
	 * 
	 * @param str
	 * @return
	 */
	public String convertFormatDataToString(String str) {
		// Example: "2012-04-01 16:30:00" gives "01" + "16" + "30" + "00" = "01163000". Input
		// without the space, the dashes or the colons throws ArrayIndexOutOfBoundsException.
		String[] datesplite = str.split(" ");
		String[] before = datesplite[0].split("-");
		String[] after = datesplite[1].split(":");
		StringBuilder builder = new StringBuilder();
		builder.append(before[2]).append(after[0]).append(after[1])
				.append(after[2]);
		return builder.toString();
	}

	/**
	 * 将2012-03-01 16:04:00转成长整
	 * 
	 * @param str
	 * @return
	 */
	public Long formatStringToLong(String str) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Long time = 0L;
		try {
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			// A ParseException leaves time at 0, which is the epoch.
			time = formatter.parse(str).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}

	public Long formatDateStringToLong(String str, String formatStr) {
		SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
		Long time = 0L;
		try {
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			time = formatter.parse(str).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}

	public String getTimeByHHmm(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		// DateFormat.format(Object) treats the boxed long as epoch milliseconds, rendered in
		// GMT+8.
		return formatter.format(time);
	}

	public String getTimeByHHmm(String str) {
		String result = "";
		// Null or empty input returns "" without parsing.
		if (!TextUtils.isEmpty(str)) {
			Long time = formatStringToLong(str);
			result = getTimeByHHmm(time);
		}
		return result;
	}

	/**
	 * 求lastEndTime与currentBeginTime时间相差的秒数
	 * 
	 * @param lastEndTime
	 * @param currentBeginTime
	 * @param timeFormatStr
	 * @return 返回秒数
	 */
	public long getIntervalSecond(String lastEndTime, String currentBeginTime,
			String timeFormatStr) {
		long dInterval = 0;
		SimpleDateFormat df;
		df = new SimpleDateFormat(timeFormatStr);
		try {
			long dlast = df.parse(lastEndTime).getTime();// 结束时间
			long dbegin = df.parse(currentBeginTime).getTime();
			// Example: 10:00:00 and 10:01:30 give 90 s. Math.abs makes argument order irrelevant,
			// and any parse failure returns 0.
			dInterval = (dbegin - dlast) / 1000;
			dInterval = Math.abs(dInterval);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dInterval;
	}

	public String computSecond(long time) {
		long minute = 0;
		long second = 0;
		// Hours are dropped: 3725 s gives minute (3725 % 3600) / 60 = 2 and second 5, producing
		// "02:05".
		minute = (time % 3600) / 60;
		second = time % 60;
		return (minute < 10 ? ("0" + minute) : (minute)) + ":"
				+ (second < 10 ? ("0" + second) : (second));
	}

	public String computSecondToFullTime(long time) {
		long minute = 0;
		long second = 0;
		long hour = 0;
		// 3725 s gives "01:02:05"; hours above 99 print more than two digits.
		hour = (time / 3600);
		minute = (time % 3600) / 60;
		second = time % 60;
		return (hour < 10 ? ("0" + hour) : (hour)) + ":"
				+ (minute < 10 ? ("0" + minute) : (minute)) + ":"
				+ (second < 10 ? ("0" + second) : (second));
	}

	/**
	 * 着旧日期转化成指定格式
	 * 
	 * @param srcDateStr
	 * @param srcFormat
	 * @param descFormat
	 * @return
	 */
	public String convertStringDateToFormatString(String srcDateStr,
			String srcFormat, String descFormat) {
		String result = "";
		if (srcDateStr != null && !"".equals(srcDateStr)) {
			// Parsing reads the string as GMT+8, while formatDateLongToString formats in the
			// device's default zone. An unparsable string yields 0, which is the epoch.
			long longTime = formatDateStringToLong(srcDateStr, srcFormat);
			result = formatDateLongToString(longTime, descFormat);
		}
		return result;
	}

	public String formatDateLongToString(Long timeLongVal, String descFormat) {
		Date date = new Date(timeLongVal);
		SimpleDateFormat df = new SimpleDateFormat(descFormat);
		return df.format(date);
	}

	/**
	 * An inner (non-static) class, so creating one needs an enclosing DateUtil instance. It holds
	 * a begin and an end date as plain strings.
	 */
	public class TimeScope {
		private String beginDate;
		private String endDate;

		/**
		 * @return the beginDate
		 */
		public String getBeginDate() {
			return beginDate;
		}

		/**
		 * @param beginDate
		 *            the beginDate to set
		 */
		public void setBeginDate(String beginDate) {
			this.beginDate = beginDate;
		}

		/**
		 * @return the endDate
		 */
		public String getEndDate() {
			return endDate;
		}

		/**
		 * @param endDate
		 *            the endDate to set
		 */
		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}
	}

}

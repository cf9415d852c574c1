/*
 * Formats dates by pattern in the Chinese locale and gives a date's weekday name in Chinese.
 */
package com.ralletec.huifuquan.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one: Sunday, 1, is index 0, and Saturday, 7, is index
	 * 6.
	 */
	private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

	private DateUtils() {
	}

	/**
	 * Formats in the device's time zone, e.g. "yyyy-MM-dd HH:mm" gives "2018-03-08 09:05".
	 */
	public static String format(String pattern, Date date) {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String formatDate(String pattern, Date date) {
		return format(pattern, date);
	}

	/**
	 * 星期几, e.g. "星期一".
	 */
	public static String getDayOfWeek(Context context, Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
}

package com.cyvaza.re.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of part re.
 */
public class TimeFormatter {

	/** time (milliseconds) as year-month-day hour:minute. */
	public static String formatTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
	}

	/** time (milliseconds) in pattern, e.g. "yyyy.MM.dd". */
	public static String formatDate(long time, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}
}

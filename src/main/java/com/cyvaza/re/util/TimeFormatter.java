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

	/** Whether a list kept at cachedTime (milliseconds) still stands at now: kept the same day. */
	public static boolean isCacheValid(long now, long cachedTime) {
		return cachedTime > 0 && formatDate(now, "yyyyMMdd").equals(formatDate(cachedTime, "yyyyMMdd"));
	}

	/** The time now as hour:minute. */
	public static String getCurrentTime() {
		return formatDate(System.currentTimeMillis(), "HH:mm");
	}

	/** A time (ms) as the profile page's last login shows it (formatTime's form). */
	public static String format(long time) {
		return formatTime(time);
	}
}

package com.cyvaza.re.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Dates of part re's pages. */
public class DateFormatUtils {

	/** A date kept as "1998-04-12" in the pattern given ("yyyy.MM.dd" gives "1998.04.12"); "" when it is no such date. */
	public static String format(String date, String pattern) {
		if (date == null || date.isEmpty()) {
			return "";
		}
		try {
			SimpleDateFormat kept = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			kept.setLenient(false);
			return new SimpleDateFormat(pattern, Locale.US).format(kept.parse(date));
		} catch (ParseException e) {
			return "";
		}
	}
}

package com.cyvaza.re.util;

/** Numbers of part re's texts. */
public class NumberUtil {

	/** The whole number a text holds, 0 for none (an empty or other text). */
	public static int parse(String text) {
		try {
			return Integer.parseInt(text == null ? "" : text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}

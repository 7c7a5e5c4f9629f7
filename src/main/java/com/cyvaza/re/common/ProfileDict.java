package com.cyvaza.re.common;

import com.cyvaza.re.option.ArrayOption;

/** Part re's option lists ({@link ArrayOption}) under the names the video match page uses. */
public class ProfileDict extends ArrayOption {

	/** The profession of a code, counted from 1 (0: the "not filled in" text). */
	public static String formatWork(int work) {
		return professionName(work);
	}

	public static String formatIncome(int income) {
		return incomeName(income);
	}
}

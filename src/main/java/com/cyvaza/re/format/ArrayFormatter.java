package com.cyvaza.re.format;

import com.cyvaza.re.option.ArrayOption;
import com.cyvaza.re.option.OptionText;

/** The profile's info tab's list values: a place in a string array ({@link #getItem}), the income and the education by code. */
public class ArrayFormatter {

	/** The item at index of the array, the unfilled mark out of its range. */
	public static String getItem(int arrayRes, int index) {
		return ArrayOption.arrayItem(arrayRes, index);
	}

	public static String formatIncome(int income) {
		return ArrayOption.incomeName(income);
	}

	public static String formatEducation(int education) {
		return OptionText.educationName(education);
	}
}

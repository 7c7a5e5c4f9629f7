package com.cyvaza.re.format;

import com.cyvaza.re.option.OptionText;

/** The profile's info tab's values as text; a value not given reads "不限" (the tab puts its row's name before it). */
public class ProfileFormatter {

	static final String ANY = "不限";

	public static String formatHeight(int height) {
		return height <= 0 ? ANY : height + "厘米";
	}

	public static String formatWeight(int weight) {
		return weight <= 0 ? ANY : weight + "公斤";
	}

	public static String formatHobby(String hobby) {
		return orAny(hobby);
	}

	/** The place of a code (a province or a city of re's regions). */
	public static String formatWorkLocation(int code) {
		return code <= 0 ? ANY : OptionText.locationName(code);
	}

	public static String formatBirthYear(String year) {
		return year == null || year.isEmpty() || "0".equals(year) ? ANY : year + "年";
	}

	/** The sign at a place of the twelve, counted from 0. */
	public static String formatZodiac(int index) {
		return index < 0 || index >= 12 ? ANY : OptionText.zodiacName(index);
	}

	public static String formatNationality(String nationality) {
		return orAny(nationality);
	}

	public static String formatSource(int source) {
		return source <= 0 ? ANY : String.valueOf(source);
	}

	public static String formatPrivacy(int privacy) {
		return privacy <= 0 ? ANY : String.valueOf(privacy);
	}

	/** The member level counted from 1 (below it, none). */
	public static String formatLevel(int level) {
		return level <= 0 ? ANY : "VIP" + level;
	}

	private static String orAny(String text) {
		return text == null || text.trim().isEmpty() ? ANY : text;
	}
}

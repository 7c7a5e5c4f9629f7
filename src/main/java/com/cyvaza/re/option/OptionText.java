package com.cyvaza.re.option;

import com.cyvaza.re.dict.DictLookup;
import com.cyvaza.re.util.AreaUtil;

/**
 * The texts of the own info tab's codes: the user's own rows (0, not filled in, gives the "not
 * filled in" text) and the partner's conditions (0 is "不限", any).
 */
public class OptionText {

	private static final String ANY = "不限";

	/** A place's name: a city's code gives its province and city, a province's code the province. */
	public static String locationName(int code) {
		String text = String.valueOf(code);
		int province = AreaUtil.getProvinceIndex(text);
		if (province >= 0) {
			return AreaUtil.getProvinceName(province);
		}
		for (int i = 0; code > 0 && i < AreaUtil.getProvinceNames().length; i++) {
			int city = AreaUtil.getCityIndex(i, text);
			if (city >= 0) {
				return AreaUtil.getCityName(i, city, true);
			}
		}
		return ArrayOption.unfilled();
	}

	public static String marriageName(int marriage) {
		return marriage <= 0 ? ArrayOption.unfilled() : orUnfilled(DictLookup.getMarriage(marriage));
	}

	public static String educationName(int education) {
		return orUnfilled(DictLookup.getEducation(education));
	}

	public static String requiredIncomeName(int income) {
		return income <= 0 ? ANY : orAny(DictLookup.getIncome(income));
	}

	public static String requiredEducationName(int education) {
		return education <= 0 ? ANY : orAny(DictLookup.getEducation(education));
	}

	public static String requiredHousingName(int housing) {
		return housing <= 0 ? ANY : orAny(DictLookup.getHousing(housing));
	}

	public static String requiredCarName(int car) {
		return car <= 0 ? ANY : ArrayOption.arrayItem(com.cyvaza.R.array.re_home_cars, car - 1);
	}

	/** The zodiac sign of a place in the list of twelve. */
	public static String zodiacName(int index) {
		return ArrayOption.arrayItem(com.cyvaza.R.array.re_home_zodiacs, index);
	}

	private static String orUnfilled(String text) {
		return text.isEmpty() ? ArrayOption.unfilled() : text;
	}

	private static String orAny(String text) {
		return text.isEmpty() ? ANY : text;
	}
}

package com.cyvaza.re.dict;

import com.cyvaza.re.R;
import com.cyvaza.re.util.AreaUtil;

import syvelio.mage.MageContext;

/**
 * Part re's dictionary: an option's place in its list (the string arrays the pages show) and its
 * code, which is that place counted from 1 (marriage, income and education, in the order of
 * list_marriage_data, list_income_data and list_education_data); a hometown's code is its
 * province's (AreaUtil); a code's text is the list's entry at that place. The basic page's lists:
 * housing counted from 1, salary, marriage, smoking and the house and car lists by place (each of
 * those two with its codes beside it), income and the income level by the number an entry
 * starts with.
 */
public class DictLookup {

	/** The text's place in the array, 0 when it is not there. */
	public static int getIndex(int arrayRes, String text) {
		String[] items = MageContext.getInstance().getContext().getResources().getStringArray(arrayRes);
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(text)) {
				return i;
			}
		}
		return 0;
	}

	/** The array's entry at index ("" outside it, as for a field's 0, none, less one). */
	public static String getItem(int arrayRes, int index) {
		String[] items = MageContext.getInstance().getContext().getResources().getStringArray(arrayRes);
		return index >= 0 && index < items.length ? items[index] : "";
	}

	/** {@link #getItem} under the name the heart's standard page calls. */
	public static String getArrayItem(int arrayRes, int index) {
		return getItem(arrayRes, index);
	}

	/** The age range's start in match_age ("0", no bound, is its first entry). */
	public static int getAgeStartIndex(String age) {
		return boundIndex(com.cyvaza.R.array.match_age, age);
	}

	public static int getAgeEndIndex(String age) {
		return boundIndex(com.cyvaza.R.array.match_age_ex, age);
	}

	public static int getHeightStartIndex(String height) {
		return boundIndex(com.cyvaza.R.array.match_height, height);
	}

	public static int getHeightEndIndex(String height) {
		return boundIndex(com.cyvaza.R.array.match_height_ex, height);
	}

	/** A mate condition's place in its list: the code itself, 0 (any) when it is not in the list. */
	public static int getArrayIndex(int arrayRes, int code) {
		return getItem(arrayRes, code).isEmpty() ? 0 : code;
	}

	public static String getEducationText(int code) {
		return getItem(com.cyvaza.R.array.match_edu, code);
	}

	public static String getMarriageText(int code) {
		return getItem(com.cyvaza.R.array.match_mysex, code);
	}

	public static String getIncomeText(int code) {
		return getItem(com.cyvaza.R.array.edu4, code);
	}

	public static String getBodyText(int code) {
		return getItem(com.cyvaza.R.array.edu1, code);
	}

	private static int boundIndex(int arrayRes, String bound) {
		return "0".equals(bound) ? 0 : getIndex(arrayRes, bound);
	}

	public static String getHometownCode(String province) {
		int index = AreaUtil.getProvinceIndex(province);
		return index < 0 ? "" : AreaUtil.getProvinceCode(index);
	}

	public static String getMarriageCode(String text) {
		return code(R.array.list_marriage_data, text);
	}

	public static String getIncomeCode(String text) {
		return code(R.array.list_income_data, text);
	}

	public static String getEducationCode(String text) {
		return code(R.array.list_education_data, text);
	}

	/** The education of a code ("" for one not in the list, such as 0). */
	public static String getEducation(int code) {
		String[] items = MageContext.getInstance().getContext().getResources().getStringArray(R.array.list_education_data);
		return code >= 1 && code <= items.length ? items[code - 1] : "";
	}

	private static String code(int arrayRes, String text) {
		int index = getIndex(arrayRes, text);
		return getItem(arrayRes, index).equals(text) ? String.valueOf(index + 1) : "";
	}

	/** {@link #getIndex}: the value's place in a list of codes (0 when not there). */
	public static int indexOf(int arrayRes, String value) {
		return getIndex(arrayRes, value);
	}

	/** The place of the entry that starts with the number value (0 when none does). */
	public static int positionOf(int arrayRes, int value) {
		int place = numberedPlace(arrayRes, value);
		return place < 0 ? 0 : place;
	}

	public static String getHousing(int code) {
		return getItem(com.cyvaza.R.array.update_basic_info_activity_0070, code - 1);
	}

	public static String getHouse(int index) {
		return getItem(com.cyvaza.R.array.update_basic_info_activity_007b, index);
	}

	public static String getHaveHouse(int index) {
		return getItem(com.cyvaza.R.array.update_basic_info_activity_007d, index);
	}

	public static String getCar(int index) {
		return getItem(com.cyvaza.R.array.update_basic_info_activity_007f, index);
	}

	public static String getHaveCar(int index) {
		return getItem(com.cyvaza.R.array.update_basic_info_activity_0081, index);
	}

	public static String getSalary(int index) {
		return getItem(com.cyvaza.R.array.update_basic_info_activity_0078, index);
	}

	/** The income entry that starts with the number income ("" when none does, as for 0). */
	public static String getIncome(int income) {
		return getItem(com.cyvaza.R.array.update_basic_info_activity_0077,
				numberedPlace(com.cyvaza.R.array.update_basic_info_activity_0077, income));
	}

	public static String getMarriage(int index) {
		return getItem(com.cyvaza.R.array.update_basic_info_activity_0076, index);
	}

	public static String getSmoking(int index) {
		return getItem(com.cyvaza.R.array.update_basic_info_activity_00ae, index);
	}

	/** The number an entry starts with (0 for none). */
	public static int leadingNumber(String entry) {
		int end = 0;
		while (end < entry.length() && Character.isDigit(entry.charAt(end))) {
			end++;
		}
		return end == 0 ? 0 : Integer.parseInt(entry.substring(0, end));
	}

	private static int numberedPlace(int arrayRes, int value) {
		String[] items = MageContext.getInstance().getContext().getResources().getStringArray(arrayRes);
		for (int i = 0; i < items.length; i++) {
			if (value != 0 && leadingNumber(items[i]) == value) {
				return i;
			}
		}
		return -1;
	}
}

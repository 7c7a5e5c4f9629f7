package com.cyvaza.re.util;

import com.cyvaza.re.R;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.MageContext;

/**
 * Part re's regions: the provinces of re_area_provinces and the cities of re_area_cities ("code
 * name" each; a city's code starts with its province's, the codes of the dictionary's tables 100
 * and 101). Indexes count from 0; a province or city is found by its name or its code, one not
 * found is -1, whose name is "".
 */
public class AreaUtil {

	public static String[] getProvinceNames() {
		return names(provinces());
	}

	public static String[] getCityNames(int provinceIndex) {
		return names(cities(provinceIndex));
	}

	public static int getProvinceIndex(String name) {
		return indexOf(provinces(), name);
	}

	public static int getCityIndex(int provinceIndex, String name) {
		return indexOf(cities(provinceIndex), name);
	}

	public static String getProvinceName(int provinceIndex) {
		return provinceIndex < 0 ? "" : provinces().get(provinceIndex)[1];
	}

	/** The city's name; with withProvince, after its province's. */
	public static String getCityName(int provinceIndex, int cityIndex, boolean withProvince) {
		if (cityIndex < 0) {
			return "";
		}
		String name = cities(provinceIndex).get(cityIndex)[1];
		return withProvince ? getProvinceName(provinceIndex) + name : name;
	}

	/** {@link #getProvinceIndex} under the name the mate conditions page calls (its region's province). */
	public static int getCountryCode(String province) {
		return getProvinceIndex(province);
	}

	public static String getCountryName(int provinceIndex) {
		return getProvinceName(provinceIndex);
	}

	/** {@link #getCityIndex} under the name the mate conditions page calls (its region's city). */
	public static int getAreaCode(int provinceIndex, String city) {
		return getCityIndex(provinceIndex, city);
	}

	public static String getAreaName(int provinceIndex, int cityIndex, boolean withProvince) {
		return getCityName(provinceIndex, cityIndex, withProvince);
	}

	public static String getProvinceCode(int provinceIndex) {
		return provinces().get(provinceIndex)[0];
	}

	public static String getCityCode(int provinceIndex, int cityIndex) {
		return cities(provinceIndex).get(cityIndex)[0];
	}

	private static List<String[]> provinces() {
		return entries(R.array.re_area_provinces, "");
	}

	private static List<String[]> cities(int provinceIndex) {
		if (provinceIndex < 0) {
			return new ArrayList<String[]>();
		}
		return entries(R.array.re_area_cities, getProvinceCode(provinceIndex));
	}

	private static List<String[]> entries(int arrayRes, String codePrefix) {
		List<String[]> entries = new ArrayList<String[]>();
		for (String item : MageContext.getInstance().getContext().getResources().getStringArray(arrayRes)) {
			String[] entry = item.split(" ", 2);
			if (entry[0].startsWith(codePrefix)) {
				entries.add(entry);
			}
		}
		return entries;
	}

	private static String[] names(List<String[]> entries) {
		String[] names = new String[entries.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = entries.get(i)[1];
		}
		return names;
	}

	private static int indexOf(List<String[]> entries, String name) {
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i)[1].equals(name) || entries.get(i)[0].equals(name)) {
				return i;
			}
		}
		return -1;
	}
}

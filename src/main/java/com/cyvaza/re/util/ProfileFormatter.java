package com.cyvaza.re.util;

/**
 * Part re's regions ({@link AreaUtil}) as the own info tab names them: places by code or name;
 * a partner's condition not set ("0", none found) is "不限", any.
 */
public class ProfileFormatter {

	public static int provinceIndex(String province) {
		return AreaUtil.getProvinceIndex(province);
	}

	public static String provinceName(int provinceIndex) {
		return AreaUtil.getProvinceName(provinceIndex);
	}

	public static int cityIndex(int provinceIndex, String city) {
		return AreaUtil.getCityIndex(provinceIndex, city);
	}

	public static String cityName(int provinceIndex, int cityIndex, boolean withProvince) {
		return AreaUtil.getCityName(provinceIndex, cityIndex, withProvince);
	}

	public static int requiredProvinceIndex(String province) {
		return AreaUtil.getProvinceIndex(province);
	}

	public static String requiredProvinceName(int provinceIndex) {
		return provinceIndex < 0 ? "不限" : AreaUtil.getProvinceName(provinceIndex);
	}

	public static int requiredCityIndex(int provinceIndex, String city) {
		return AreaUtil.getCityIndex(provinceIndex, city);
	}

	public static String requiredCityName(int provinceIndex, int cityIndex, boolean withProvince) {
		return cityIndex < 0 ? "不限" : AreaUtil.getCityName(provinceIndex, cityIndex, withProvince);
	}

	/** {@link #provinceIndex} under the name the new profile page uses. */
	public static int toCode(String province) {
		return provinceIndex(province);
	}

	public static String getName(int provinceIndex) {
		return provinceName(provinceIndex);
	}

	public static int toSubCode(int provinceIndex, String city) {
		return cityIndex(provinceIndex, city);
	}

	public static String getSubName(int provinceIndex, int cityIndex, boolean withProvince) {
		return cityName(provinceIndex, cityIndex, withProvince);
	}

	/** {@link #provinceIndex} under the name the video match page uses (a region's code or name). */
	public static int parseMainIndex(String mainCode) {
		return provinceIndex(mainCode);
	}

	public static int parseSubIndex(int provinceIndex, String subCode) {
		return cityIndex(provinceIndex, subCode);
	}

	public static String getMainName(int provinceIndex) {
		return provinceName(provinceIndex);
	}
}

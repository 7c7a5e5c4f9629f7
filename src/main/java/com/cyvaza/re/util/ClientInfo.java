package com.cyvaza.re.util;

/** {@link ProfileNavigator}'s web view set-up and jy-p header under the names the video web page uses. */
public class ClientInfo extends ProfileNavigator {

	public static String getJyP() {
		return getHeaderParam();
	}

	/** A birthday as the profile page shows it ("1990-03-15") from the year and the month and day ("0315"); "" without a year. */
	public static String formatBirthday(int year, String monthDay) {
		if (year <= 0) {
			return "";
		}
		if (monthDay == null || monthDay.length() < 4) {
			return String.valueOf(year);
		}
		return year + "-" + monthDay.substring(0, 2) + "-" + monthDay.substring(2, 4);
	}

	/** An asset file holding a JSON object (ids to names, such as nationality_array.txt); empty when it cannot be read. */
	public static org.json.JSONObject loadJsonAsset(String name) {
		try (java.io.InputStream in = syvelio.mage.MageContext.getInstance().getContext().getAssets().open(name)) {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return new org.json.JSONObject(out.toString("UTF-8"));
		} catch (java.io.IOException | org.json.JSONException e) {
			return new org.json.JSONObject();
		}
	}

	/** Opens the user's profile (sex 1 male, 2 female) on the user's platform; from is the opening page's code. */
	public static void openProfile(android.app.Activity activity, long uid, int from, int sex, boolean favorite, String platform) {
		openProfile(activity, uid, from, null, favorite, platform);
	}

	/** The status bar's height in pixels (the system's dimension), 0 when the system names none. */
	public static int getStatusBarHeight(android.content.Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** Whether a web page is recording a voice (set by the page as it starts). */
	public static boolean recording;

	public static void setRecording(android.content.Context context, boolean value) {
		recording = value;
	}

	/** text decoded from its URL form (UTF-8); as it is when it is no such form. */
	public static String urlDecode(String text) {
		try {
			return java.net.URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	/** The ids of a list such as the user's services ("[40,38]" or "40,38"), as the program's self center reads them. */
	public static java.util.List<Integer> parseIdList(String ids) {
		return com.cyvaza.utils.ProfileUtils.parseServiceIds(ids);
	}

	/** Whether the app of packageName is on the device. */
	public static boolean isAppInstalled(String packageName) {
		try {
			syvelio.mage.MageContext.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}

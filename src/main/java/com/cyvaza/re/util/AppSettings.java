package com.cyvaza.re.util;

import android.content.Context;
import android.content.SharedPreferences;

import syvelio.mage.MageContext;

/**
 * Part re's settings, kept in the preferences "re_settings": the pushes (all, details, messages,
 * recommendations; on until turned off), the match page's choice (the first option, on until
 * turned off) and signature, whether the user's place is used and whether it is shared with the
 * people nearby (both on until turned off) and the range of "nearby" in km ("1" until chosen).
 */
public class AppSettings {

	public static boolean isPushEnabled() {
		return prefs().getBoolean("push", true);
	}

	public static void setPushEnabled(boolean enabled) {
		prefs().edit().putBoolean("push", enabled).apply();
	}

	public static boolean isPushDetailEnabled() {
		return prefs().getBoolean("push_detail", true);
	}

	public static void setPushDetailEnabled(boolean enabled) {
		prefs().edit().putBoolean("push_detail", enabled).apply();
	}

	public static boolean isPushMessageEnabled() {
		return prefs().getBoolean("push_message", true);
	}

	public static void setPushMessageEnabled(boolean enabled) {
		prefs().edit().putBoolean("push_message", enabled).apply();
	}

	public static boolean isPushRecommendEnabled() {
		return prefs().getBoolean("push_recommend", true);
	}

	public static void setPushRecommendEnabled(boolean enabled) {
		prefs().edit().putBoolean("push_recommend", enabled).apply();
	}

	public static boolean isMatchFirstOption() {
		return prefs().getBoolean("match_first", true);
	}

	public static void setMatchFirstOption(boolean first) {
		prefs().edit().putBoolean("match_first", first).apply();
	}

	public static String getMatchSignature() {
		return prefs().getString("match_signature", "");
	}

	public static void setMatchSignature(String signature) {
		prefs().edit().putString("match_signature", signature).apply();
	}

	public static boolean isLocationEnabled() {
		return prefs().getBoolean("location", true);
	}

	public static void setLocationEnabled(boolean enabled) {
		prefs().edit().putBoolean("location", enabled).apply();
	}

	public static boolean isNearbySharingEnabled() {
		return prefs().getBoolean("nearby_sharing", true);
	}

	public static void setNearbySharingEnabled(boolean enabled) {
		prefs().edit().putBoolean("nearby_sharing", enabled).apply();
	}

	public static String getSocialRange() {
		return prefs().getString("social_range", "1");
	}

	public static void setSocialRange(String range) {
		prefs().edit().putString("social_range", range).apply();
	}

	private static SharedPreferences prefs() {
		return MageContext.getInstance().getContext().getSharedPreferences("re_settings", Context.MODE_PRIVATE);
	}
}

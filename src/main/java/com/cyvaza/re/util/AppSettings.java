package com.cyvaza.re.util;

import android.content.Context;
import android.content.SharedPreferences;

import syvelio.mage.MageContext;

/**
 * Part re's settings (preferences "re_settings"): whether a user is logged in, how a push is
 * shown (sound, vibration, the floating window) and the reminders already given.
 */
public class AppSettings {

	private static SharedPreferences prefs() {
		return MageContext.getInstance().getContext().getSharedPreferences("re_settings", Context.MODE_PRIVATE);
	}

	/** A user is logged in: the program's login holds a token. */
	public static boolean isLogin() {
		String token = UserSession.getToken();
		return token != null && token.length() > 0;
	}

	public static boolean isFloatWindowEnabled() {
		return prefs().getBoolean("float_window", false);
	}

	public static boolean isSoundEnabled() {
		return prefs().getBoolean("sound", true);
	}

	public static boolean isVibrateEnabled() {
		return prefs().getBoolean("vibrate", true);
	}

	/** Whether uid is to be reminded of the page (162000) at all: until the reminder is turned off. */
	public static boolean shouldRemind(long uid) {
		return prefs().getBoolean("remind_" + uid, true);
	}

	/** Whether uid has seen the reminder (the page was opened). */
	public static boolean hasReminded(long uid) {
		return prefs().getBoolean("reminded_" + uid, false);
	}
	/** The match setting: the first option (answer with the default greeting) or the second (the signature below). */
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

	/** Pushes at all, with their details shown, of messages and of recommendations. */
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

	/** The location settings as the backend last kept them: located, shown to people nearby, the range in km. */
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
}

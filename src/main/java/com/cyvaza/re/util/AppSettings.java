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
}

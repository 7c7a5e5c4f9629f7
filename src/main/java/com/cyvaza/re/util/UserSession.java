package com.cyvaza.re.util;

import android.content.Context;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;

import syvelio.mage.MageContext;

/**
 * Part re's view of the session: the logged-in user is the program's (LoginCache), and per-user
 * marks are kept in the preferences "re_session".
 */
public class UserSession {

	public static JYFUser getUser() {
		return LoginCache.getUser();
	}

	/** Keeps that the call board has been seen by uid. */
	public static void markCallBoardShown(String uid) {
		MageContext.getInstance().getContext().getSharedPreferences("re_session", Context.MODE_PRIVATE).edit()
				.putBoolean("call_board_shown_" + uid, true).apply();
	}
}

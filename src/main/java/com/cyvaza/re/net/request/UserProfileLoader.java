package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

/** The logged-in user's profile (the settings page's account row), read as another user's is. */
public class UserProfileLoader {

	private final Context context;

	public UserProfileLoader(Context context) {
		this.context = context;
	}

	public void load(ResponseListener listener) {
		com.cyvaza.re.data.beans.user.UserInfo user = UserSession.getUser();
		if (user == null) {
			listener.onResponse(null);
			return;
		}
		new AccountLoader(context).load(listener, user.userId);
	}
}

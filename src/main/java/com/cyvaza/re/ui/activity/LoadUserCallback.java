package com.cyvaza.re.ui.activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/** The logged-in user's data read again (a login): kept in the session for the pages. */
class LoadUserCallback implements ResponseListener {

	private final DesktopActivity activity;

	LoadUserCallback(DesktopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (result instanceof ResponseResult && ((ResponseResult) result).data instanceof JSONObject) {
			UserSession.saveUserData((JSONObject) ((ResponseResult) result).data);
		}
	}
}

package com.cyvaza.re.ui.activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

/** The desktop's login again with the kept account: on success the pages are those of a logged-in user, and the update is checked. */
class AutoLoginCallback implements ResponseListener {

	private final DesktopActivity activity;
	private final String password;

	AutoLoginCallback(DesktopActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public void onResponse(Object result) {
		if (result instanceof ResponseResult && ((ResponseResult) result).code == 1) {
			activity.onLoginStatusChange();
		}
	}
}

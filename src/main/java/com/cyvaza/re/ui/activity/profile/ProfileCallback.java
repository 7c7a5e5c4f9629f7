package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

/** The user's profile answered: handed to the page (its ProfileResponse), which binds it. */
class ProfileCallback implements ResponseListener {

	private final ProfileNewActivity activity;

	ProfileCallback(ProfileNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.isLoaded = true;
		ProfileNewActivity.dispatchUserInfo(activity, result instanceof ResponseResult ? ((ResponseResult) result).data : null);
	}
}

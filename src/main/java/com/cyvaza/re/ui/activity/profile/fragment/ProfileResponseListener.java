package com.cyvaza.re.ui.activity.profile.fragment;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

/** The user's profile answered: its ProfileResult handed to the tab. */
class ProfileResponseListener implements ResponseListener {

	private final ProfileInfoFragment fragment;

	ProfileResponseListener(ProfileInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		if (fragment.getActivity() != null) {
			ProfileInfoFragment.dispatchProfileResult(fragment, result instanceof ResponseResult ? ((ResponseResult) result).data : null);
		}
	}
}

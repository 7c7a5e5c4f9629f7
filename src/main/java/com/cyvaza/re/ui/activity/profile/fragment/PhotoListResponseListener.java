package com.cyvaza.re.ui.activity.profile.fragment;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The user's photos answered (a PhotoListResult): handed to the tab. */
class PhotoListResponseListener implements ResponseListener {

	private final ProfileInfoFragment fragment;

	PhotoListResponseListener(ProfileInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		if (fragment.getActivity() != null) {
			ProfileInfoFragment.dispatchPhotoListResult(fragment, result);
		}
	}
}

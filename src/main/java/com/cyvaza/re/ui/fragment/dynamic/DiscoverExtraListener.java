package com.cyvaza.re.ui.fragment.dynamic;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.ToastUtil;

/** The friend's extras answered: the friend's dynamics are read again from the first page. */
class DiscoverExtraListener implements ResponseListener {

	private final ProfileDynamicFragment fragment;

	DiscoverExtraListener(ProfileDynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		if (fragment.isAdded() && ToastUtil.answerOf(result) != null) {
			fragment.page = 1;
			fragment.reloadData();
		}
	}
}

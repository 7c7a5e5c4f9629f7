package com.cyvaza.re.ui.fragment.selfcenter;

import com.yalantis.phoenix.PullToRefreshView;

/** The other self center pulled down: the user's profile and the sections are read again. */
class SelfCenterRefreshListener implements PullToRefreshView.OnRefreshListener {

	private final SelfCenterNewFragment fragment;

	SelfCenterRefreshListener(SelfCenterNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadUserDetail();
		fragment.loadSelfInfo();
	}
}

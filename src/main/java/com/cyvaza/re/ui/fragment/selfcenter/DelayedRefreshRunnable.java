package com.cyvaza.re.ui.fragment.selfcenter;

/** The other self center's reload a second later (while the shop's animation runs): profile and sections. */
class DelayedRefreshRunnable implements Runnable {

	private final SelfCenterNewFragment fragment;

	DelayedRefreshRunnable(SelfCenterNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.isAdded()) {
			fragment.loadUserDetail();
			fragment.loadSelfInfo();
		}
	}
}

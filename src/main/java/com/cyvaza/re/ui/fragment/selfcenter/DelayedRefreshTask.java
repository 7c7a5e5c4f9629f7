package com.cyvaza.re.ui.fragment.selfcenter;

/** The self center's reload a second after coming back from the shop: balance and sections. */
class DelayedRefreshTask implements Runnable {

	private final SelfCenterFragment fragment;

	DelayedRefreshTask(SelfCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.isAdded()) {
			fragment.loadBalance();
			fragment.loadServiceInfo();
		}
	}
}

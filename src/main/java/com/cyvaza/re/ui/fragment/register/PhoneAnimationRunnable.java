package com.cyvaza.re.ui.fragment.register;

/** Starts the phone register page's waiting sign (its animation). */
class PhoneAnimationRunnable implements Runnable {

	private final RegisterPhoneFragment fragment;

	PhoneAnimationRunnable(RegisterPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadingAnimation.start();
	}
}

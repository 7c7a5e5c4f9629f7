package com.cyvaza.re.ui.fragment.register;

/** Brings the phone register page's number field into view. */
class PhoneScrollRunnable implements Runnable {

	private final RegisterPhoneFragment fragment;

	PhoneScrollRunnable(RegisterPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.scrollView.scrollTo(0, fragment.phoneEdit.getTop());
	}
}

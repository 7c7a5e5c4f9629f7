package com.cyvaza.re.ui.fragment.register;

/** Starts the e-mail register page's waiting sign (its animation). */
class EmailAnimationRunnable implements Runnable {

	private final RegisterEmailFragment fragment;

	EmailAnimationRunnable(RegisterEmailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadingAnimation.start();
	}
}

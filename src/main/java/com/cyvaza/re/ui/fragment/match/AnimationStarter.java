package com.cyvaza.re.ui.fragment.match;

/** Starts the card's loading animation (posted, so that it runs once its view is attached). */
class AnimationStarter implements Runnable {

	private final MatchItemFragment fragment;

	AnimationStarter(MatchItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.loadingAnimation != null) {
			fragment.loadingAnimation.start();
		}
	}
}

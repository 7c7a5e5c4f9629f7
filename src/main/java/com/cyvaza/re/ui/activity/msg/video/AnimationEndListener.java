package com.cyvaza.re.ui.activity.msg.video;

/** The video match page's sprites faded out after the flash: the tip tells the partner's profile comes. */
class AnimationEndListener implements com.cyvaza.re.ui.views.AnimationEndListener {

	private final MatchActivity activity;

	AnimationEndListener(MatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd() {
		activity.text_tips.setText(com.cyvaza.re.R.string.video_match_success);
	}
}

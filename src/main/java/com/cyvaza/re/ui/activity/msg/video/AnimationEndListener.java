package com.cyvaza.re.ui.activity.msg.video;

/** The video match page's sprites faded out after the flash: the tip tells the partner's profile comes,
 * unless asking for it has already failed (that tip stays). */
class AnimationEndListener implements com.cyvaza.re.ui.views.AnimationEndListener {

	private final MatchActivity activity;

	AnimationEndListener(MatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd() {
		if (!activity.profileFailed) {
			activity.text_tips.setText(com.cyvaza.re.R.string.video_match_success);
		}
	}
}

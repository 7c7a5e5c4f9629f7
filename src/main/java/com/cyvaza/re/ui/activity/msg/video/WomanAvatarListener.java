package com.cyvaza.re.ui.activity.msg.video;

/** The end of the video match page's load of the partner's avatar: as the user's ({@link ManAvatarListener}). */
class WomanAvatarListener extends ManAvatarListener {

	WomanAvatarListener(MatchActivity activity) {
		super(activity);
	}
}

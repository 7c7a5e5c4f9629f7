package com.cyvaza.re.ui.activity.msg.video;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/** The end of the video match page's load of the partner's avatar: Glide shows it, or its error picture. */
class WomanAvatarListener extends BaseGlideListener {

	WomanAvatarListener(MatchActivity activity) {
	}

	@Override
	public boolean onResourceReady(GlideDrawable resource) {
		return false;
	}

	@Override
	public boolean onLoadFailed() {
		return false;
	}
}

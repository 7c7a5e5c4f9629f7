package com.cyvaza.re.ui.activity.msg.video;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/** The end of the video match page's load of the user's avatar (and, as {@link WomanAvatarListener}, the partner's): Glide shows it, or its error picture. */
class ManAvatarListener extends BaseGlideListener {

	ManAvatarListener(MatchActivity activity) {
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

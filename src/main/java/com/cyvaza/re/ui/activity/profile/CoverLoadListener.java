package com.cyvaza.re.ui.activity.profile;

/** The own home page's cover loaded, as the avatar ({@link AvatarLoadListener}). */
class CoverLoadListener extends AvatarLoadListener {

	CoverLoadListener(MyHomeNewActivity activity) {
		super(activity);
	}

	CoverLoadListener(ProfileNewActivity activity) {
		super(activity);
	}
}

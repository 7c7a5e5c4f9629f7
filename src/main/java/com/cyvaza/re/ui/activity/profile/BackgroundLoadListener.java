package com.cyvaza.re.ui.activity.profile;

/** The new profile page's background loaded, as the avatar ({@link AvatarLoadListener}). */
class BackgroundLoadListener extends AvatarLoadListener {

	BackgroundLoadListener(ProfileNewActivity activity) {
		super(activity);
	}
}

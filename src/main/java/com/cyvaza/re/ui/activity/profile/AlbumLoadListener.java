package com.cyvaza.re.ui.activity.profile;

/** The own home page's album card loaded, as the avatar ({@link AvatarLoadListener}). */
class AlbumLoadListener extends AvatarLoadListener {

	AlbumLoadListener(MyHomeNewActivity activity) {
		super(activity);
	}
}

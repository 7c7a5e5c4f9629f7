package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.re.util.ImagePickHelper;
import com.cyvaza.re.util.VipHelper;

/** The avatar's change allowed (a member): a picture is picked from the album, cropped (request 3) and uploaded by the page. */
class LoginCallback implements VipHelper.VipCallback {

	private final MyHomeNewActivity activity;

	LoginCallback(MyHomeNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVip() {
		ImagePickHelper.pickFromAlbum(activity);
	}
}

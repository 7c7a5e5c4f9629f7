package com.cyvaza.re.ui.activity.profile;

import android.graphics.Bitmap;

import com.bumptech.glide.request.b.j;
import com.bumptech.glide.request.c;
import com.cyvaza.j_libs.log.Logger;

/** The own home page's avatar loaded: a failure is logged, and the default image stays (the request's failure image). */
class AvatarLoadListener extends c<String, Bitmap> {

	final MyHomeNewActivity activity;

	AvatarLoadListener(MyHomeNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onException(Exception e, String model, j<Bitmap> target, boolean isFirstResource) {
		Logger.log("MyHomeNewActivity", "image not loaded: " + model);
		return false;
	}

	/** The new profile page's pictures loaded: a failure is logged under its name. */
	AvatarLoadListener(ProfileNewActivity activity) {
		this.activity = null;
	}
}

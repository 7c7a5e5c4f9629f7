package com.cyvaza.re.ui.fragment.selfcenter;

import android.graphics.Bitmap;

import com.bumptech.glide.request.b.j;
import com.bumptech.glide.request.c;

/** The avatar's load: a failure leaves the default avatar (by sex) shown. */
class FateImageLoadCallback extends c<String, Bitmap> {

	private final SelfCenterFragment fragment;

	FateImageLoadCallback(SelfCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onException(Exception e, String model, j<Bitmap> target, boolean isFirstResource) {
		if (fragment.avatarImage != null) {
			fragment.avatarImage.setImageResource(fragment.defaultAvatarRes);
		}
		return true;
	}
}

package com.cyvaza.re.ui.activity.profile.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.b.j;
import com.bumptech.glide.request.c;
import com.cyvaza.j_libs.log.Logger;

/** The medal's picture not loaded: the medal hides. */
class BadgeRequestListener extends c<String, Bitmap> {

	private final ProfileInfoFragment fragment;

	BadgeRequestListener(ProfileInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onException(Exception e, String model, j<Bitmap> target, boolean isFirstResource) {
		Logger.log("ProfileInfoFragment", "medal not loaded: " + model);
		fragment.medalIcon.setVisibility(View.GONE);
		return false;
	}
}

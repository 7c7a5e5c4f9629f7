package com.cyvaza.re.ui.fragment.selfcenter;

import android.graphics.Bitmap;

import com.bumptech.glide.request.c;

/**
 * An image load of the other self center (the member badge; the avatar, frame and background
 * listeners are this one under their names): Glide shows the image, or the error image it was given.
 */
class VipIconLoadListener extends c<String, Bitmap> {

	VipIconLoadListener(SelfCenterNewFragment fragment) {
	}
}

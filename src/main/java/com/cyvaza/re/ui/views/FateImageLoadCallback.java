package com.cyvaza.re.ui.views;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Hears a sent row's avatar load (ChatMsgSendItemView); it leaves the picture to the request (its placeholder and error picture). */
class FateImageLoadCallback implements RequestListener<Drawable> {

	FateImageLoadCallback(ChatMsgSendItemView row) {
	}

	@Override
	public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
		return false;
	}

	@Override
	public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
			boolean isFirstResource) {
		return false;
	}
}

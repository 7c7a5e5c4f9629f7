package com.cyvaza.re.ui.activity.msg.video;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** The caller's avatar on the incoming call page: a failed load leaves the default avatar (Glide's error image). */
class ImageRequestListener implements RequestListener<Drawable> {

	private final VoIPCallActivity activity;

	ImageRequestListener(VoIPCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
		return false;
	}

	@Override
	public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
			boolean isFirstResource) {
		return activity.isFinishing();
	}
}

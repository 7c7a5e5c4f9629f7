package com.cyvaza.re.ui.fragment.match;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.re.util.DialogUtil;

/** The card picture's load, done or failed: the loading animation stops and the dialog closes. */
class GlideLoadListener implements RequestListener<Drawable> {

	private final MatchItemFragment fragment;

	GlideLoadListener(MatchItemFragment fragment) {
		this.fragment = fragment;
	}

	private void done() {
		DialogUtil.dismiss();
		if (fragment.loadingAnimation != null) {
			fragment.loadingAnimation.stop();
		}
	}

	@Override
	public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
		done();
		return false;
	}

	@Override
	public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
			boolean isFirstResource) {
		done();
		return false;
	}
}

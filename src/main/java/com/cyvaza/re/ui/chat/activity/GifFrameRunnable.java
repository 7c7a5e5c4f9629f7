package com.cyvaza.re.ui.chat.activity;

import android.view.View;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Plays a downloaded animation over the room once: when it has run its length, its container is
 * hidden and the next one waiting is played.
 */
class GifFrameRunnable implements Runnable {

	private final ConversationGroupActivity activity;
	private final GifImageView view;
	private final GifDrawable drawable;
	private final View container;

	GifFrameRunnable(ConversationGroupActivity activity, GifImageView view, GifDrawable drawable, View container) {
		this.activity = activity;
		this.view = view;
		this.drawable = drawable;
		this.container = container;
	}

	@Override
	public void run() {
		view.setImageDrawable(drawable);
		drawable.start();
		activity.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				drawable.stop();
				container.setVisibility(View.GONE);
				activity.gifPlaying = false;
				if (!activity.gifQueue.isEmpty()) {
					activity.showResultAnimation();
				}
			}
		}, Math.max(1000, drawable.getDuration()));
	}
}

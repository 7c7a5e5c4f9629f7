package com.cyvaza.re.ui.chat.activity;

import android.view.View;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import syvelio.mage.download.DownloadListener;
import syvelio.mage.download.entity.DownloadResult;

/** An animation downloaded to its cache file: played (GifFrameRunnable); a failed one lets the next play. */
class DownloadGifCallback extends DownloadListener {

	private final ConversationGroupActivity activity;
	private final String gifPath;
	private final View container;
	private final GifImageView view;

	DownloadGifCallback(ConversationGroupActivity activity, String gifPath, View container, GifImageView view) {
		this.activity = activity;
		this.gifPath = gifPath;
		this.container = container;
		this.view = view;
	}

	@Override
	public void onSuccess(File file) {
		try {
			activity.handler.post(new GifFrameRunnable(activity, view, new GifDrawable(file), container));
		} catch (IOException e) {
			onFailure(null, e.getMessage());
		}
	}

	@Override
	public void onFailure(DownloadResult downloadResult, String message) {
		container.setVisibility(View.GONE);
		activity.gifPlaying = false;
	}

	@Override
	public boolean interceptFailure(DownloadResult downloadResult, String message) {
		return false;
	}
}

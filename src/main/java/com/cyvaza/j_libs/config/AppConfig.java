package com.cyvaza.j_libs.config;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import syvelio.mage.MageContext;
import syvelio.mage.download.DownloadListener;
import syvelio.mage.download.entity.DownloadResult;

/**
 * j_libs' gif loader ({@link com.cyvaza.j_libs.manager.AppConfig}) under the name the gift and props pager items use, with the
 * display they call: a gif address shown animated in a view.
 */
public class AppConfig extends com.cyvaza.j_libs.manager.AppConfig {

	private static final AppConfig instance = new AppConfig();

	public static AppConfig getInstance() {
		return instance;
	}

	/** Loads the gif at url (kept under the app cache folder gif, by its address) and shows it in view. */
	public void displayGif(final GifImageView view, String url) {
		File dir = new File(MageContext.getInstance().getContext().getCacheDir(), "gif");
		loadGif(url, new File(dir, Integer.toHexString(url.hashCode()) + ".gif").getPath(), new DownloadListener() {
			@Override
			public void onSuccess(File file) {
				try {
					view.setImageDrawable(new GifDrawable(file));
				} catch (java.io.IOException e) {
					file.delete();
				}
			}

			@Override
			public void onFailure(DownloadResult downloadResult, String message) {
			}

			@Override
			public boolean interceptFailure(DownloadResult downloadResult, String message) {
				return false;
			}
		});
	}

	/** {@link #displayGif} under the name the gift pager items call (through GifImageLoader). */
	public void display(GifImageView view, String url) {
		displayGif(view, url);
	}
}

package com.cyvaza.j_libs.common;

import pl.droidsonroids.gif.GifImageView;

/** j_libs' gif loader ({@link com.cyvaza.j_libs.config.AppConfig}) under the package the received chat row imports. */
public class AppConfig extends com.cyvaza.j_libs.config.AppConfig {

	private static final AppConfig instance = new AppConfig();

	public static AppConfig getInstance() {
		return instance;
	}

	/** {@link #displayGif} under the name the chat rows call. */
	public void loadGif(GifImageView view, String url) {
		displayGif(view, url);
	}
}

package com.cyvaza.re.ui.activity;

/** The pay page's downloads, as the video web page's ({@link YoukuDownloadListener}). */
class UnifyWebDownloadListener extends YoukuDownloadListener {

	UnifyWebDownloadListener(UnifyWebActivity activity) {
		super(activity);
	}
}

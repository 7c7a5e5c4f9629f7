package com.cyvaza.re.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** The video and pay web pages' downloads: the file's address is handed to the system (a browser or downloader). */
class YoukuDownloadListener implements DownloadListener {

	private final BaseActivity activity;

	YoukuDownloadListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			activity.showToast("没有可以下载的应用");
		}
	}
}

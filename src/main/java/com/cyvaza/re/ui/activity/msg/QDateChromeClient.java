package com.cyvaza.re.ui.activity.msg;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyvaza.re.ui.activity.CommTitleActivity;

/** The shop pages' title (QDateWebActivity, QRestrantWebActivity) takes the title of the page loaded. */
class QDateChromeClient extends WebChromeClient {

	private final CommTitleActivity activity;

	QDateChromeClient(CommTitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (title != null && !title.isEmpty()) {
			activity.setTitle2(title);
		}
	}
}

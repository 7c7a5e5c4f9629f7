package com.cyvaza.re.ui.activity.setting;

import android.view.View;

import com.cyvaza.sdk.browser.BrowserRouter;

/** The update log row: its signed address (AboutActivity.initTitleBar) opens in the program's web page. */
class UpdateLogClickListener implements View.OnClickListener {

	private final AboutActivity activity;

	UpdateLogClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.initTitleBar();
		BrowserRouter.create().setUrl(activity.urlBuilder.toString()).go(activity);
	}
}

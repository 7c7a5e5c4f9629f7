package com.cyvaza.re.ui.activity;

import com.cyvaza.re.ui.common.ResultCallback;

/** The desktop's advert dialog tapped: the tap is reported (reportClick). */
class AdvertDialogCallback implements ResultCallback {

	private final DesktopActivity activity;

	AdvertDialogCallback(DesktopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult() {
		activity.reportClick();
	}
}

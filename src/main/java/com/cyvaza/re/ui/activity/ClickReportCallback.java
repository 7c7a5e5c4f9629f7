package com.cyvaza.re.ui.activity;

import android.util.Log;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The answer to the advert dialog's tap report: logged. */
class ClickReportCallback implements ResponseListener {

	ClickReportCallback(DesktopActivity activity) {
	}

	@Override
	public void onResponse(Object result) {
		Log.i("DesktopActivity", result == null ? "click report failed" : "click reported");
	}
}

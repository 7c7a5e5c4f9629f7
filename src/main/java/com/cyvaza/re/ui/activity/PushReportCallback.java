package com.cyvaza.re.ui.activity;

import android.util.Log;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The answer to the report of the push the desktop was opened from: logged. */
class PushReportCallback implements ResponseListener {

	PushReportCallback(DesktopActivity activity) {
	}

	@Override
	public void onResponse(Object result) {
		Log.i("DesktopActivity", result == null ? "push report failed" : "push reported");
	}
}

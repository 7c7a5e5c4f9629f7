package com.cyvaza.re.receivers;

import android.util.Log;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The answer to a push's report: logged. */
class ReportListener implements ResponseListener {

	ReportListener(PushMsgReceiver receiver) {
	}

	@Override
	public void onResponse(Object result) {
		Log.i("PushMsgReceiver", result == null ? "push report failed" : "push reported");
	}
}

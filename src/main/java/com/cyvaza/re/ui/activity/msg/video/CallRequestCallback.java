package com.cyvaza.re.ui.activity.msg.video;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The video call's end reported (after a release): the page closes, whatever the answer. */
class CallRequestCallback implements ResponseListener {

	private final VideoActivity activity;

	CallRequestCallback(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		activity.finish();
	}
}

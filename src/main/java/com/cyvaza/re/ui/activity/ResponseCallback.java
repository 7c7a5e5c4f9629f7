package com.cyvaza.re.ui.activity;

import android.text.TextUtils;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.model.ServerResponse;

/** A web page's command done: an answer that is no success tells its message. */
class ResponseCallback implements ResponseListener {

	private final BaseWebActivity activity;

	ResponseCallback(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		ServerResponse response = (ServerResponse) result;
		if (response != null && response.code != 1 && !TextUtils.isEmpty(response.msg)) {
			activity.showToast(response.msg);
		}
	}
}

package com.cyvaza.re.ui.activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.model.ServerResponse;
import com.cyvaza.re.util.ActivityUtil;

/** The answer of a web page's intercept layer link: the progress closes, and an answer is the page's command. */
class AuthCallback implements ResponseListener {

	private final BaseWebActivity activity;

	AuthCallback(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		ActivityUtil.dismiss();
		if (result instanceof ServerResponse) {
			BaseWebActivity.access$3000(activity, (ServerResponse) result);
		}
	}
}

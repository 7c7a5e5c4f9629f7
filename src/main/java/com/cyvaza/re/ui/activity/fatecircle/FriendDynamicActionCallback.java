package com.cyvaza.re.ui.activity.fatecircle;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.ToastUtil;

/** A dynamic action of the page (ActionTask 251000) answered: a refusal is told. */
class FriendDynamicActionCallback implements ResponseListener {

	private final FriendDynamicActivity activity;

	FriendDynamicActionCallback(FriendDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (!activity.isFinishing()) {
			ToastUtil.answerOf(result);
		}
	}
}

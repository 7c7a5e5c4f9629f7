package com.cyvaza.re.ui.activity.fatecircle;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.ToastUtil;

/** An action of the fate circle (ActionTask 249000) answered: a refusal is told. */
class ActionCallback implements ResponseListener {

	private final FateCircleActivity activity;

	ActionCallback(FateCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (!activity.isFinishing()) {
			ToastUtil.answerOf(result);
		}
	}
}

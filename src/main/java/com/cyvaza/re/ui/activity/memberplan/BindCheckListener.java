package com.cyvaza.re.ui.activity.memberplan;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.ToastUtil;

/** The phone binding's check (checkbang): no number bound yet sends the code; else the answer is told. */
class BindCheckListener implements ResponseListener {

	private final TaskBindMobileActivity activity;

	BindCheckListener(TaskBindMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		if (ToastUtil.answerOf(result) != null) {
			activity.sendValidCode();
		}
	}
}

package com.cyvaza.re.ui.activity.beginnertask;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.ToastUtil;

/** The guide's binding check (checkbang): no number bound yet sends the code; else the answer is told. */
class CheckBindCallback implements ResponseListener {

	private final BindPhoneGuideActivity activity;

	CheckBindCallback(BindPhoneGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (ToastUtil.answerOf(result) != null) {
			activity.sendCode();
		}
	}
}

package com.cyvaza.re.ui.fragment.selfcenter;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

/** A recommended privilege's exchange answered: the loading closes and the answer's message shows; on success the sections are read again. */
class ExchangeCallback implements ResponseListener {

	final SelfCenterFragment fragment;

	ExchangeCallback(SelfCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		DialogUtil.dismiss();
		if (!(result instanceof ResponseResult)) {
			ToastUtil.showText("网络不给力，请稍后再试", false);
			return;
		}
		ResponseResult answer = (ResponseResult) result;
		ToastUtil.showText(answer.msg, false);
		if (answer.code == 1 && fragment.isAdded()) {
			fragment.loadServiceInfo();
		}
	}
}

package com.cyvaza.re.ui.activity.sesame;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

/** The authorisation result's answer (ActiveSesameCreditActivity): told in a toast; once kept, the page closes. */
class ZmxyCallback implements ResponseListener {

	private final ActiveSesameCreditActivity activity;
	private final Context context;

	ZmxyCallback(ActiveSesameCreditActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onResponse(Object result) {
		DialogUtil.dismiss();
		ResponseResult answer = (ResponseResult) result;
		ToastUtil.show(answer == null || answer.msg == null || answer.msg.isEmpty() ? "网络不给力，请稍后再试" : answer.msg, false);
		if (answer != null && answer.code == 1) {
			activity.finish();
		}
	}
}

package com.cyvaza.re.ui.activity.pwd;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtil;

/**
 * The login with the new password: kept (the desktop opens), the page closes; refused, the answer
 * is told.
 */
class ResetPasswordCallback implements ResponseListener {

	private final ResetPwdActivity activity;

	ResetPasswordCallback(ResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (result != null && ((ResponseResult) result).code == 1) {
			activity.finish();
		} else {
			ToastUtil.show(result == null ? "网络不给力，请稍后再试" : ((ResponseResult) result).msg, false);
		}
	}
}

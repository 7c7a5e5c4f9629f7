package com.cyvaza.re.ui.activity.pwd;

import android.view.View;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.R;
import com.cyvaza.re.util.ToastUtil;

/**
 * The new password's answer: kept, the user is logged in with it (ResetPwdActivity.resetPassword);
 * refused, the answer is told. The waiting sign goes either way.
 */
class ResetCallback implements ResponseListener {

	private final ResetPwdActivity activity;

	ResetCallback(ResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.loadingIcon.setVisibility(View.GONE);
		activity.hintText.setText(R.string.j_find_password_msg02);
		if (result == null) {
			ToastUtil.show("网络不给力，请稍后再试", false);
			return;
		}
		ResponseResult answer = (ResponseResult) result;
		if (answer.code != 1) {
			ToastUtil.show(answer.msg, false);
			return;
		}
		activity.resetPassword();
	}
}

package com.cyvaza.re.ui.activity.register;

import android.view.View;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.R;
import com.cyvaza.re.util.ToastUtil;

/** The new user's login: kept (the desktop opens), the register page closes; refused, the answer is told. */
class LoginResultCallback implements ResponseListener {

	private final RegisterInfoActivity activity;
	private final String password;

	LoginResultCallback(RegisterInfoActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public void onResponse(Object result) {
		if (result != null && ((ResponseResult) result).code == 1) {
			activity.finish();
			return;
		}
		activity.loadingImView.setVisibility(View.GONE);
		activity.loadingTextView.setText(R.string.register_progress_fail_unknown);
		ToastUtil.show(result == null ? "网络不给力，请稍后再试" : ((ResponseResult) result).msg, false);
	}
}

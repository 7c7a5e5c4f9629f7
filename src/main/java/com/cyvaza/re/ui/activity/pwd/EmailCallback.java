package com.cyvaza.re.ui.activity.pwd;

import android.view.View;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.R;
import com.cyvaza.re.util.ToastUtil;

/**
 * The reset mail's answer: its message is told (sent, or why not); sent, the page closes. The
 * waiting sign goes either way.
 */
class EmailCallback implements ResponseListener {

	private final FindPwdByEmailActivity activity;

	EmailCallback(FindPwdByEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.loadingIcon.setVisibility(View.GONE);
		activity.hintText.setText(R.string.j_getpass_getpass);
		if (result == null) {
			ToastUtil.show("网络不给力，请稍后再试", false);
			return;
		}
		ResponseResult answer = (ResponseResult) result;
		ToastUtil.show(answer.msg, false);
		if (answer.code == 1) {
			activity.finish();
		}
	}
}

package com.cyvaza.re.ui.activity.msg.video;

import android.graphics.Color;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.R;
import com.cyvaza.re.util.ToastUtil;

/** The certification state read again (AuthenActivity): the icon and status shown for it; a failure is told in a toast. */
class CertificationCallback implements ResponseListener {

	private final AuthenActivity activity;

	CertificationCallback(AuthenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1 || !(answer.data instanceof Boolean)) {
			ToastUtil.show(answer == null ? "网络不给力，请稍后再试" : answer.msg, false);
			return;
		}
		boolean certified = (Boolean) answer.data;
		activity.ivAuthenIcon.setImageResource(certified ? R.drawable.authen_success : R.drawable.nyy_graywarning);
		activity.tvStatus.setText(certified ? R.string.authen_status_certified : R.string.authen_status_uncertified);
		activity.tvStatus.setTextColor(certified ? Color.GREEN : Color.BLACK);
	}
}

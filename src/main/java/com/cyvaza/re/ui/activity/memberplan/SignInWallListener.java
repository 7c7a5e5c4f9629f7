package com.cyvaza.re.ui.activity.memberplan;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.network.result.SignInWallInfo;
import com.cyvaza.re.util.ToastUtil;

/** The sign wall's data (SignInWallActivity.loadSignInWall): shown; a failure is told in a toast. */
class SignInWallListener implements ResponseListener {

	private final SignInWallActivity activity;

	SignInWallListener(SignInWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1 || !(answer.data instanceof SignInWallInfo)) {
			ToastUtil.show(answer == null || answer.msg == null || answer.msg.isEmpty() ? "网络不给力，请稍后再试" : answer.msg, false);
			return;
		}
		activity.wallInfo = (SignInWallInfo) answer.data;
		activity.bindWallInfo(activity.wallInfo);
	}
}

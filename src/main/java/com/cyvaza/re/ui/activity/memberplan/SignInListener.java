package com.cyvaza.re.ui.activity.memberplan;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtil;

/**
 * Today's sign-in on the sign wall (SignInWallActivity.signIn): a success shows the signed icon and
 * marks today on the calendar; a refusal (signed already) or a failure is told in a toast.
 */
class SignInListener implements ResponseListener {

	private final SignInWallActivity activity;

	SignInListener(SignInWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1) {
			ToastUtil.show(answer == null || answer.msg == null || answer.msg.isEmpty() ? "网络不给力，请稍后再试" : answer.msg, false);
			return;
		}
		activity.signInIcon.setImageResource(2130838281);
		if (activity.wallInfo != null) {
			activity.wallInfo.signedToday = 1;
		}
		activity.markTodaySigned();
	}
}

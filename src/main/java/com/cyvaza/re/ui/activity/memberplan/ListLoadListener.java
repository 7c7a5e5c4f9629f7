package com.cyvaza.re.ui.activity.memberplan;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.network.response.SigninIndex;
import com.cyvaza.re.util.ToastUtil;

/** The member plan's sign-in record (MemberPlanActivity): shown, and kept as the page's index; a failure is told in a toast. */
class ListLoadListener implements ResponseListener {

	private final MemberPlanActivity activity;

	ListLoadListener(MemberPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1 || !(answer.data instanceof SigninIndex)) {
			ToastUtil.show(answer == null || answer.msg == null || answer.msg.isEmpty() ? "网络不给力，请稍后再试" : answer.msg, false);
			return;
		}
		activity.signinIndex = (SigninIndex) answer.data;
		activity.showSigninIndex(activity.signinIndex);
	}
}

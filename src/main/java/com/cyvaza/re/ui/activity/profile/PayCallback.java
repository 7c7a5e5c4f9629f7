package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.result.ResponseResult;

/** A payment's outcome: a paid one (code 1) tells the backend's message; unpaid (no answer) leaves the page as it is. */
class PayCallback extends AnswerCallback {

	PayCallback(ProfileNewActivity activity) {
		super(activity);
	}

	@Override
	void onSuccess(ResponseResult answer) {
		com.cyvaza.re.util.ToastUtils.show(answer.msg == null ? "" : answer.msg, false);
	}
}

package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ActivityUtil;
import com.cyvaza.re.util.ToastUtils;

/** The new profile page's answers: the loading dismissed; code 1 goes to {@link #onSuccess}, any other answer's message is told. */
abstract class AnswerCallback implements ResponseListener {

	final ProfileNewActivity activity;

	AnswerCallback(ProfileNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		ActivityUtil.dismiss();
		ResponseResult answer = result instanceof ResponseResult ? (ResponseResult) result : null;
		if (answer != null && answer.code == 1) {
			onSuccess(answer);
		} else if (answer != null && answer.msg != null && answer.msg.length() > 0) {
			ToastUtils.show(answer.msg, false);
		}
	}

	abstract void onSuccess(ResponseResult answer);
}

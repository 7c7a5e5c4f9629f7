package com.cyvaza.re.ui.activity.memberplan;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtil;

/**
 * The answer to today's sign-in (the member plan's and the sign wall's): a refusal (signed already) or
 * a failure is told in a toast; a success goes to {@link #onSigned()}.
 */
abstract class SignInAnswer implements ResponseListener {

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1) {
			ToastUtil.show(answer == null || answer.msg == null || answer.msg.isEmpty() ? "网络不给力，请稍后再试" : answer.msg, false);
			return;
		}
		onSigned();
	}

	abstract void onSigned();
}

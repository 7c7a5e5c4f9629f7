package com.cyvaza.re.ui.activity.props;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtil;

/** One gift of the bag sent (PropsBagDetailActivity): the answer's message told and the page closed; a refusal is told. */
class SingleSendListener implements ResponseListener {

	private final PropsBagDetailActivity activity;

	SingleSendListener(PropsBagDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer == null) {
			return;
		}
		ToastUtil.show(answer.msg, false);
		activity.closeActivity();
	}
}

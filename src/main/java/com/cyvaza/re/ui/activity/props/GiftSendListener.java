package com.cyvaza.re.ui.activity.props;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.GiftInfo;
import com.cyvaza.re.util.ToastUtil;

/**
 * The bag (or its gift) bought or sent (PropsBagDetailActivity): the answer's message told and the
 * props pages closed; a refusal is told and the gift takes back its own id.
 */
class GiftSendListener implements ResponseListener {

	private final PropsBagDetailActivity activity;
	private final GiftInfo gift;

	GiftSendListener(PropsBagDetailActivity activity, GiftInfo gift) {
		this.activity = activity;
		this.gift = gift;
	}

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer == null) {
			gift.id = gift.originalId;
			return;
		}
		ToastUtil.show(answer.msg, false);
		activity.finishAll2();
	}
}

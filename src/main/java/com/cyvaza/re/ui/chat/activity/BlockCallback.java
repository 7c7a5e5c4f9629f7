package com.cyvaza.re.ui.chat.activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.ui.activity.pay.PayCallback;
import com.cyvaza.re.ui.activity.pay.PayHelper;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

/**
 * The bubble service's order: paid through PayHelper; once paid the page is made again (its bubbles read again), else a
 * toast tells that the bubble is not bought.
 */
class BlockCallback implements ResponseListener, PayCallback {

	private final ConversationBubbleActivity activity;

	BlockCallback(ConversationBubbleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		DialogUtil.dismiss();
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer != null && answer.data != null) {
			PayHelper.getInstance(activity, this).startAlipay((String) answer.data);
		}
	}

	@Override
	public void onPayResult(int status) {
		if (status == PayHelper.PAID) {
			activity.recreate();
		} else {
			ToastUtil.show("购买后可使用该气泡", false);
		}
	}
}

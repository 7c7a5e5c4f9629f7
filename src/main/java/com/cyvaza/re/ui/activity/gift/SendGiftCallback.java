package com.cyvaza.re.ui.activity.gift;

import android.content.Intent;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtil;

/**
 * The gift bag's gift sent (singlesendgift) (GiftBagDetailActivity): the answer's message told, "com.cyvaza.gift.send.action"
 * broadcast (the user's gifts page reads its gifts again) and the page closed; a refusal is told.
 */
class SendGiftCallback implements ResponseListener {

	private final GiftBagDetailActivity activity;

	SendGiftCallback(GiftBagDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer == null) {
			return;
		}
		ToastUtil.show(answer.msg, false);
		activity.sendBroadcast(new Intent("com.cyvaza.gift.send.action").setPackage(activity.getPackageName()));
		activity.closePage();
	}
}

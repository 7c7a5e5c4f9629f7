package com.cyvaza.re.ui.activity.gift;

import android.content.Intent;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtil;

/**
 * The gift bag's gift bought (buygift) (GiftBagDetailActivity): the answer's message told, "com.cyvaza.gift.action"
 * broadcast (the user's gifts page reads its gifts again) and the page closed; a refusal is told. A sent gift
 * ({@link SendGiftCallback}) is answered the same way under its own broadcast.
 */
class BuyGiftCallback implements ResponseListener {

	private final GiftBagDetailActivity activity;
	private final String action;

	BuyGiftCallback(GiftBagDetailActivity activity) {
		this(activity, "com.cyvaza.gift.action");
	}

	BuyGiftCallback(GiftBagDetailActivity activity, String action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer == null) {
			return;
		}
		ToastUtil.show(answer.msg, false);
		activity.sendBroadcast(new Intent(action).setPackage(activity.getPackageName()));
		activity.closePage();
	}
}

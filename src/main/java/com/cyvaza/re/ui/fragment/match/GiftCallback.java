package com.cyvaza.re.ui.fragment.match;

import android.content.Intent;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtil;

/** The gift's answer: told; a gift sent is broadcast ("com.cyvaza.match.gift.send.brocast", uid) to the cards. */
class GiftCallback implements ResponseListener {

	private final MatchItemFragment fragment;

	GiftCallback(MatchItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		ToastUtil.show(answer == null ? "网络不给力，请稍后再试" : answer.msg, false);
		if (answer != null && answer.code == 1 && fragment.getActivity() != null && fragment.userInfo != null) {
			Intent sent = new Intent("com.cyvaza.match.gift.send.brocast");
			sent.putExtra("uid", fragment.userInfo.uid);
			fragment.getActivity().sendBroadcast(sent);
		}
	}
}

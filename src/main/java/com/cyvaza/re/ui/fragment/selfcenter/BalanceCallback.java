package com.cyvaza.re.ui.fragment.selfcenter;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

import org.json.JSONObject;

/** The user's balance came: the credit is shown (updateScoreView). */
class BalanceCallback implements ResponseListener {

	private final SelfCenterFragment fragment;

	BalanceCallback(SelfCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		if (!fragment.isAdded() || fragment.getView() == null || fragment.userInfo == null
				|| !(result instanceof ResponseResult) || !(((ResponseResult) result).data instanceof JSONObject)) {
			return;
		}
		fragment.userInfo.credit = ((JSONObject) ((ResponseResult) result).data).optInt("credit", -1);
		fragment.updateScoreView();
	}
}

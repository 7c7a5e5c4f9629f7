package com.cyvaza.re.ui.fragment;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

import org.json.JSONObject;

/** The fate notices' count and the user's city came: kept for the entries' badges, which are laid out again. */
class DiscoverExtraCallback implements ResponseListener {

	private final DiscoverFragment fragment;

	DiscoverExtraCallback(DiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		if (!fragment.isAdded() || !(result instanceof ResponseResult)
				|| !(((ResponseResult) result).data instanceof JSONObject)) {
			return;
		}
		JSONObject data = (JSONObject) ((ResponseResult) result).data;
		fragment.noticeCount = data.optInt("noticeCount");
		fragment.cityCode = data.optString("cityCode");
		fragment.renderItems();
	}
}

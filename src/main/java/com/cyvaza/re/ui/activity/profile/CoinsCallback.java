package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtils;

import org.json.JSONObject;

/** The login's coins answered: told with the coins label. */
class CoinsCallback extends AnswerCallback {

	CoinsCallback(ProfileNewActivity activity) {
		super(activity);
	}

	@Override
	void onSuccess(ResponseResult answer) {
		JSONObject data = answer.data instanceof JSONObject ? (JSONObject) answer.data : new JSONObject();
		ToastUtils.show(activity.getString(2131231752) + data.optInt("credit"), false);
	}
}

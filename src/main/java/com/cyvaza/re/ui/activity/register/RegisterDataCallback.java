package com.cyvaza.re.ui.activity.register;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

import org.json.JSONObject;

/** The ways of registering that are open: the page shows their tabs (1 phone, 2 e-mail, 3 both; both when not told). */
class RegisterDataCallback implements ResponseListener {

	private final RegisterActivity activity;

	RegisterDataCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		int type = 3;
		if (result != null && ((ResponseResult) result).code == 1 && ((ResponseResult) result).data instanceof JSONObject) {
			type = ((JSONObject) ((ResponseResult) result).data).optInt("type", 3);
		}
		activity.onRegisterType(type);
	}
}

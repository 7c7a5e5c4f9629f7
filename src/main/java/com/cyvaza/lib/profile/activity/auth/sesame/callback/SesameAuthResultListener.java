/*
 * Two callbacks, one for a failure message string and one for a JSON response object.
 */
package com.cyvaza.lib.profile.activity.auth.sesame.callback;

import org.json.JSONObject;

public interface SesameAuthResultListener {

	/**
	 * 回调信息
	 */
	void onFailure(String error);

	void onResponse(JSONObject json);
}

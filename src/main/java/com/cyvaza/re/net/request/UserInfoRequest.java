package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/**
 * A user's own profile, its numbered fields (the program's Api/Userinfo/infoQuery, for the user
 * "q_uid" names): the answer's data is the profile as a JSONObject.
 */
public class UserInfoRequest extends LibRequest {

	public UserInfoRequest(Context context, ResponseListener listener) {
		super(context, listener);
		addParam("token", UserSession.getToken());
	}

	@Override
	public void addParam(String key, Object value) {
		super.addParam(key, value);
		if ("q_uid".equals(key)) {
			// the program's path names the asked user "quid"
			super.addParam("quid", value);
		}
	}

	@Override
	public String getPath() {
		return "Api/Userinfo/infoQuery";
	}

	@Override
	public Object parseData(JSONObject answer) {
		JSONObject data = answer.optJSONObject("data");
		return data == null ? null : data.optJSONObject("userinfo");
	}
}

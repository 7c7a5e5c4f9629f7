package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/**
 * Whether the logged-in user is certified (their ID card verified), from the program's
 * Api/Userinfo/authInfo: the answer's data is a Boolean.
 */
public class CertificationTask extends LibRequest {

	public CertificationTask(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void start() {
		addParam("uid", UserSession.getInstance().uid);
		addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(this);
	}

	@Override
	public String getPath() {
		return "Api/Userinfo/authInfo";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		JSONObject data = answer.optJSONObject("data");
		return data != null && data.optInt("idcard_status") == 1;
	}
}

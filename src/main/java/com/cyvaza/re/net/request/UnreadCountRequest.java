package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/**
 * The logged-in user's unread admin mails ("Api/Mail/unreadCount", named by us): the answer's data
 * is the answer's "unread", an Integer.
 */
public class UnreadCountRequest extends LibRequest {

	public UnreadCountRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Mail/unreadCount";
	}

	@Override
	public Object parseData(JSONObject answer) {
		JSONObject data = answer.optJSONObject("data");
		return data == null ? 0 : data.optInt("unread");
	}

	public void request() {
		addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(this);
	}
}

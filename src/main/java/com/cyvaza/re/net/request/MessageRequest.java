package com.cyvaza.re.net.request;

import android.content.Context;
import android.content.Intent;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/**
 * The logged-in user's unread counts ("Api/Message/unreadCount", named by us): the answer's
 * "unread" is told on the broadcast "com.cyvaza.re.action.unread" (extra "count"), which the
 * desktop's message badge hears.
 */
public class MessageRequest extends LibRequest {

	public static final String ACTION_UNREAD = "com.cyvaza.re.action.unread";

	public MessageRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Message/unreadCount";
	}

	@Override
	public Object parseData(JSONObject answer) {
		JSONObject data = answer.optJSONObject("data");
		int count = data == null ? 0 : data.optInt("unread");
		if (context != null) {
			Intent intent = new Intent(ACTION_UNREAD);
			intent.setPackage(context.getPackageName());
			intent.putExtra("count", count);
			context.sendBroadcast(intent);
		}
		return count;
	}

	@Override
	public void send() {
		addParam("token", UserSession.getToken());
		super.send();
	}
}

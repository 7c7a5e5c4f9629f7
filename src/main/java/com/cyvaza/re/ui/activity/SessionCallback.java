package com.cyvaza.re.ui.activity;

import android.content.Intent;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.ui.activity.msg.ChatDetailActivity;

/** A chat session opened: the chat with the other user (the answer's "sid") is shown. */
class SessionCallback implements ResponseListener {

	private final DesktopActivity activity;

	SessionCallback(DesktopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (result instanceof ResponseResult && ((ResponseResult) result).code == 1
				&& ((ResponseResult) result).data instanceof org.json.JSONObject) {
			Intent intent = new Intent(activity, ChatDetailActivity.class);
			intent.putExtra("uid", ((org.json.JSONObject) ((ResponseResult) result).data).optString("sid"));
			activity.startActivity(intent);
		}
	}
}

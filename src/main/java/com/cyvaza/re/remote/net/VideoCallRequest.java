package com.cyvaza.re.remote.net;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

/**
 * A video call's state reported for the logged-in user ("Api/Video/call", named by us): the called
 * user, the call's key (the page's "videokey") and its state (1 ended).
 */
public class VideoCallRequest extends LibRequest {

	public VideoCallRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void request(String toUid, int videoKey, int state) {
		addParam("token", UserSession.getToken());
		addParam("touid", toUid);
		addParam("videokey", videoKey);
		addParam("state", state);
		AppConfig.getInstance().execute(this);
	}

	@Override
	public String getPath() {
		return "Api/Video/call";
	}
}

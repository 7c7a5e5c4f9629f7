package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;

/** Opens a chat session of the user (uid) with another (sid): "Api/Message/session" (named by us). */
public class SessionRequest extends LibRequest {

	public SessionRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Message/session";
	}
}

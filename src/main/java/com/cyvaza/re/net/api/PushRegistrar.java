package com.cyvaza.re.net.api;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

/** Binds the device's push client id to the logged-in user ("Api/Push/bindClient", named by us). */
public class PushRegistrar extends LibRequest {

	public PushRegistrar(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Push/bindClient";
	}

	public void registerClientId(String clientId) {
		addParam("token", UserSession.getToken());
		addParam("clientid", clientId);
		send();
	}
}

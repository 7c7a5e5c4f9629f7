package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The push client binding under the name the desktop imports: re.net.api's PushRegistrar. */
public class PushRegistrar extends com.cyvaza.re.net.api.PushRegistrar {

	public PushRegistrar(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void register(String clientId) {
		registerClientId(clientId);
	}
}

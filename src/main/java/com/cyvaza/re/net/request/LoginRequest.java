package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** Part re's login under the name its register and desktop pages use: the login of com.cyvaza.re.remote.net. */
public class LoginRequest extends com.cyvaza.re.remote.net.LoginRequest {

	public LoginRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}
}

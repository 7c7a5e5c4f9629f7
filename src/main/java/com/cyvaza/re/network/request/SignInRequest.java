package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

/** Today's sign-in of the logged-in user (the member plan and its sign wall), the program's Api/LoveCamp/signIn. */
public class SignInRequest extends LibRequest {

	public SignInRequest(Context context, ResponseListener listener) {
		super(context, listener);
		addParam("token", UserSession.getToken());
	}

	@Override
	public String getPath() {
		return "Api/LoveCamp/signIn";
	}
}

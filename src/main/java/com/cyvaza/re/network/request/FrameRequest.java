package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.net.api.AccountLoader;
import com.cyvaza.re.util.UserSession;

/** The self center's sections ({@link AccountLoader#requestServiceInfo}) under the name the other self center loads them by. */
public class FrameRequest extends AccountLoader {

	public FrameRequest(Context context) {
		super(context);
	}

	public void send(ResponseListener listener) {
		requestServiceInfo(listener, UserSession.getInstance().uid);
	}
}

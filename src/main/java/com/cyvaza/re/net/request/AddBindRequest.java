package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** {@link com.cyvaza.re.network.request.BindAddRequest} under the name the phone binding guide uses. */
public class AddBindRequest extends com.cyvaza.re.network.request.BindAddRequest {

	public AddBindRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}
}

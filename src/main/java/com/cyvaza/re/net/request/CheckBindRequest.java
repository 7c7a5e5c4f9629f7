package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** {@link com.cyvaza.re.network.request.BindCheckRequest} under the name the phone binding guide uses. */
public class CheckBindRequest extends com.cyvaza.re.network.request.BindCheckRequest {

	public CheckBindRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}
}

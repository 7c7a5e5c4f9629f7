package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** {@link com.cyvaza.re.network.request.SendCodeRequest} under the name the phone binding guide uses. */
public class ParamRequest extends com.cyvaza.re.network.request.SendCodeRequest {

	public ParamRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}
}

package com.cyvaza.re.remote.net;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The ad list request (net/request's) under the package the bubble page imports. */
public class AdvertRequest extends com.cyvaza.re.net.request.AdvertRequest {

	public AdvertRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}
}

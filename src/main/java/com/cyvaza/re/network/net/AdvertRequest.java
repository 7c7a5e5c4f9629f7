package com.cyvaza.re.network.net;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The ads of a place under the name the discover tab imports: re.net.request's AdvertRequest. */
public class AdvertRequest extends com.cyvaza.re.net.request.AdvertRequest {

	public AdvertRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}
}

package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The ads of a place ({@link com.cyvaza.re.net.request.AdvertRequest}) under the name the photo page uses. */
public class AdvertRequest extends com.cyvaza.re.net.request.AdvertRequest {

	public AdvertRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}
}

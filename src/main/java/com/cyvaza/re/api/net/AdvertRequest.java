package com.cyvaza.re.api.net;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** net.request.AdvertRequest under the name the match page imports. */
public class AdvertRequest extends com.cyvaza.re.net.request.AdvertRequest {

	public AdvertRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}
}

package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** {@link com.cyvaza.re.network.request.DynamicListRequest} (a page of a user's dynamics) under the package the friend's dynamic page imports. */
public class DynamicListRequest extends com.cyvaza.re.network.request.DynamicListRequest {

	public DynamicListRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}
}

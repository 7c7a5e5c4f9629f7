package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The user's gifts ({@link com.cyvaza.re.net.request.OwnGiftListRequest}) under the name the photo page uses. */
public class OwnGiftListRequest extends com.cyvaza.re.net.request.OwnGiftListRequest {

	public OwnGiftListRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}
}

package com.cyvaza.re.net.api;

import android.content.Context;

import com.cyvaza.j_libs.core.RequestCallback;

/** {@link com.cyvaza.re.net.request.WhoLookmeRequest} under the name the contacts' list imports. */
public class WhoLookmeRequest extends com.cyvaza.re.net.request.WhoLookmeRequest {

	public WhoLookmeRequest(Context context, RequestCallback callback) {
		super(context, callback);
	}

	/** The list's first page; source is the page that asks (its statistics code). */
	public void request(int source) {
		load(source);
	}
}

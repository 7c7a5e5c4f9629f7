package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/**
 * {@link com.cyvaza.re.network.request.DiscoverExtraRequest} under the package the friend's dynamic
 * page imports, which also reports a user (the program's report path, mode 2: a user).
 */
public class DiscoverExtraRequest extends com.cyvaza.re.network.request.DiscoverExtraRequest {

	private final Context context;
	private final ResponseListener listener;

	public DiscoverExtraRequest(Context context, ResponseListener listener) {
		super(context, listener);
		this.context = context;
		this.listener = listener;
	}

	public void report(String uid) {
		com.cyvaza.re.net.api.BlockApi.report(context, listener, 2, uid, "", "");
	}
}

package com.cyvaza.re.remote.net;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** A paid service's order (net/request's BlockApi) under the package and name the bubble page uses. */
public class BlockApi extends com.cyvaza.re.net.request.BlockApi {

	public BlockApi(Context context, ResponseListener listener) {
		super(context, listener);
	}

	/** {@link #requestService} under the name the bubble page uses. */
	public void execute(String serviceId, int source) {
		requestService(serviceId, source);
	}
}

package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The discover extras (network/net's request) asked on a friend's profile, with the friend's uid. */
public class DiscoverExtraRequest extends com.cyvaza.re.network.net.DiscoverExtraRequest {

	public DiscoverExtraRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void request(String uid) {
		addParam("touid", uid);
		send();
	}
}

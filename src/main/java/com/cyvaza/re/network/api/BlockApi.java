package com.cyvaza.re.network.api;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/**
 * {@link com.cyvaza.re.net.request.BlockApi} under the name the letter page uses: a user blocked or
 * unblocked (the program's Api/Relation/addBlack, cancelBlack), and a paid service's order for a
 * page (submit: the service id and the page's code; setExtra: what the order is for).
 */
public class BlockApi extends com.cyvaza.re.net.request.BlockApi {

	public BlockApi(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void block(long uid) {
		sendRelation("Api/Relation/addBlack", uid);
	}

	public void unblock(long uid) {
		sendRelation("Api/Relation/cancelBlack", uid);
	}

	public void setExtra(String extra) {
		addParam("extra", extra);
	}

	public void submit(String serviceId, int source) {
		requestService(serviceId, source);
	}
}

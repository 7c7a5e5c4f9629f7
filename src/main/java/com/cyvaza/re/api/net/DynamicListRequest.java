package com.cyvaza.re.api.net;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/**
 * {@link com.cyvaza.re.network.request.DynamicListRequest} under the package the fate circle imports: a
 * page of one user's dynamics, or, for uid -1, of everyone's (the circle's feed, "Api/Dynamic/homeList").
 */
public class DynamicListRequest extends com.cyvaza.re.network.request.DynamicListRequest {

	private boolean everyone;

	public DynamicListRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	/** {@link #load}, the feed of all users when uid is negative; tag is the activity the feed is filtered by. */
	public void loadDynamics(int type, int source, String lastId, long uid, String tag) {
		everyone = uid < 0;
		load(type, source, lastId, uid, tag);
	}

	@Override
	public String getPath() {
		return everyone ? "Api/Dynamic/homeList" : super.getPath();
	}
}

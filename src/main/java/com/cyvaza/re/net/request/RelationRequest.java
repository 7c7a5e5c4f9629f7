package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

/** A request on the program's relation paths (Api/Relation/…) about one user, the asker's token sent along. */
class RelationRequest {

	final Context context;
	final ResponseListener listener;

	RelationRequest(Context context, ResponseListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/** Sends path with the user (touid) and the asker's token. */
	void send(final String path, long uid) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return path;
			}
		};
		request.addParam("touid", uid);
		request.addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(request);
	}
}

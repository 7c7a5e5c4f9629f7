package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

/** A user put on or taken off the asker's block list (the program's Api/Relation/addBlack, cancelBlack). */
public class BlacklistRequest {

	private final Context context;
	private final ResponseListener listener;

	public BlacklistRequest(Context context, ResponseListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void add(long uid) {
		send("Api/Relation/addBlack", uid);
	}

	public void remove(long uid) {
		send("Api/Relation/cancelBlack", uid);
	}

	private void send(final String path, long uid) {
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

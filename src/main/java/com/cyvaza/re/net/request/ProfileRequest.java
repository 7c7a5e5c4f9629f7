package com.cyvaza.re.net.request;

import android.content.Context;

/** {@link com.cyvaza.re.net.api.ProfileRequest} under the name the profile edit pages import. */
public class ProfileRequest extends com.cyvaza.re.net.api.ProfileRequest {

	private final Context context;

	public ProfileRequest(Context context) {
		super(context);
		this.context = context;
	}

	/** The chat history with uid cleared (Api/Msg/clearHistory, named by us); the answer goes to listener. */
	public void clearHistory(com.cyvaza.j_libs.net.listener.ResponseListener listener, long uid) {
		com.cyvaza.j_libs.core.LibRequest request = new com.cyvaza.j_libs.core.LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Msg/clearHistory";
			}
		};
		request.addParam("touid", uid);
		request.addParam("token", com.cyvaza.re.util.UserSession.getToken());
		com.cyvaza.j_libs.core.AppConfig.getInstance().execute(request);
	}
}

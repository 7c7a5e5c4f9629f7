package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

/**
 * The logged-in user's profile for part re's setting page: the program's Api/Userinfo/infoQuery
 * with the user's token (its data the profile's numbered fields).
 */
public class UserProfileLoader {

	private final Context context;

	public UserProfileLoader(Context context) {
		this.context = context;
	}

	public void load(ResponseListener listener) {
		final String uid = String.valueOf(UserSession.getInstance().uid);
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Userinfo/infoQuery";
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("quid", uid);
		request.addParam("platform", "cyvaza");
		AppConfig.getInstance().execute(request);
	}
}

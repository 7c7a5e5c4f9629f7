package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

/** The location setting page's range of "nearby" (km) for the logged-in user (Api/Setting/socialRange). */
public class LocationRequest {

	private final Context context;
	private final ResponseListener listener;

	public LocationRequest(Context context, ResponseListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void send(String range) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Setting/socialRange";
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("range", range);
		AppConfig.getInstance().execute(request);
	}
}

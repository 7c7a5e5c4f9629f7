package com.cyvaza.j_libs.manager;

import com.cyvaza.j_libs.core.LibRequest;

/** {@link com.cyvaza.j_libs.http.RequestManager} under the name the profile's info tab sends with. */
public class HttpManager extends com.cyvaza.j_libs.http.RequestManager {

	private static final HttpManager instance = new HttpManager();

	public static HttpManager getInstance() {
		return instance;
	}

	public void send(LibRequest request) {
		add(request);
	}
}

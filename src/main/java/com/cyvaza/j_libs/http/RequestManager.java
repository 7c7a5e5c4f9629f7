package com.cyvaza.j_libs.http;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;

/** Sends a request through the app's request queue ({@link AppConfig#execute}). */
public class RequestManager {

	private static final RequestManager instance = new RequestManager();

	public static RequestManager getInstance() {
		return instance;
	}

	public void add(LibRequest request) {
		AppConfig.getInstance().execute(request);
	}
}

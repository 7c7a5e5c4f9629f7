package com.cyvaza.re.util;

import android.app.Activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.model.ServerResponse;

import org.json.JSONObject;

import syvelio.interceptor.layer.InterceptorLauncher;

/**
 * The command an answer carries to a page (pageCode the page): its data, when it is an object, is the
 * intercept layer to open (the program's {@link InterceptorLauncher}); then the listener hears the answer.
 */
public class CommandRequest {

	private final int pageCode;
	private final ServerResponse response;
	private final ResponseListener listener;

	public CommandRequest(int pageCode, ServerResponse response, ResponseListener listener) {
		this.pageCode = pageCode;
		this.response = response;
		this.listener = listener;
	}

	public void send(Activity activity) {
		if (response.data instanceof JSONObject) {
			InterceptorLauncher.open(activity, (JSONObject) response.data);
		}
		listener.onResponse(response);
	}
}

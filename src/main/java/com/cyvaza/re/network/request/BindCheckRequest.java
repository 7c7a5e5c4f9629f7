package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;

/**
 * The task center's phone binding (TaskBindMobileActivity sets the parameters) on app.php:
 * whether the user has a mobile bound (action mobilebang, fun checkbang); the answer's data as sent.
 */
public class BindCheckRequest extends LibRequest {

	public BindCheckRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "app.php";
	}
}

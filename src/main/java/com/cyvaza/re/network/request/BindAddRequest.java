package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;

/**
 * The task center's phone binding (TaskBindMobileActivity sets the parameters) on app.php:
 * the number bound with its code (action mobilebang, fun addbang, phoneid, code); the answer's data as sent.
 */
public class BindAddRequest extends LibRequest {

	public BindAddRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "app.php";
	}
}

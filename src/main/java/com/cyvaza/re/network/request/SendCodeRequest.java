package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;

/**
 * The task center's phone binding (TaskBindMobileActivity sets the parameters) on app.php:
 * an SMS code for the number to bind (action mobilebang, fun sendmsg, phoneid); the answer's data as sent.
 */
public class SendCodeRequest extends LibRequest {

	public SendCodeRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "app.php";
	}
}

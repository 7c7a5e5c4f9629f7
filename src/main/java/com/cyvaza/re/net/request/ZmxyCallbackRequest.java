package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;

/**
 * The sesame credit's authorisation result (ActiveSesameCreditActivity sets action sesame, fun zmxyback):
 * posted to app.php; the answer's data as it comes.
 */
public class ZmxyCallbackRequest extends LibRequest {

	public ZmxyCallbackRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "app.php";
	}
}

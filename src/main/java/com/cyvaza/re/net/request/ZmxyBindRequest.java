package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;

/**
 * The mobile the sesame credit is bound to (ActiveSesameCreditActivity sets action sesame, fun addzmxy):
 * posted to app.php; the answer's data as it comes.
 */
public class ZmxyBindRequest extends LibRequest {

	public ZmxyBindRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "app.php";
	}
}

package com.cyvaza.re.util;

import android.app.Activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.net.response.PayInfo;

/**
 * A payment a page asks for (its page code, what is paid, who hears). No payment service is joined
 * here: it answers unpaid, a null answer to its listener.
 */
public class PayTask {

	private final int pageCode;
	private final PayInfo payInfo;
	private final ResponseListener listener;

	public PayTask(int pageCode, PayInfo payInfo, ResponseListener listener) {
		this.pageCode = pageCode;
		this.payInfo = payInfo;
		this.listener = listener;
	}

	public void start(Activity activity) {
		listener.onResponse(null);
	}
}

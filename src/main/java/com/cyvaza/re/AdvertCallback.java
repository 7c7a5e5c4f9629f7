package com.cyvaza.re;

import android.util.Log;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

/** The answer to an ad click's report (J_Application.handleAdvert): logged. */
public class AdvertCallback implements ResponseListener {

	private final J_Application application;

	public AdvertCallback(J_Application application) {
		this.application = application;
	}

	@Override
	public void onResponse(Object result) {
		Log.i("AdvertCallback", result == null ? "click report failed" : "click reported: " + ((ResponseResult) result).code);
	}
}

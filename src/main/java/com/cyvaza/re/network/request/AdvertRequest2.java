package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The report of an ad's click (J_Application.handleAdvert): the ad, its place and the client. */
public class AdvertRequest2 extends LibRequest {

	public AdvertRequest2(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Advert/click";
	}
}

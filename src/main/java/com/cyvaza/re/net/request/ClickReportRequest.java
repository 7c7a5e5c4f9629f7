package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;

/** Reports that the user tapped the desktop's advert dialog ("Api/Advert/dialogClick", named by us; uid, isClick). */
public class ClickReportRequest extends LibRequest {

	public ClickReportRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Advert/dialogClick";
	}
}

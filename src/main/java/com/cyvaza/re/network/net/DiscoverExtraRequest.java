package com.cyvaza.re.network.net;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

/**
 * What the discover tab shows beside its entries ("Api/Discover/extra", named by us): the count of
 * the fate notices not read ("noticeCount") and the user's city ("cityCode"); its data as given.
 */
public class DiscoverExtraRequest extends LibRequest {

	public DiscoverExtraRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Discover/extra";
	}

	@Override
	public void send() {
		addParam("token", UserSession.getToken());
		super.send();
	}
}

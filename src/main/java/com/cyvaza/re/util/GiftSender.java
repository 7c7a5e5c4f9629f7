package com.cyvaza.re.util;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;

/**
 * Sends count of a gift (giftId) to a user, from the page numbered from, through the program's
 * Api/Gift/singleSendGift (from the sender's backpack or gift account); the answer goes to listener.
 */
public class GiftSender extends LibRequest {

	public GiftSender(Context context, long toUid, int count, int from, String giftId, ResponseListener listener) {
		super(context, listener);
		addParam("touid", toUid);
		addParam("pid", giftId);
		addParam("cid", count);
		addParam("from", from);
		addParam("token", UserSession.getToken());
	}

	public void send() {
		AppConfig.getInstance().execute(this);
	}

	@Override
	public String getPath() {
		return "Api/Gift/singleSendGift";
	}
}

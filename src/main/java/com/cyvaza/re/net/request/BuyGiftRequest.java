package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The gift bag's page (GiftBagDetailActivity sets the parameters) on app.php: a gift bought (action giftsystemnew, fun buygift: the bag pid, or its gift cid; to toid when given, else into the backpack). */
public class BuyGiftRequest extends LibRequest {

	public BuyGiftRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "app.php";
	}
}

package com.cyvaza.re.net.api;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.GiftInfo;

/**
 * One gift of a bag sent (the page sets the parameters: action giftsystemnew, fun singlesendgift, pid,
 * toid) on app.php; the gift sent is kept for its answer's listener.
 */
public class SingleSendGiftRequest extends LibRequest {

	public final GiftInfo gift;

	public SingleSendGiftRequest(Context context, ResponseListener listener, GiftInfo gift) {
		super(context, listener);
		this.gift = gift;
	}

	@Override
	public String getPath() {
		return "app.php";
	}
}

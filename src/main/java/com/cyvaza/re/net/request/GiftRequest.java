package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** {@link OwnGiftListRequest} (the user's gifts on app.php) under the name the new profile page imports. */
public class GiftRequest extends OwnGiftListRequest {

	public GiftRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}
}

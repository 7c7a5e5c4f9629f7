package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.GiftInfo;

/**
 * A gift of the backpack sent (GiftBagDetailActivity sets the parameters: action giftsystemnew,
 * fun singlesendgift, pid, toid) on app.php; the gift sent is kept for its answer's listener.
 */
public class SendGiftRequest extends LibRequest {

	public final GiftInfo gift;

	public SendGiftRequest(Context context, ResponseListener listener, GiftInfo gift) {
		super(context, listener);
		this.gift = gift;
	}

	@Override
	public String getPath() {
		return "app.php";
	}

	/** A gift sent with no backpack gift at hand (the new profile page): {@link #send} names it. */
	public SendGiftRequest(Context context, ResponseListener listener) {
		this(context, listener, null);
	}

	/** The user's gift giftId sent to uid (app.php giftsystemnew singlesendgift). */
	public void send(long uid, int giftId) {
		addParam("action", "giftsystemnew");
		addParam("fun", "singlesendgift");
		addParam("pid", giftId);
		addParam("toid", uid);
		addParam("token", com.cyvaza.re.util.UserSession.getToken());
		com.cyvaza.j_libs.core.AppConfig.getInstance().execute(this);
	}
}

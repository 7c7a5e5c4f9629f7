package com.cyvaza.re.net.api;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.GiftInfo;
import com.cyvaza.re.util.UserSession;

/**
 * A gift or bag bought (app.php, action giftsystemnew, fun buygift, the gift's id as pid, the page's
 * number as src): to toid when given (in room rid), else into the user's backpack, with the line sent
 * with it.
 */
public class SendGiftRequest extends LibRequest {

	public SendGiftRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	/** Buys gift for toUid. */
	public void sendTo(String toUid, GiftInfo gift, String rid, String message, String src) {
		addParam("toid", toUid);
		if (rid != null) {
			addParam("rid", rid);
		}
		send(gift, message, src);
	}

	/** Buys gift (for the user when no receiver is set). */
	public void send(GiftInfo gift, String message, String src) {
		addParam("action", "giftsystemnew");
		addParam("fun", "buygift");
		addParam("uid", UserSession.getInstance().uid + "");
		addParam("pid", gift.id);
		addParam("send_message", message);
		addParam("src", src);
		AppConfig.getInstance().execute(this);
	}

	@Override
	public String getPath() {
		return "app.php";
	}
}

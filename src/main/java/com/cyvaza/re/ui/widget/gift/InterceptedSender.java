package com.cyvaza.re.ui.widget.gift;

import android.app.Activity;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

/**
 * Sends a gift of the user's backpack to toUid as it is made (app.php giftsystemnew singlesendgift,
 * in a chat room when given one): the answer goes to the listener when one is given, else it is
 * told in a toast; pageId names the page it is sent from. The gift is taken from the backpack by its
 * id, whatever fromBag says.
 */
public class InterceptedSender extends LibRequest {

	public InterceptedSender(String giftId, String toUid, boolean fromBag, Activity activity,
			ResponseListener listener, int pageId) {
		this(giftId, toUid, fromBag, null, activity, listener, pageId);
	}

	public InterceptedSender(String giftId, String toUid, boolean fromBag, String roomId, Activity activity,
			ResponseListener listener, int pageId) {
		super(activity, listener != null ? listener : new ResponseListener() {
			@Override
			public void onResponse(Object result) {
				if (ToastUtil.answerOf(result) != null) {
					ToastUtil.show("礼物已送出", false);
				}
			}
		});
		addParam("action", "giftsystemnew");
		addParam("fun", "singlesendgift");
		addParam("uid", String.valueOf(UserSession.getInstance().uid));
		addParam("toid", toUid);
		addParam("pid", giftId);
		if (roomId != null) {
			addParam("roomid", roomId);
		}
		addParam("page", pageId);
		addParam("clientid", ProfileNavigator.getClientId());
		send();
	}

	@Override
	public String getPath() {
		return "app.php";
	}
}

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

	/**
	 * The gift interaction's answer (GiftInteractActivity, page from): a gift to the user fromUid who
	 * started it in the chat session roomId (Api/Gift/interact, named by us); the answer is told in a toast.
	 */
	public static void sendGift(Context context, String roomId, Long fromUid, int from) {
		LibRequest request = new LibRequest(context, new GiftInteractAnswer()) {
			@Override
			public String getPath() {
				return "Api/Gift/interact";
			}
		};
		request.addParam("sid", roomId);
		request.addParam("touid", fromUid);
		request.addParam("from", from);
		request.addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(request);
	}

	/** The gift interaction's answer told: sent, or the backend's reason. */
	static class GiftInteractAnswer implements ResponseListener {
		@Override
		public void onResponse(Object result) {
			if (ToastUtil.answerOf(result) != null) {
				ToastUtil.showText("礼物已送出", false);
			}
		}
	}
}

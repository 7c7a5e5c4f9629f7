package com.cyvaza.re.util;

import android.app.Activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.net.request.LikeRequest;

/**
 * A flower ("有眼缘") to a user: the program's like ({@link LikeRequest}) from a page (its code, the
 * source and view tag it names are logged); the answer goes to the page's listener.
 */
public class FlowerSender {

	private final Activity activity;
	private final long uid;
	private final ResponseListener listener;

	public FlowerSender(Activity activity, long uid, int src, int pageCode, String tagView, ResponseListener listener) {
		this.activity = activity;
		this.uid = uid;
		this.listener = listener;
		StatisticsUtil.logEvent(pageCode, "flower " + uid + " src " + src + " " + tagView);
	}

	public void send() {
		new LikeRequest(activity, listener).like(uid);
	}
}

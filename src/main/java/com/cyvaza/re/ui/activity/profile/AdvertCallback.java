package com.cyvaza.re.ui.activity.profile;

import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

import java.util.ArrayList;

/** The profile page's ads: on a board named by the event, in the container, under the page's channel; none leave it hidden. */
class AdvertCallback implements ResponseListener {

	private final ProfileNewActivity activity;
	private final ViewGroup container;
	private final String eventId;
	private final String fromId;

	AdvertCallback(ProfileNewActivity activity, ViewGroup container, String eventId, String fromId) {
		this.activity = activity;
		this.container = container;
		this.eventId = eventId;
		this.fromId = fromId;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		ResponseResult answer = result instanceof ResponseResult ? (ResponseResult) result : null;
		if (answer == null || answer.code != 1 || !(answer.data instanceof ArrayList) || ((ArrayList<?>) answer.data).isEmpty()) {
			return;
		}
		ArrayList<AdItem> ads = (ArrayList<AdItem>) answer.data;
		BillBoard board = AdManager.getInstance().createBillBoard(activity, eventId);
		board.setAds(AdManager.getInstance().getType(ads.get(0).type), fromId, ads);
		container.removeAllViews();
		container.addView(board);
		activity.hasAdvert = true;
		activity.advertContainer.setVisibility(View.VISIBLE);
		board.showChannel(fromId);
	}
}

package com.cyvaza.re.ui.chat.activity;

import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

import java.util.ArrayList;

/** The room's banner ads: on the room's board ("ConGroup", channel "banner111") in the banner strip; none, no strip. */
class FateImageLoadCallback implements ResponseListener {

	private final ConversationGroupActivity activity;
	private final String location;

	FateImageLoadCallback(ConversationGroupActivity activity, String location) {
		this.activity = activity;
		this.location = location;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		if (result == null || ((ResponseResult) result).code != 1) {
			return;
		}
		ArrayList<AdItem> ads = (ArrayList<AdItem>) ((ResponseResult) result).data;
		if (ads == null || ads.isEmpty()) {
			return;
		}
		BillBoard board = AdManager.getInstance().getBoard("ConGroup");
		if (board == null) {
			board = AdManager.getInstance().createBoard(activity.getApplicationContext(), "ConGroup");
		}
		if (board.getParent() != null) {
			((ViewGroup) board.getParent()).removeView(board);
		}
		activity.bannerContainer.removeAllViews();
		activity.bannerContainer.addView(board);
		activity.bottomBannerLayout.setVisibility(View.VISIBLE);
		board.setAds(ads.get(0).type, "banner111", ads);
		board.redisplay("banner111");
	}
}

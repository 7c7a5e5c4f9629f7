package com.cyvaza.re.ui.activity;

import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

import java.util.ArrayList;

/**
 * The ads of a desktop page (place cmdC): kept on the board under the page's channel, and shown
 * when that page is still the one in front.
 */
class AdvertCallback implements ResponseListener {

	private final DesktopActivity activity;
	private final String boardName;
	private final String channel;
	private final String place;
	private final int page;

	AdvertCallback(DesktopActivity activity, String boardName, String channel, String place, int page) {
		this.activity = activity;
		this.boardName = boardName;
		this.channel = channel;
		this.place = place;
		this.page = page;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		BillBoard board = AdManager.getInstance().getBoard(boardName);
		if (answer == null || answer.code != 1 || !(answer.data instanceof ArrayList) || board == null) {
			Logger.debug("ADVERT", "广告 " + place + " 无内容");
			return;
		}
		ArrayList<AdItem> ads = (ArrayList<AdItem>) answer.data;
		if (ads.isEmpty()) {
			return;
		}
		board.setAds(AdManager.getInstance().getType(ads.get(0).type), channel, ads);
		if (activity.viewPager.getCurrentItem() == page) {
			activity.showBoard();
			board.showChannel(channel);
		}
	}
}

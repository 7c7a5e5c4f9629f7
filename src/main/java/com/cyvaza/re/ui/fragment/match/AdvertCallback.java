package com.cyvaza.re.ui.fragment.match;

import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

import java.util.ArrayList;

/** The match page's ads (place pos): kept on the board named tag under channel, when that board stands. */
class AdvertCallback implements ResponseListener {

	private final MatchFragment fragment;
	private final String pos;
	private final String tag;
	private final String channel;

	AdvertCallback(MatchFragment fragment, String pos, String tag, String channel) {
		this.fragment = fragment;
		this.pos = pos;
		this.tag = tag;
		this.channel = channel;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		BillBoard board = AdManager.getInstance().getBoard(tag);
		if (answer == null || answer.code != 1 || !(answer.data instanceof ArrayList) || board == null) {
			return;
		}
		ArrayList<AdItem> ads = (ArrayList<AdItem>) answer.data;
		if (!ads.isEmpty()) {
			board.setAds(AdManager.getInstance().getType(ads.get(0).type), channel, ads);
			board.showChannel(channel);
		}
	}
}

package com.cyvaza.re.ui.chat.activity;

import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

import java.util.ArrayList;

/** The bubble page's banner ads (place loc): kept on its board under the channel, and shown. */
class AdvertDownloadCallback implements ResponseListener {

	private final ConversationBubbleActivity activity;
	private final String loc;
	private final String boardName;
	private final String channel;

	AdvertDownloadCallback(ConversationBubbleActivity activity, String loc, String boardName, String channel) {
		this.activity = activity;
		this.loc = loc;
		this.boardName = boardName;
		this.channel = channel;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		BillBoard board = AdManager.getInstance().getBillBoard(boardName);
		if (activity.isFinishing() || answer == null || answer.code != 1 || !(answer.data instanceof ArrayList)
				|| board == null || ((ArrayList<AdItem>) answer.data).isEmpty()) {
			return;
		}
		ArrayList<AdItem> ads = (ArrayList<AdItem>) answer.data;
		board.setAds(AdManager.getInstance().getType(ads.get(0).type), channel, ads);
		board.showChannel(channel);
	}
}

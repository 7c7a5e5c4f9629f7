package com.cyvaza.re.ui.chat.activity;

import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

import java.util.ArrayList;

/** A place's ads for the room: put on the named board under the channel and shown. */
class ImageLoadCallback implements ResponseListener {

	private final ConversationGroupActivity activity;
	private final String location;
	private final String boardName;
	private final String channel;

	ImageLoadCallback(ConversationGroupActivity activity, String location, String boardName, String channel) {
		this.activity = activity;
		this.location = location;
		this.boardName = boardName;
		this.channel = channel;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		if (result == null || ((ResponseResult) result).code != 1) {
			return;
		}
		ArrayList<AdItem> ads = (ArrayList<AdItem>) ((ResponseResult) result).data;
		BillBoard board = AdManager.getInstance().getBoard(boardName);
		if (board == null || ads == null || ads.isEmpty()) {
			return;
		}
		board.setAds(ads.get(0).type, channel, ads);
		board.redisplay(channel);
	}
}

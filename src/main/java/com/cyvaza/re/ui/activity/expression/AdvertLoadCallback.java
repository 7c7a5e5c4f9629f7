package com.cyvaza.re.ui.activity.expression;

import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

import java.util.ArrayList;

/** The ads of the shop's banner place: kept on its board under the channel and shown while the page is open. */
class AdvertLoadCallback implements ResponseListener {

	private final ChatExpressionActivity activity;
	private final String location;
	private final String adName;
	private final String channel;

	AdvertLoadCallback(ChatExpressionActivity activity, String location, String adName, String channel) {
		this.activity = activity;
		this.location = location;
		this.adName = adName;
		this.channel = channel;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		BillBoard board = AdManager.getInstance().getBillBoard(adName);
		if (answer == null || answer.code != 1 || !(answer.data instanceof ArrayList) || board == null
				|| ((ArrayList<AdItem>) answer.data).isEmpty() || activity.isFinishing()) {
			Logger.debug("ADVERT", "广告 " + location + " 无内容");
			return;
		}
		ArrayList<AdItem> ads = (ArrayList<AdItem>) answer.data;
		board.setAds(AdManager.getInstance().getType(ads.get(0).type), channel, ads);
		board.showChannel(channel);
	}
}

package com.cyvaza.re.ui.activity.profile.fragment;

import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.manager.AdvertManager;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

import java.util.ArrayList;

/** The profile tab's ads: kept on its board (tag) under the key's channel, and shown. */
class AdvertResponseListener implements ResponseListener {

	private final ProfileInfoFragment fragment;
	private final String tag;
	private final String key;

	AdvertResponseListener(ProfileInfoFragment fragment, String tag, String key) {
		this.fragment = fragment;
		this.tag = tag;
		this.key = key;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		ResponseResult answer = result instanceof ResponseResult ? (ResponseResult) result : null;
		BillBoard board = AdvertManager.getInstance().getBillBoard(tag);
		if (answer == null || answer.code != 1 || !(answer.data instanceof ArrayList) || board == null
				|| ((ArrayList<?>) answer.data).isEmpty()) {
			return;
		}
		ArrayList<AdItem> ads = (ArrayList<AdItem>) answer.data;
		board.setAds(AdvertManager.getInstance().getType(ads.get(0).type), key, ads);
		board.showChannel(key);
	}
}

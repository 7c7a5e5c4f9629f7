package com.cyvaza.re.ui.activity.fatecircle;

import android.view.View;

import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.core.AdManager;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

import java.util.ArrayList;

/** The page's ads came: kept on its board (pageName) under the ad's name (tag), and shown. */
class FriendAdvertCallback implements ResponseListener {

	private final FriendDynamicActivity activity;
	private final String pageName;
	private final String tag;

	FriendAdvertCallback(FriendDynamicActivity activity, String pageName, String tag) {
		this.activity = activity;
		this.pageName = pageName;
		this.tag = tag;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		BillBoard board = AdManager.getInstance().getController(pageName);
		if (answer == null || answer.code != 1 || !(answer.data instanceof ArrayList) || board == null
				|| ((ArrayList<AdItem>) answer.data).isEmpty()) {
			return;
		}
		ArrayList<AdItem> ads = (ArrayList<AdItem>) answer.data;
		board.setAds(AdManager.getInstance().getType(ads.get(0).type), tag, ads);
		activity.adLayout.setVisibility(View.VISIBLE);
		board.showAd(tag);
	}
}

package com.cyvaza.re.ui.activity.profile;

import android.view.View;

import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.core.AdManager;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

import java.util.ArrayList;

/** The photo page's ads: kept on its board (tag) under the ad type's channel, and shown. */
class FateClickListener implements ResponseListener {

	private final ProfilePhotoActivity activity;
	private final String tag;
	private final String adType;

	FateClickListener(ProfilePhotoActivity activity, String tag, String adType) {
		this.activity = activity;
		this.tag = tag;
		this.adType = adType;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		BillBoard board = AdManager.getInstance().getBillBoard(tag);
		if (answer == null || answer.code != 1 || !(answer.data instanceof ArrayList) || board == null) {
			return;
		}
		ArrayList<AdItem> ads = (ArrayList<AdItem>) answer.data;
		if (ads.isEmpty()) {
			return;
		}
		board.setAds(AdManager.getInstance().getType(ads.get(0).type), adType, ads);
		activity.adContainer.setVisibility(View.VISIBLE);
		board.showChannel(adType);
	}
}

package com.cyvaza.re.ui.fragment.dynamic;

import android.view.View;

import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.core.AdManager;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

import java.util.ArrayList;

/** The dynamic list's ads: kept on its channel's board under the ad's name, and shown. */
class AdvertListener implements ResponseListener {

	private final ProfileDynamicFragment fragment;
	private final String channelName;
	private final String adName;

	AdvertListener(ProfileDynamicFragment fragment, String channelName, String adName) {
		this.fragment = fragment;
		this.channelName = channelName;
		this.adName = adName;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		ResponseResult answer = (ResponseResult) result;
		BillBoard board = AdManager.getInstance().getChannel(channelName);
		if (answer == null || answer.code != 1 || !(answer.data instanceof ArrayList) || board == null
				|| ((ArrayList<AdItem>) answer.data).isEmpty()) {
			return;
		}
		ArrayList<AdItem> ads = (ArrayList<AdItem>) answer.data;
		board.setAds(AdManager.getInstance().getType(ads.get(0).type), adName, ads);
		fragment.adLayout.setVisibility(View.VISIBLE);
		board.showChannel(adName);
	}
}

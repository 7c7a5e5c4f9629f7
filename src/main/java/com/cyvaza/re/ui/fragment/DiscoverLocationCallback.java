package com.cyvaza.re.ui.fragment;

import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

import java.util.ArrayList;

/** The discover tab's ads: kept on the page's board (pageName) under its channel (tabName) and shown. */
class DiscoverLocationCallback implements ResponseListener {

	private final DiscoverFragment fragment;
	private final String pageName;
	private final String tabName;

	DiscoverLocationCallback(DiscoverFragment fragment, String pageName, String tabName) {
		this.fragment = fragment;
		this.pageName = pageName;
		this.tabName = tabName;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		BillBoard board = AdManager.getInstance().getBoard(pageName);
		if (board == null || !(result instanceof ResponseResult) || !(((ResponseResult) result).data instanceof ArrayList)) {
			return;
		}
		ArrayList<AdItem> ads = (ArrayList<AdItem>) ((ResponseResult) result).data;
		if (!ads.isEmpty()) {
			board.setAds(AdManager.getInstance().getType(ads.get(0).type), tabName, ads);
			board.showChannel(tabName);
		}
	}
}

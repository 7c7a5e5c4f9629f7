package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.GiftInfo;
import com.cyvaza.re.network.request.ReceivedGiftListRequest;
import com.cyvaza.re.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a user's received gifts (ProfileReceivedGiftActivity): the first page replaces the rows,
 * a later one adds its own rows of three; a page shorter than a full one ends the paging. No gifts
 * show the empty state, a failure (told in a toast) the failed state while there are no rows.
 */
class ReceivedGiftCallback implements ResponseListener {

	private final ProfileReceivedGiftActivity activity;

	ReceivedGiftCallback(ProfileReceivedGiftActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		activity.onRefreshComplete();
		List<?> page = ToastUtil.listOf(result);
		if (page == null) {
			if (activity.giftRows.isEmpty()) {
				activity.showLoadFailedState();
			}
			return;
		}
		if (activity.page == 1) {
			activity.giftRows.clear();
		}
		activity.gifts = new ArrayList<GiftInfo>((List<GiftInfo>) page);
		activity.groupGiftsIntoRows();
		activity.canLoadMore = page.size() >= ReceivedGiftListRequest.PAGE_SIZE;
		activity.giftAdapter.setRows(activity.giftRows);
		if (activity.giftRows.isEmpty()) {
			activity.showNoGiftState();
		} else {
			activity.showList();
		}
	}
}

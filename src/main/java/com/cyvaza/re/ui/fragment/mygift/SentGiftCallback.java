package com.cyvaza.re.ui.fragment.mygift;

import com.cyvaza.re.data.beans.Gift;
import com.cyvaza.re.net.api.BlockApi;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/**
 * A page of the gifts the user sent (MySentGiftFragment): the first page replaces the list, a later one
 * is added to it; a page shorter than a full one ends the paging. No gifts show the empty state, a
 * failure (told in a toast) the error state while the list has none.
 */
class SentGiftCallback implements com.cyvaza.j_libs.net.listener.ResponseListener {

	private final MySentGiftFragment fragment;

	SentGiftCallback(MySentGiftFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.onLoadComplete();
		fragment.detachContentView();
		List<?> page = ToastUtil.listOf(result);
		if (page == null) {
			if (fragment.gifts.isEmpty()) {
				fragment.showSentEmptyState();
			}
			return;
		}
		if (fragment.page == 1) {
			fragment.gifts.clear();
		}
		fragment.gifts.addAll((List<Gift>) page);
		fragment.hasMore = page.size() >= BlockApi.GIFT_PAGE_SIZE;
		fragment.adapter.notifyDataSetChanged();
		if (fragment.gifts.isEmpty()) {
			fragment.showNoSentGiftState();
		} else {
			fragment.showListView();
		}
	}
}

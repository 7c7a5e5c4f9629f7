package com.cyvaza.re.ui.activity.gift;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.OwnGift;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/**
 * The user's gifts (GiftMineActivity's OwnGiftListRequest): they replace the list's, and the title
 * line counts them; a failure is told in a toast.
 */
class FateImageLoadCallback implements ResponseListener {

	private final GiftMineActivity activity;

	FateImageLoadCallback(GiftMineActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		List<?> gifts = ToastUtil.listOf(result);
		if (gifts == null) {
			return;
		}
		activity.items.clear();
		activity.items.addAll((List<OwnGift>) gifts);
		activity.adapter.notifyDataSetChanged();
		int count = 0;
		for (OwnGift gift : activity.items) {
			count += gift.amount;
		}
		activity.titleView.setText(count == 0 ? "背包里还没有礼物" : "背包里共有" + count + "件礼物");
	}
}

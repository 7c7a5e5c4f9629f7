package com.cyvaza.re.ui.activity.msg;

import android.content.DialogInterface;

import com.cyvaza.re.data.cache.MessageCache;

/** The sale list's delete, confirmed: the message leaves the page and the message cache. */
class SaleDeleteListener implements DialogInterface.OnClickListener {

	private final CommonSaleListActivity activity;
	private final int position;

	SaleDeleteListener(CommonSaleListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MessageCache.getSaleMessages().remove(activity.items.remove(position));
		activity.adapter.notifyDataSetChanged();
		if (activity.items.isEmpty()) {
			activity.showEmpty();
		}
		dialog.dismiss();
	}
}

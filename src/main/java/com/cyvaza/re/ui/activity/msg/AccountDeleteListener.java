package com.cyvaza.re.ui.activity.msg;

import android.content.DialogInterface;

import com.cyvaza.re.data.cache.MessageCache;

/** The public accounts' list's delete, confirmed: the message leaves the page and the message cache. */
class AccountDeleteListener implements DialogInterface.OnClickListener {

	private final CommonAccountListActivity activity;
	private final int position;

	AccountDeleteListener(CommonAccountListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MessageCache.getAccountMessages().remove(activity.items.remove(position));
		activity.adapter.notifyDataSetChanged();
		if (activity.items.isEmpty()) {
			activity.showEmpty();
		}
		dialog.dismiss();
	}
}

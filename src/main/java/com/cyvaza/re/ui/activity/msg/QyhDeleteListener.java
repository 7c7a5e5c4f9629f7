package com.cyvaza.re.ui.activity.msg;

import android.content.DialogInterface;

import com.cyvaza.re.data.cache.MessageCache;

/** The official accounts' list's delete, confirmed: the message leaves the page and the message cache. */
class QyhDeleteListener implements DialogInterface.OnClickListener {

	private final CommonQyhListActivity activity;
	private final int position;

	QyhDeleteListener(CommonQyhListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MessageCache.getQyhMessages().remove(activity.items.remove(position));
		activity.adapter.notifyDataSetChanged();
		if (activity.items.isEmpty()) {
			activity.showEmpty();
		}
		dialog.dismiss();
	}
}

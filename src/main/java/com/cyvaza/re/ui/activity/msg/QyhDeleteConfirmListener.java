package com.cyvaza.re.ui.activity.msg;

import android.content.DialogInterface;

import com.cyvaza.re.data.config.MessageCenter;

/** The official accounts' delete, confirmed: the message leaves the page and the message center. */
class QyhDeleteConfirmListener implements DialogInterface.OnClickListener {

	private final QyhListActivity activity;
	private final int position;

	QyhDeleteConfirmListener(QyhListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MessageCenter.getQyhMessages().remove(activity.items.remove(position));
		activity.qyhAdapter.notifyDataSetChanged();
		activity.onListDataChanged();
		dialog.dismiss();
	}
}

package com.cyvaza.re.ui.activity.msg;

import android.content.DialogInterface;

import com.cyvaza.re.data.beans.message.MessageBase;
import com.cyvaza.re.data.config.MessageCenter;

/** The notices page's delete, confirmed: the notice leaves the page and the message center. */
class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

	private final NotifyListActivity activity;
	private final int position;

	DeleteConfirmListener2(NotifyListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MessageBase removed = activity.items.remove(position);
		MessageCenter.getNotifyMessages().remove(removed);
		activity.notifyAdapter.notifyDataSetChanged();
		activity.onListDataChanged();
		dialog.dismiss();
	}
}

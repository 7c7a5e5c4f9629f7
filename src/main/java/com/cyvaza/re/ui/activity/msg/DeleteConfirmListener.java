package com.cyvaza.re.ui.activity.msg;

import android.content.DialogInterface;

/** A message list's delete, confirmed: the message leaves the list. */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final CommonListActivity activity;
	private final int position;

	DeleteConfirmListener(CommonListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.msgList.remove(position);
		activity.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}

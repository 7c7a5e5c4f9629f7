package com.cyvaza.re.ui.activity.msg;

import android.content.DialogInterface;

/** A message list's delete, cancelled: the dialog closes. */
class DialogCancelListener implements DialogInterface.OnClickListener {

	private final CommonListActivity activity;

	DialogCancelListener(CommonListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

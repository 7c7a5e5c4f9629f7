package com.cyvaza.re.ui.activity.msg;

import android.content.DialogInterface;

/** The notices page's delete, cancelled: the dialog closes. */
class DeleteCancelListener implements DialogInterface.OnClickListener {

	private final NotifyListActivity activity;

	DeleteCancelListener(NotifyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

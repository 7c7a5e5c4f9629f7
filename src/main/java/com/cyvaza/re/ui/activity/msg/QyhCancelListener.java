package com.cyvaza.re.ui.activity.msg;

import android.content.DialogInterface;

/** The official accounts' list's delete, cancelled: the dialog closes. */
class QyhCancelListener implements DialogInterface.OnClickListener {

	private final CommonQyhListActivity activity;

	QyhCancelListener(CommonQyhListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

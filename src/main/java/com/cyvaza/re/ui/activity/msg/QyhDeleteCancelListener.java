package com.cyvaza.re.ui.activity.msg;

import android.content.DialogInterface;

/** The official accounts' delete, cancelled: the dialog closes. */
class QyhDeleteCancelListener implements DialogInterface.OnClickListener {

	private final QyhListActivity activity;

	QyhDeleteCancelListener(QyhListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

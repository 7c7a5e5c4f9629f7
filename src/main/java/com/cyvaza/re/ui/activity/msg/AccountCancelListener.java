package com.cyvaza.re.ui.activity.msg;

import android.content.DialogInterface;

/** The public accounts' list's delete, cancelled: the dialog closes. */
class AccountCancelListener implements DialogInterface.OnClickListener {

	private final CommonAccountListActivity activity;

	AccountCancelListener(CommonAccountListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

package com.cyvaza.re.ui.activity;

import android.content.DialogInterface;

/** The button of the base page's message dialog (showConfirmDialog): closes it. */
class ConfirmDialogListener implements DialogInterface.OnClickListener {

	private final BaseActivity activity;
	private final String msg;

	ConfirmDialogListener(BaseActivity activity, String msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

package com.cyvaza.re.ui.activity.msg;

import android.content.DialogInterface;

/** The sale list's delete, cancelled: the dialog closes. */
class SaleCancelListener implements DialogInterface.OnClickListener {

	private final CommonSaleListActivity activity;

	SaleCancelListener(CommonSaleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

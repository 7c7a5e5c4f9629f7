package com.cyvaza.re.ui.activity.msg;

import android.content.DialogInterface;

/** A message list's delete, cancelled: the dialog closes (each list's cancel listener is one). */
class MessageDeleteCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

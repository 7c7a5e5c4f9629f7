package com.cyvaza.re.ui.fragment.msg;

import android.content.DialogInterface;

/** The outbox's delete question turned down: the dialog closes, the mail stays. */
class DeleteCancelListener implements DialogInterface.OnClickListener {

	private final SentMailFragment fragment;

	DeleteCancelListener(SentMailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

package com.cyvaza.re.ui.activity.setting;

import android.content.DialogInterface;

/** The settings page's terms dialog: its button closes it. */
class AgreementClickListener implements DialogInterface.OnClickListener {

	private final SettingActivity activity;

	AgreementClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

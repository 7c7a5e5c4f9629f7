package com.cyvaza.re.ui.activity.setting;

import android.content.DialogInterface;
import android.view.View;

import com.cyvaza.re.util.AppSettings;

/** Turning off sharing with the people nearby confirmed: it is sent (opCode 4); not confirmed, its switch goes back on. */
class PhotoClickListener2 implements DialogInterface.OnClickListener {

	private final LocationSettingActivity activity;
	private final View view;

	PhotoClickListener2(LocationSettingActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.saveLocationSetting(AppSettings.getSocialRange(), 4, view);
		} else {
			activity.setChecked(view, true);
		}
	}
}

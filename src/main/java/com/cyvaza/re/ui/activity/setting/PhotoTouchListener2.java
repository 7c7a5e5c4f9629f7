package com.cyvaza.re.ui.activity.setting;

import android.content.DialogInterface;
import android.view.View;

import com.cyvaza.re.util.AppSettings;

/** Turning off the place confirmed: it is sent (opCode 2); not confirmed, its switch goes back on. */
class PhotoTouchListener2 implements DialogInterface.OnClickListener {

	private final LocationSettingActivity activity;
	private final View view;

	PhotoTouchListener2(LocationSettingActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.saveLocationSetting(AppSettings.getSocialRange(), 2, view);
		} else {
			activity.setChecked(view, true);
		}
	}
}

package com.cyvaza.re.ui.activity.setting;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

/** A location page switch turned off, once asked: confirmed, the change op is sent; else the switch goes back on. */
class ConfirmOffListener implements DialogInterface.OnClickListener {

	private final LocationSettingActivity activity;
	private final View button;
	private final int op;

	ConfirmOffListener(LocationSettingActivity activity, View button, int op) {
		this.activity = activity;
		this.button = button;
		this.op = op;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.saveLocationSetting(activity.rangeText(), op, button);
			return;
		}
		CompoundButton compound = (CompoundButton) button;
		compound.setOnCheckedChangeListener(null);
		compound.setChecked(true);
		compound.setOnCheckedChangeListener(activity);
	}
}

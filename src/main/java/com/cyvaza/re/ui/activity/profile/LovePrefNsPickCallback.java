package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The education not liked picked (its place counted from 1, field 155): kept for the submit and shown in its row. */
class LovePrefNsPickCallback implements OptionDialog.OnOptionListener {

	private final UpdateLoveInfoActivity activity;
	private final TextView valueView;

	LovePrefNsPickCallback(UpdateLoveInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.lovePrefNs = first + 1;
		activity.params.put("155", String.valueOf(first + 1));
		valueView.setText(text);
	}
}

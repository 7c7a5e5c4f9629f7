package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The living status picked (its place counted from 2, field 255): kept for the save and shown in its row. */
class SmokingEditListener implements OptionDialog.OnOptionListener {

	private final UpdateBasicInfoActivity activity;
	private final TextView valueView;

	SmokingEditListener(UpdateBasicInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.smoking = first + 2;
		activity.params.put("255", String.valueOf(activity.userInfo.smoking));
		valueView.setText(text);
	}
}

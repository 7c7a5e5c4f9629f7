package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The siblings picked (their place counted from 1, field 243): kept for the save and shown in its row. */
class FamilyBrotherListener implements OptionDialog.OnOptionListener {

	private final UpdateFamilyInfoActivity activity;
	private final TextView valueView;

	FamilyBrotherListener(UpdateFamilyInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.siblings = first + 1;
		activity.params.put("243", String.valueOf(first + 1));
		valueView.setText(text);
	}
}

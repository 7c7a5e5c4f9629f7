package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The education picked (its place counted from 1, field 104): kept for the save and shown in its row. */
class EducationEditListener implements OptionDialog.OnOptionListener {

	private final UpdateBasicInfoActivity activity;
	private final TextView valueView;

	EducationEditListener(UpdateBasicInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.education = first + 1;
		activity.params.put("104", String.valueOf(activity.userInfo.education));
		valueView.setText(text);
	}
}

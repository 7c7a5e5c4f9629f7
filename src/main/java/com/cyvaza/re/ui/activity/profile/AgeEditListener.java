package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The age difference picked (its place counted from 1, field 184): kept for the save and shown in its row. */
class AgeEditListener implements OptionDialog.OnOptionListener {

	private final UpdateBasicInfoActivity activity;
	private final TextView valueView;

	AgeEditListener(UpdateBasicInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.childrenStatus = first + 1;
		activity.params.put("184", String.valueOf(activity.userInfo.childrenStatus));
		valueView.setText(text);
	}
}

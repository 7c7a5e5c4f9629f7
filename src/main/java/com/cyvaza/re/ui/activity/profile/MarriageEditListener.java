package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The marriage picked (its place, field 111): kept for the save and shown in its row. */
class MarriageEditListener implements OptionDialog.OnOptionListener {

	private final UpdateBasicInfoActivity activity;
	private final TextView valueView;

	MarriageEditListener(UpdateBasicInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.marriage = first;
		activity.params.put("111", String.valueOf(activity.userInfo.marriage));
		valueView.setText(text);
	}
}

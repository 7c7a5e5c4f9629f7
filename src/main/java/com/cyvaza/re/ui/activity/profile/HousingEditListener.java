package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The housing picked (its place counted from 1, field 105): kept for the save and shown in its row. */
class HousingEditListener implements OptionDialog.OnOptionListener {

	private final UpdateBasicInfoActivity activity;
	private final TextView valueView;

	HousingEditListener(UpdateBasicInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.housing = first + 1;
		activity.params.put("105", String.valueOf(activity.userInfo.housing));
		valueView.setText(text);
	}
}

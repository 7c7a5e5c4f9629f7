package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The family income picked (its place counted from 1, field 163): kept for the save and shown in its row. */
class FamilyIncomeListener implements OptionDialog.OnOptionListener {

	private final UpdateFamilyInfoActivity activity;
	private final TextView valueView;

	FamilyIncomeListener(UpdateFamilyInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.familyIncome = first + 1;
		activity.params.put("163", String.valueOf(first + 1));
		valueView.setText(text);
	}
}

package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The family's region picked (province and city codes, fields 102 and 103): kept for the save and shown in its row. */
class FamilyRegionEditListener implements OptionDialog.OnOptionListener {

	private final UpdateFamilyInfoActivity activity;
	private final TextView valueView;

	FamilyRegionEditListener(UpdateFamilyInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.familyProvince = String.valueOf(first);
		activity.userInfo.familyCity = String.valueOf(second);
		activity.params.put("102", String.valueOf(first));
		activity.params.put("103", String.valueOf(second));
		valueView.setText(text);
	}
}

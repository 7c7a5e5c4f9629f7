package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The hometown picked (province and city codes, fields 185 and 186): kept for the save and shown in its row. */
class FamilyHometownListener implements OptionDialog.OnOptionListener {

	private final UpdateFamilyInfoActivity activity;
	private final TextView valueView;

	FamilyHometownListener(UpdateFamilyInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.hometownProvince = String.valueOf(first);
		activity.userInfo.hometownCity = String.valueOf(second);
		activity.params.put("185", String.valueOf(first));
		activity.params.put("186", String.valueOf(second));
		valueView.setText(text);
	}
}

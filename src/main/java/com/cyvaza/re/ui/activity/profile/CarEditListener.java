package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The car picked (the code beside its entry in the list shown, which the car now held chose; field 122): kept for the save and shown in its row. */
class CarEditListener implements OptionDialog.OnOptionListener {

	private final UpdateBasicInfoActivity activity;
	private final TextView valueView;

	CarEditListener(UpdateBasicInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		int codes = activity.userInfo.car == 2 ? 2131558528 : 2131558530;
		activity.userInfo.car = Integer.parseInt(activity.getResources().getStringArray(codes)[first]);
		activity.params.put("122", String.valueOf(activity.userInfo.car));
		valueView.setText(text);
	}
}

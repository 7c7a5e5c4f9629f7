package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The house picked (the code beside its entry in the list shown, which the house now held chose; field 121): kept for the save and shown in its row. */
class HouseEditListener implements OptionDialog.OnOptionListener {

	private final UpdateBasicInfoActivity activity;
	private final TextView valueView;

	HouseEditListener(UpdateBasicInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		int codes = activity.userInfo.house == 2 ? 2131558524 : 2131558526;
		activity.userInfo.house = Integer.parseInt(activity.getResources().getStringArray(codes)[first]);
		activity.params.put("121", String.valueOf(activity.userInfo.house));
		valueView.setText(text);
	}
}

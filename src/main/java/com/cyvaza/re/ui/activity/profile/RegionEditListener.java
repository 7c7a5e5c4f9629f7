package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The region picked (province and city codes, fields 100 and 101): kept for the save and shown in its row. */
class RegionEditListener implements OptionDialog.OnOptionListener {

	private final UpdateBasicInfoActivity activity;
	private final TextView valueView;

	RegionEditListener(UpdateBasicInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.province = String.valueOf(first);
		activity.userInfo.city = String.valueOf(second);
		activity.params.put("100", activity.userInfo.province);
		activity.params.put("101", activity.userInfo.city);
		valueView.setText(text);
	}
}

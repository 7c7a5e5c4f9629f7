package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** Drinking picked (its place counted from 1, field 187): kept for the save and shown in its row. */
class WeightEditListener implements OptionDialog.OnOptionListener {

	private final UpdateBasicInfoActivity activity;
	private final TextView valueView;

	WeightEditListener(UpdateBasicInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.weight = first + 1;
		activity.params.put("187", String.valueOf(activity.userInfo.weight));
		valueView.setText(text);
	}
}

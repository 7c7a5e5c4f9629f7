package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.dict.DictLookup;
import com.cyvaza.re.ui.dialog.OptionDialog;

/** The income picked (the number its entry starts with, field 114): kept for the save and shown in its row. */
class IncomeEditListener implements OptionDialog.OnOptionListener {

	private final UpdateBasicInfoActivity activity;
	private final TextView valueView;

	IncomeEditListener(UpdateBasicInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.income = DictLookup.leadingNumber(text);
		activity.params.put("114", String.valueOf(activity.userInfo.income));
		valueView.setText(text);
	}
}

package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.dict.DictLookup;
import com.cyvaza.re.ui.dialog.OptionDialog;

/** The height difference picked (the number its entry starts with, tens; field 182): kept for the save and shown in its row. */
class IncomeBracketListener implements OptionDialog.OnOptionListener {

	private final UpdateBasicInfoActivity activity;
	private final TextView valueView;

	IncomeBracketListener(UpdateBasicInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.incomeLevel = DictLookup.leadingNumber(text);
		activity.params.put("182", String.valueOf(activity.userInfo.incomeLevel));
		valueView.setText(text);
	}
}

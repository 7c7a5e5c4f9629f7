package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The height picked (its text, field 112): kept for the save and shown in its row. */
class FieldEditListener implements OptionDialog.OnOptionListener {

	private final UpdateBasicInfoActivity activity;
	private final TextView valueView;

	FieldEditListener(UpdateBasicInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.height = text;
		activity.params.put("112", text);
		valueView.setText(text);
	}
}

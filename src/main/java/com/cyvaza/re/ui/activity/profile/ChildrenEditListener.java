package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The constellation picked (its place counted from 1, field 119): kept for the save and shown in its row. */
class ChildrenEditListener implements OptionDialog.OnOptionListener {

	private final UpdateBasicInfoActivity activity;
	private final TextView valueView;

	ChildrenEditListener(UpdateBasicInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.wantChild = first + 1;
		activity.params.put("119", String.valueOf(activity.userInfo.wantChild));
		valueView.setText(text);
	}
}

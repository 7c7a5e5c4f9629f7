package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The mate's body picked (its place in the list, 0 any; field 131): kept for the submit and shown in its row. */
class MateBodyPickCallback implements OptionDialog.OnOptionListener {

	private final UpdateMateInfoActivity activity;
	private final TextView valueView;

	MateBodyPickCallback(UpdateMateInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.mateCondition.bodyType = first;
		activity.params.put("131", String.valueOf(first));
		valueView.setText(text);
	}
}

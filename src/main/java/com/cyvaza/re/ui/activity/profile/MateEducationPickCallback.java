package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The mate's education picked (its place in the list, 0 any; field 133): kept for the submit and shown in its row. */
class MateEducationPickCallback implements OptionDialog.OnOptionListener {

	private final UpdateMateInfoActivity activity;
	private final TextView valueView;

	MateEducationPickCallback(UpdateMateInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.mateCondition.education = first;
		activity.params.put("133", String.valueOf(first));
		valueView.setText(text);
	}
}

package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The mate's marriage picked (its place in the list, 0 any; field 132): kept for the submit and shown in its row. */
class MateMarriagePickCallback implements OptionDialog.OnOptionListener {

	private final UpdateMateInfoActivity activity;
	private final TextView valueView;

	MateMarriagePickCallback(UpdateMateInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.mateCondition.marriage = first;
		activity.params.put("132", String.valueOf(first));
		valueView.setText(text);
	}
}

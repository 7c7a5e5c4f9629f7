package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The heart's height picked (its place counted from 1, field 241): kept for the submit and shown in its row. */
class LoveHeightPickCallback implements OptionDialog.OnOptionListener {

	private final UpdateLoveInfoActivity activity;
	private final TextView valueView;

	LoveHeightPickCallback(UpdateLoveInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.loveHeight = first + 1;
		activity.params.put("241", String.valueOf(first + 1));
		valueView.setText(text);
	}
}

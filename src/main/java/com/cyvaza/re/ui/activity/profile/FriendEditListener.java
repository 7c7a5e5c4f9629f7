package com.cyvaza.re.ui.activity.profile;

import android.widget.TextView;

import com.cyvaza.re.ui.dialog.OptionDialog;

/** The friend's age picked (its place counted from 1, field 7): kept for the save and shown in its row. */
class FriendEditListener implements OptionDialog.OnOptionListener {

	private final UpdateFriendInfoActivity activity;
	private final TextView valueView;

	FriendEditListener(UpdateFriendInfoActivity activity, TextView valueView) {
		this.activity = activity;
		this.valueView = valueView;
	}

	@Override
	public void onOption(int first, int second, int third, String text) {
		activity.userInfo.friendAge = first + 1;
		activity.params.put("7", String.valueOf(first + 1));
		valueView.setText(text);
	}
}

package com.cyvaza.re.ui.activity.expression;

import android.content.DialogInterface;

/** The black list menu's rows: the first adds or removes the other user, the second clears the chat history. */
class ReportCallback implements DialogInterface.OnClickListener {

	private final ConversationSettingActivity activity;

	ReportCallback(ConversationSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.toggleBlack();
		} else if (which == 1) {
			activity.clearChatHistory();
		}
	}
}

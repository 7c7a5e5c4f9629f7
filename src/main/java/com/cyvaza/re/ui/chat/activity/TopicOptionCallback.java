package com.cyvaza.re.ui.chat.activity;

import com.cyvaza.re.data.beans.TopicOption;
import com.cyvaza.re.ui.dialog.OnTopicSelectListener;

/** The option picked in the group settings' topic dialog is sent. */
class TopicOptionCallback implements OnTopicSelectListener {

	private final ConversationGroupSettingActivity activity;

	TopicOptionCallback(ConversationGroupSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopicSelected(TopicOption option) {
		activity.onTopicOption(option.id);
	}
}

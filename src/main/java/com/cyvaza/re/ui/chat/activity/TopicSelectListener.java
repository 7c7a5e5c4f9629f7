package com.cyvaza.re.ui.chat.activity;

import com.cyvaza.re.data.beans.TopicOption;
import com.cyvaza.re.ui.dialog.OnTopicSelectListener;

/** The option picked in the room's topic dialog is sent. */
class TopicSelectListener implements OnTopicSelectListener {

	private final ConversationGroupActivity activity;

	TopicSelectListener(ConversationGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopicSelected(TopicOption option) {
		activity.selectTopicOption(option.id);
	}
}

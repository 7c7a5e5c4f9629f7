package com.cyvaza.re.ui.chat.activity;

/** After the room's list is drawn again: the latest message is brought into view. */
class PhotoHolder implements Runnable {

	private final ConversationGroupActivity activity;

	PhotoHolder(ConversationGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollToLatest();
	}
}

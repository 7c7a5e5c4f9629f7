package com.cyvaza.re.ui.chat.activity;

import android.view.ViewTreeObserver;

/** The room's root resized (the soft keyboard opened or closed): the latest message stays in view. */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final ConversationGroupActivity activity;
	private int lastHeight;

	KeyboardLayoutListener(ConversationGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		int height = activity.rootContent.getHeight();
		if (height != lastHeight && activity.chatAdapter != null) {
			lastHeight = height;
			activity.scrollToLatest();
		}
	}
}

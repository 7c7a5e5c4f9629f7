package com.cyvaza.re.ui.chat.activity;

import android.view.MotionEvent;
import android.view.View;

import com.cyvaza.re.util.ViewHelper;

/** A touch on the message list closes the open panel and the soft keyboard. */
class MessageListTouchListener implements View.OnTouchListener {

	private final ConversationGroupActivity activity;

	MessageListTouchListener(ConversationGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.hideBottomFragment();
			ViewHelper.hideSoftInput(activity, v);
		}
		return false;
	}
}

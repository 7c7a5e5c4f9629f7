package com.cyvaza.re.ui.chat.activity;

import android.content.Intent;

import com.cyvaza.re.service.GroupSocketService;

/** The group socket was down: its service is started again. */
class ReconnectTask implements Runnable {

	private final ConversationGroupActivity activity;

	ReconnectTask(ConversationGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.socketReconnecting = false;
		activity.startService(new Intent(activity.getApplicationContext(), GroupSocketService.class));
	}
}

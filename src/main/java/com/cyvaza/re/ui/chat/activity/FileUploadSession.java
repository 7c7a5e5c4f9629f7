package com.cyvaza.re.ui.chat.activity;

import com.cyvaza.re.ui.chat.model.message.ChatMessage;

/** A file message on its way up: it shows as sending until the upload's answer. */
class FileUploadSession {

	private final ConversationGroupActivity activity;
	private final ChatMessage message;

	FileUploadSession(ConversationGroupActivity activity, ChatMessage message) {
		this.activity = activity;
		this.message = message;
		message.setStatus(0);
	}
}

package com.cyvaza.re.ui.chat.model.message.impl;

import com.cyvaza.re.ui.chat.model.message.ChatMessage;

/** One's own message as it shows in the room before the server acknowledges it. */
public class PendingMessage extends ChatMessage {
}

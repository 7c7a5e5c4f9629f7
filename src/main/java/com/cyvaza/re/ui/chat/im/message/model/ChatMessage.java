package com.cyvaza.re.ui.chat.im.message.model;

import com.cyvaza.re.ui.chat.model.message.impl.PendingMessage;

/** A text typed in the room's input bar (type 0), to be sent. */
public class ChatMessage extends PendingMessage {
}

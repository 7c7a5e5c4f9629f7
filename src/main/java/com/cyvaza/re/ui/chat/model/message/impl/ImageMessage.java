package com.cyvaza.re.ui.chat.model.message.impl;

/** A picture sent in the room (type 6): its content the picture's file. */
public class ImageMessage extends PendingMessage {
}

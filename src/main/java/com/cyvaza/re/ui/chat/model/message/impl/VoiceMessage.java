package com.cyvaza.re.ui.chat.model.message.impl;

/** A voice message (type 8): its content the recording's file, its length in seconds. */
public class VoiceMessage extends PendingMessage {

	private int length;

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}

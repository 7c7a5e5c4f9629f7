package com.cyvaza.re.net.socket.protocol;

import com.cyvaza.re.data.beans.ChatMessage;

/** A chat message of part re's socket (action chat_info): the message, and its status (1: already read). */
public class ChatInfoProtocol2 extends BaseProtocol {

	public int status;
	public ChatMessage message;

	@Override
	public String getAction() {
		return "com.cyvaza.re.action.chat_info";
	}
}

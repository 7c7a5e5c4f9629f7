package com.cyvaza.re.remote.chat;

import java.util.HashMap;
import java.util.Map;

/** The rooms' latest lines (ChatMsgRequest's answer), by room id, for the hot group cards. */
public class MessageLoader {

	private final Map<Integer, String> lines = new HashMap<Integer, String>();

	public MessageLoader(Map<Integer, String> lines) {
		this.lines.putAll(lines);
	}

	/** The room's last line, or null. */
	public String getLine(int roomId) {
		return lines.get(roomId);
	}
}

package com.cyvaza.re.cache;

import com.cyvaza.re.ui.chat.model.message.ChatMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The messages of each chat room shown since it was entered, by room id, oldest first. */
public class MessageStore {

	private static final Map<Integer, List<ChatMessage>> rooms = new HashMap<Integer, List<ChatMessage>>();

	public static synchronized List<ChatMessage> getMessages(int roomId) {
		List<ChatMessage> messages = rooms.get(roomId);
		if (messages == null) {
			messages = new ArrayList<ChatMessage>();
			rooms.put(roomId, messages);
		}
		return messages;
	}
}

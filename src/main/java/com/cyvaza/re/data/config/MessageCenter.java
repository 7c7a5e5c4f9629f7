package com.cyvaza.re.data.config;

import com.cyvaza.re.data.beans.message.MessageBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages part re's message pages show, held while the app runs: the notices (NotifyListActivity) and the official accounts' messages (QyhListActivity).
 * Whoever receives one adds it here and broadcasts com.cyvaza.re.action.push_msg; the pages read
 * the list again on that broadcast.
 */
public final class MessageCenter {

	private static final List<MessageBase> notifyMessages = new ArrayList<MessageBase>();
	private static final List<MessageBase> qyhMessages = new ArrayList<MessageBase>();

	private MessageCenter() {
	}

	/** The notices, oldest first (the same list each call; the pages mark and remove in it). */
	public static List<MessageBase> getNotifyMessages() {
		return notifyMessages;
	}

	/** The official accounts' messages (QyhListActivity), oldest first, held as the notices are. */
	public static List<MessageBase> getQyhMessages() {
		return qyhMessages;
	}

	private static final List<MessageBase> chatMessages = new ArrayList<MessageBase>();
	private static final List<MessageBase> trendsMessages = new ArrayList<MessageBase>();
	private static final List<MessageBase> interactMessages = new ArrayList<MessageBase>();
	private static final List<MessageBase> otherMessages = new ArrayList<MessageBase>();

	/** The chat lines (CommonMsgActivity's chat row), oldest first. */
	public static List<MessageBase> getChatList() {
		return chatMessages;
	}

	/** The newest chat line, or null when there is none. */
	public static MessageBase getLatestChat() {
		return chatMessages.isEmpty() ? null : chatMessages.get(chatMessages.size() - 1);
	}

	public static int getChatUnreadCount() {
		return unreadOf(chatMessages);
	}

	/** The moments' messages (comments and likes), oldest first. */
	public static List<MessageBase> getTrendsList() {
		return trendsMessages;
	}

	public static int getTrendsUnreadCount() {
		return unreadOf(trendsMessages);
	}

	/** The interactions' messages (gifts and the like), oldest first. */
	public static List<MessageBase> getInteractList() {
		return interactMessages;
	}

	public static int getInteractUnreadCount() {
		return unreadOf(interactMessages);
	}

	/** The other messages (visits and the rest), oldest first. */
	public static List<MessageBase> getOtherList() {
		return otherMessages;
	}

	public static int getOtherUnreadCount() {
		return unreadOf(otherMessages);
	}

	private static int unreadOf(List<MessageBase> messages) {
		int count = 0;
		for (MessageBase message : messages) {
			if (!message.read) {
				count++;
			}
		}
		return count;
	}
}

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
}

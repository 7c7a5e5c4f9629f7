package com.cyvaza.re.data.cache;

import com.cyvaza.re.data.beans.message.MessageBase;
import com.cyvaza.re.data.beans.msg.MessageItem;
import com.cyvaza.re.data.config.MessageCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the account, official and sale lists (msg/Common*ListActivity), held while the app
 * runs. The official accounts' are the message center's; whoever receives one adds it and broadcasts
 * com.cyvaza.re.action.push_msg.
 */
public final class MessageCache {

	private static final List<MessageItem> accountMessages = new ArrayList<MessageItem>();
	private static final List<MessageItem> saleMessages = new ArrayList<MessageItem>();

	private MessageCache() {
	}

	/** The public accounts' messages, oldest first (the same list each call). */
	public static List<MessageItem> getAccountMessages() {
		return accountMessages;
	}

	/** The sale messages, oldest first (the same list each call; SaleInfoRequest's answers join it). */
	public static List<MessageItem> getSaleMessages() {
		return saleMessages;
	}

	/** The official accounts' messages: the message center's, which QyhListActivity shows too. */
	public static List<MessageBase> getQyhMessages() {
		return MessageCenter.getQyhMessages();
	}
}

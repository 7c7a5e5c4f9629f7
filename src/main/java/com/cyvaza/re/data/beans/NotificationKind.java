package com.cyvaza.re.data.beans;

/** What a message-center cell (NotificationCell) holds: the app's news, or a subscription's; cells sort in this order. */
public enum NotificationKind {
	NEWS, SUBSCRIBE
}

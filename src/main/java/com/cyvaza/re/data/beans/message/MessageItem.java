package com.cyvaza.re.data.beans.message;

/** A message of one of the message center's lists (interactions, moments, others), as the message entry page hands them to its list page. */
public class MessageItem extends MessageBase {

	private static final long serialVersionUID = 1L;
}

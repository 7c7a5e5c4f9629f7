package com.cyvaza.re.data.beans.message;

import java.io.Serializable;

/**
 * A message of part re's message center (a notice, a letter of the lists, a chat line): who sent
 * it (uid, nickname, avatar), its text and time, and whether it has been read (the fields of
 * {@link com.cyvaza.re.data.beans.msg.MessageItem}, the name the account lists use).
 */
public class MessageBase extends com.cyvaza.re.data.beans.msg.MessageItem implements Serializable {

	private static final long serialVersionUID = 1L;
}

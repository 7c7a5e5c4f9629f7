package com.cyvaza.re.data.beans.msg;

import java.io.Serializable;

/**
 * A message of part re's message lists under the name the account, official and sale lists use; the
 * message center's {@link com.cyvaza.re.data.beans.message.MessageBase} is one.
 */
public class MessageItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String msgId;
	public String uid;
	public String nickname;
	public String avatar;
	public String content;
	public String time;
	public boolean read;
}

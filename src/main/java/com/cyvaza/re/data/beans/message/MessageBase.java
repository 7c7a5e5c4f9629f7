package com.cyvaza.re.data.beans.message;

import java.io.Serializable;

/**
 * A message of part re's message center (a notice, a letter of the lists, a chat line): who sent
 * it (uid, nickname, avatar), its text and time, and whether it has been read.
 */
public class MessageBase implements Serializable {

	private static final long serialVersionUID = 1L;

	public String msgId;
	public String uid;
	public String nickname;
	public String avatar;
	public String content;
	public String time;
	public boolean read;
}

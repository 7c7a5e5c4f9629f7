package com.cyvaza.re.data.beans;

import java.io.Serializable;

/**
 * A chat message of part re's one-to-one chat as its rows and the big picture page read it: its
 * id, and for a picture the address it is shown from (imageUrl, url) or the file it was saved to
 * (localPath).
 */
public class ChatMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public String messageId;
	public String imageUrl;
	public String url;
	public String localPath;
	/** The text, the sender's name, the kind (subType, 3: a notice that shows nothing, 50: a real gift) and who sent it. */
	public String content;
	public String nickname;
	public int subType;
	public long chatUid;
	public long senderUid;
	public boolean isSystem;

	public String getMsgId() {
		return messageId;
	}
}

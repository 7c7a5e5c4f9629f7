package com.cyvaza.re.ui.chat.model.message;

/**
 * A message of a chat room: its room, type (0 text, 6 picture, 8 voice), sender (the uid; "" for
 * one's own), content (the text, or the file's path or address) and insk (its time in ms, which the
 * server's acknowledgement returns); status 0 sending, 1 sent, 2 failed.
 */
public class ChatMessage {

	protected int roomId;
	protected int type;
	protected String sender;
	protected String senderName;
	protected String content;
	protected long insk;
	protected int status;

	public void init(int roomId, int type, String sender, String content) {
		this.roomId = roomId;
		this.type = type;
		this.sender = sender;
		this.content = content;
		this.insk = System.currentTimeMillis();
	}

	public int getRoomId() {
		return roomId;
	}

	public int getType() {
		return type;
	}

	public String getSender() {
		return sender;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getContent() {
		return content;
	}

	public long getInsk() {
		return insk;
	}

	public void setInsk(long insk) {
		this.insk = insk;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/** One's own message (no sender, or the logged-in user). */
	public boolean isSelf(String selfUid) {
		return sender == null || "".equals(sender) || sender.equals(selfUid);
	}
}

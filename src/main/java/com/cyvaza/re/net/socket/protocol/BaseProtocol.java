package com.cyvaza.re.net.socket.protocol;

import java.io.Serializable;

/** A frame of part re's group socket: the text sent (getContent) and the broadcast it is told by (getAction). */
public abstract class BaseProtocol implements Serializable {

	protected String content;

	public String getContent() {
		return content;
	}

	/** The broadcast action that tells the pages of this protocol, or null. */
	public String getAction() {
		return null;
	}
}

package com.cyvaza.re.net.socket.protocol;

import com.cyvaza.re.data.beans.PushMessage;

/** A push notice of part re's socket (action push_msg): its message (text, sender, kind). */
public class PushProtocol extends BaseProtocol {

	public PushMessage message;

	@Override
	public String getAction() {
		return "com.cyvaza.re.action.push_msg";
	}
}

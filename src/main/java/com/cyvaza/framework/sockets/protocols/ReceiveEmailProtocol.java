/*
 * Builds a new-mail notice of type 101 with the nickname, sender uid and an optional "desc" url.
 * It neither caches nor dispatches, and it leaves content and pushTime unset.
 */
package com.cyvaza.framework.sockets.protocols;

import com.cyvaza.framework.beans.PushMsgInfo;

import org.json.JSONObject;

public class ReceiveEmailProtocol extends AbsPushProtocol {
	@Override
	public SocketProtocol parse(JSONObject obj) {
		pushMsg = new PushMsgInfo();
		JSONObject data = obj.optJSONObject("data");
		pushMsg.title = data.optString("nick");
		pushMsg.msgId = data.optLong("uid");
		if (data.has("desc"))
			pushMsg.url = data.optString("desc");
		else
			pushMsg.url = "";
		pushMsg.icon = "您刚刚收到来信，新缘分来临别错过哦！";
		pushMsg.type = 101;
		return this;
	}
}

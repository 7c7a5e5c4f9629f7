/*
 * Builds a mail-read notice of type 102 from "data" and adds it to PushMsgCache without
 * dispatching. url ends up as "detail" if present, otherwise "mid", otherwise empty.
 */
package com.cyvaza.framework.sockets.protocols;

import com.cyvaza.framework.beans.PushMsgInfo;
import com.cyvaza.framework.cache.PushMsgCache;

import org.json.JSONObject;

public class ReadingMailProtocol extends AbsPushProtocol {
	@Override
	public SocketProtocol parse(JSONObject obj) {
		pushMsg = new PushMsgInfo();
		JSONObject data = obj.optJSONObject("data");
		pushMsg.title = data.optString("nick");
		pushMsg.msgId = data.optLong("uid");
		pushMsg.content = data.optString("from_avatar");
		if (data.has("mid"))
			pushMsg.url = data.optString("mid");
		else
			pushMsg.url = "";
		// Overwrites the mid value just set with detail when detail is present.
		if (data.has("detail"))
			pushMsg.url = data.optString("detail");
		pushMsg.type = 102;
		pushMsg.pushTime = System.currentTimeMillis();
		// The icon text embeds the nickname read above, so title must be filled first.
		pushMsg.icon = pushMsg.title + "刚刚读了你的来信，还有什么想说的快和TA说呗!";
		PushMsgCache.add(pushMsg);
		return this;
	}
}

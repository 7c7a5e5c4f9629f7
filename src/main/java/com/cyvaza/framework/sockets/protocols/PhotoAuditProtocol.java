/*
 * Records a photo review result of type 1302 in PushMsgCache, without dispatching. Title and body
 * come from "data", and the time comes from the server's "time" field.
 */
package com.cyvaza.framework.sockets.protocols;

import com.cyvaza.framework.beans.PushMsgInfo;
import com.cyvaza.framework.cache.PushMsgCache;

import org.json.JSONObject;

public class PhotoAuditProtocol extends AbsPushProtocol {
	@Override
	public SocketProtocol parse(JSONObject obj) {
		pushMsg = new PushMsgInfo();
		JSONObject data = obj.optJSONObject("data");
		pushMsg.title = data.optString("title");
		pushMsg.content = "";
		pushMsg.url = data.optString("body");
		// Unlike the other push notices, pushTime takes the server value exactly as sent, with no
		// conversion.
		pushMsg.pushTime = data.optLong("time");
		pushMsg.msgId = 0;
		pushMsg.icon = "照片审核";
		pushMsg.type = 1302;
		PushMsgCache.add(pushMsg);
		return this;
	}
}

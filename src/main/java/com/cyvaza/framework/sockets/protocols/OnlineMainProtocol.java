/*
 * Builds an online notice of type 1355 from "data". The sender id comes from "from" and the title
 * from "nick", or empty. The icon text comes from "msg", or from a default sentence around the
 * nickname. The result is cached and dispatched with this protocol attached.
 */
package com.cyvaza.framework.sockets.protocols;

import android.content.Intent;

import com.cyvaza.framework.beans.PushMsgInfo;
import com.cyvaza.framework.cache.PushMsgCache;
import com.cyvaza.framework.notification.NotificationDispatcher;

import org.json.JSONObject;

/**
 * 上线通知
 */
public class OnlineMainProtocol extends AbsPushProtocol{
	@Override
	public SocketProtocol parse(JSONObject resposeJSONObj) {
		pushMsg = new PushMsgInfo();

		JSONObject data = resposeJSONObj.optJSONObject("data");
		pushMsg.msgId = data.optLong("from");
		pushMsg.content = data.optString("from_avatar");
		if (data.has("nick"))
			pushMsg.title = data.optString("nick");
		else
			pushMsg.title = "";
		pushMsg.pushTime = System.currentTimeMillis();
		pushMsg.type = 1355;
		// title must be set before this point because the fallback text embeds it. With no "nick"
		// key, the sentence starts with an empty name.
		if (data.has("msg"))
			pushMsg.icon = data.optString("msg");
		else
			pushMsg.icon = pushMsg.title + "刚刚上线,TA在等你青睐!";
		PushMsgCache.add(pushMsg);
		Intent intent = new Intent(getAction());
		intent.putExtra("protocol", this);
		NotificationDispatcher.getInstance().dispatch(intent);

		return this;
	}
	
}

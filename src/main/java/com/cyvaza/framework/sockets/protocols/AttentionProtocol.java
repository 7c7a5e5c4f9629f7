/*
 * Builds a follow notice of type 104 from the "data" object. It adds the notice to PushMsgCache
 * and dispatches an Intent carrying this protocol under the push action.
 */
package com.cyvaza.framework.sockets.protocols;

import android.content.Intent;

import com.cyvaza.framework.beans.PushMsgInfo;
import com.cyvaza.framework.cache.PushMsgCache;
import com.cyvaza.framework.notification.NotificationDispatcher;

import org.json.JSONObject;

public class AttentionProtocol extends AbsPushProtocol {
	@Override
	public SocketProtocol parse(JSONObject obj) {
		pushMsg = new PushMsgInfo();
		JSONObject data = obj.optJSONObject("data");
		pushMsg.title = data.optString("nick");
		pushMsg.msgId = data.optLong("uid");
		// The avatar goes into content, and the display sentence built from the nickname goes into
		// icon. LookingMeProtocol uses the same layout.
		pushMsg.content = data.optString("from_avatar");
		pushMsg.url = data.optString("desc");
		pushMsg.icon = pushMsg.title + "悄悄关注了你";
		pushMsg.type = 104;
		// The time is the local receipt time, not a server value.
		pushMsg.pushTime = System.currentTimeMillis();
		PushMsgCache.add(pushMsg);
		Intent intent = new Intent(getAction());
		intent.putExtra("protocol", this);
		NotificationDispatcher.getInstance().dispatch(intent);
		return this;
	}
}

/*
 * Builds a profile-view notice of type 103 from "data". The avatar goes into content and a
 * nickname-based sentence into icon. The notice is cached in PushMsgCache and dispatched with this
 * protocol attached.
 */
package com.cyvaza.framework.sockets.protocols;

import android.content.Intent;

import com.cyvaza.framework.beans.PushMsgInfo;
import com.cyvaza.framework.cache.PushMsgCache;
import com.cyvaza.framework.notification.NotificationDispatcher;

import org.json.JSONObject;

public class LookingMeProtocol extends AbsPushProtocol {
    @Override
    public SocketProtocol parse(JSONObject obj) {
        pushMsg = new PushMsgInfo();
        JSONObject data = obj.optJSONObject("data");
        pushMsg.title = data.optString("nick");
        pushMsg.msgId = data.optLong("uid");
        pushMsg.content = data.optString("from_avatar");
        pushMsg.url = data.optString("desc");
        pushMsg.type = 103;
        pushMsg.pushTime = System.currentTimeMillis();
        // icon is built after title is set, so the sentence starts with the sender's nickname.
        pushMsg.icon = pushMsg.title + "正在浏览你的资料，缘分在瞬间开始";
        PushMsgCache.add(pushMsg);
        Intent intent = new Intent(getAction());
        intent.putExtra("protocol", this);
        NotificationDispatcher.getInstance().dispatch(intent);
        return this;
    }
}

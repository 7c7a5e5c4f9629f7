package com.cyvaza.framework.notification.handlers;

import android.content.Intent;

import com.cyvaza.framework.beans.PushMsgInfo;
import com.cyvaza.framework.sockets.protocols.AbsPushProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push notices (visits, follows, online notices: AbsPushProtocol, action
 * "com.cyvaza.re.action.push_msg"): the notice's text (kept in its icon field) under the sender's
 * nickname; a tap opens the link the notice carries.
 */
public class SecondaryNotificationHandler extends NotificationHandler {

    @Override
    public String getAction() {
        return "com.cyvaza.re.action.push_msg";
    }

    @Override
    public void handle(Intent intent) {
        AbsPushProtocol protocol = (AbsPushProtocol) intent.getSerializableExtra("protocol");
        if (protocol == null || protocol.pushMsg == null) return;
        PushMsgInfo msg = protocol.pushMsg;
        String params;
        try {
            params = new JSONObject().put("type", msg.type).put("uid", msg.msgId).put("link", msg.url).toString();
        } catch (JSONException e) {
            return;
        }
        notify(msg.type, msg.title, msg.icon, params, String.valueOf(msg.type));
    }
}

package com.cyvaza.framework.notification.handlers;

import android.content.Intent;

import com.cyvaza.framework.db.data.ChatInfo;
import com.cyvaza.framework.sockets.protocols.ChatProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat messages of the primary socket (ChatProtocol, action "action.broadcast.notification.chat"):
 * one notification per sender, titled with the sender's nickname; a tap opens the chat with them.
 */
public class PrimaryNotificationHandler extends NotificationHandler {

    @Override
    public String getAction() {
        return "action.broadcast.notification.chat";
    }

    @Override
    public void handle(Intent intent) {
        ChatProtocol protocol = (ChatProtocol) intent.getSerializableExtra("protocol");
        if (protocol == null || protocol.chatInfo == null) return;
        ChatInfo chat = protocol.chatInfo;
        String params;
        try {
            params = new JSONObject().put("go", "chat").put("uid", chat.fuid).put("nickname", chat.nickname).toString();
        } catch (JSONException e) {
            return;
        }
        notify((int) chat.fuid, chat.nickname, chat.content, params, "chat");
    }
}

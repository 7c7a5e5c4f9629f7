package com.cyvaza.im;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.framework.sockets.protocols.baihe.ChatBaiheMsgProtocol;

import org.apache.mina.core.session.IoSession;
import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.log.Logger;
import syvelio.mage.socket.core.NioMessageHandler;

/**
 * Logs in on each new connection and hands on what the server sends, as the JSON text under
 * "data": the login's acknowledgement (it names the "uid") as ACTION_CONNECTED, any other message
 * as ACTION_CHAT; a baihe chat message (cmd 2033) as its protocol, to the baihe chat.
 */
public class ChatMessageHandler extends NioMessageHandler {

    public static final String ACTION_CONNECTED = "action.brocast.serviceconnect";
    public static final String ACTION_CHAT = "com.cyvaza.action.uplus.chat";
    static final int CMD_BAIHE_CHAT = 2033;

    private final NioSocketService service;

    public ChatMessageHandler(NioSocketService service) {
        this.service = service;
    }

    @Override
    public void onConnected(IoSession session) {
        NioSocketService.connected = true;
        service.sendAuthMessage();
    }

    @Override
    public void onMessage(IoSession session, String message) {
        Logger.log("NioSocket", "received=" + message);
        try {
            JSONObject json = new JSONObject(message);
            if (json.optInt("cmd") == CMD_BAIHE_CHAT) {
                // a baihe chat message (an answer to one sent, or one received): to the baihe chat
                ChatBaiheMsgProtocol protocol = (ChatBaiheMsgProtocol) new ChatBaiheMsgProtocol().parse(json);
                LocalBroadcastManager.getInstance(service).sendBroadcast(new Intent(protocol.getAction()).putExtra("protocol", protocol));
                return;
            }
            boolean login = json.has("uid") && !json.has("cmd");
            service.sendBroadcast(new Intent(login ? ACTION_CONNECTED : ACTION_CHAT).setPackage(service.getPackageName()).putExtra("data", message));
        } catch (JSONException e) {
            Logger.log("NioSocket", "not a message: " + message);
        }
    }

    @Override
    public void onDisconnected() {
        NioSocketService.connected = false;
    }
}

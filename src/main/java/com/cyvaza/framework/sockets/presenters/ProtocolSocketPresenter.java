package com.cyvaza.framework.sockets.presenters;

import android.content.Context;
import android.content.Intent;

import com.cyvaza.framework.sockets.beans.SocketInfoAddress;
import com.cyvaza.framework.sockets.protocols.ChatProtocol;
import com.cyvaza.framework.sockets.protocols.RequestChatProfileProtocol;
import com.cyvaza.framework.sockets.protocols.ServerConnectAcknowledgementProtocol;
import com.cyvaza.framework.sockets.protocols.SocketProtocol;

import org.apache.mina.core.session.IoSession;
import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.MageContext;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

/**
 * A presenter whose connection logs in and reads protocols: once the session opens it sends the
 * address's login parameters; each JSON frame the server sends is parsed into its protocol
 * (the login's acknowledgement, a profile answer to command 2007, or a chat message), which is
 * broadcast under the protocol's action with the protocol as extra "protocol". Frames that are not
 * JSON (heartbeats) are skipped.
 */
abstract class ProtocolSocketPresenter extends BaseSocketPresenter {

    static final int CMD_CHAT_PROFILE = 2007;

    abstract ConnectType getConnectType();

    /** AliveService's call: connects to the address. */
    public void connect(SocketInfoAddress addressInfo) {
        connectTo(addressInfo);
    }

    @Override
    public void startConnection(Context context, SocketInfoAddress addressInfo) {
        startAliveService(context, addressInfo, getConnectType());
    }

    @Override
    public void connectTo(SocketInfoAddress addressInfo) {
        if (addressInfo == null || addressInfo.ip == null) {
            onNoConnection();
            return;
        }
        socketAddress = addressInfo;
        sender.connect(addressInfo.ip, addressInfo.port, new PresenterIoHandler(this, addressInfo));
    }

    @Override
    void onSessionOpened(IoSession session, SocketInfoAddress addressInfo) {
        session.write(addressInfo.toJsonParams());
    }

    /** No connection: connects again to the last address, if there is one. */
    @Override
    public void onNoConnection() {
        Logger.log("SocketPresenter", "no connection to " + socketAddress);
        if (socketAddress != null && !sender.isConnected()) {
            connect();
        }
    }

    void onMessage(String text) {
        if (!text.startsWith("{")) return;
        SocketProtocol protocol;
        try {
            protocol = parse(new JSONObject(text));
        } catch (JSONException e) {
            Logger.log("SocketPresenter", "not a message: " + text);
            return;
        }
        if (protocol == null || StringUtils.isEmpty(protocol.getAction())) return;
        Context context = MageContext.getInstance().getContext();
        context.sendBroadcast(new Intent(protocol.getAction()).putExtra("protocol", protocol));
    }

    /** The protocol of a frame, parsed; null when the frame carries none. */
    static SocketProtocol parse(JSONObject json) {
        SocketProtocol protocol;
        if (!json.has("cmd") && json.has("uid")) {
            protocol = new ServerConnectAcknowledgementProtocol();
        } else if (json.optInt("cmd") == CMD_CHAT_PROFILE) {
            protocol = new RequestChatProfileProtocol();
        } else if (json.has("from")) {
            protocol = new ChatProtocol();
        } else {
            return null;
        }
        protocol.rawJson = json.toString();
        return protocol.parse(json);
    }
}

package com.cyvaza.framework.sockets.presenters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.framework.beans.socket.SocketInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;
import com.cyvaza.im.NioSocketService;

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
import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.result.DownloadResult;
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
    static final int CMD_GROUP_MSG = 2013;

    private SocketConnectListener connectListener;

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
        final SocketConnectListener listener = connectListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onConnected);
        }
    }

    /**
     * Looks up the chat server's address (the user's token to the socket address lookup) and
     * connects there as the logged-in user (the group socket with the group flag); the listener is
     * told once the session is open, or that the lookup failed. Connected already: told at once.
     */
    public void connect(Context context, final SocketConnectListener listener) {
        connectListener = listener;
        if (isConnected()) {
            if (listener != null) listener.onConnected();
            return;
        }
        DownloadHelper.create().bind(context.getApplicationContext())
                .url(NioSocketService.WIRELESS_SOCKET_IP_URL)
                .addParam("token", UserCache.getToken())
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            SocketInfo info = SocketInfo.parse(new JSONObject(responseText));
                            SocketInfoAddress address = new SocketInfoAddress(UserCache.getUserInfo(), info.data, info.port);
                            address.groupChat = getConnectType() == ConnectType.PRSENTER_TYPE_GROUP;
                            connectTo(address);
                        } catch (JSONException | RuntimeException e) {
                            onFailure(0, responseText);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Logger.log("SocketPresenter", "socket address lookup failed: " + code + " " + message);
                        if (listener != null) listener.onConnectFailed();
                    }
                });
    }

    /** Closes the connection; it is not connected again until the next connect. */
    public void disconnect() {
        connectListener = null;
        socketAddress = null;
        sender.disconnect();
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
        Intent intent = new Intent(protocol.getAction()).putExtra("protocol", protocol);
        if (protocol instanceof ChatGroupMsgProtocol) {
            // the chat group room hears its messages as local broadcasts
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            context.sendBroadcast(intent.setPackage(context.getPackageName()));
        }
    }

    /** The protocol of a frame, parsed; null when the frame carries none. */
    static SocketProtocol parse(JSONObject json) {
        SocketProtocol protocol;
        if (!json.has("cmd") && json.has("uid")) {
            protocol = new ServerConnectAcknowledgementProtocol();
        } else if (json.optInt("cmd") == CMD_GROUP_MSG) {
            protocol = new ChatGroupMsgProtocol();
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

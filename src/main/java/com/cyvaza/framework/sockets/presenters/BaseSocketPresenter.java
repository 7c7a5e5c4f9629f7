/*
 * Shared base for socket presenters. Each presenter owns a SocketSender wired to a
 * PresenterSendCallback for itself, and forwards connect calls, connection checks and sends to
 * that sender. Sending while disconnected calls the subclass's onNoConnection and returns false.
 * startAliveService packs the address and the connect-type number into an Intent for AliveService.
 * Opening sessions and setting up connections are left to subclasses.
 */
package com.cyvaza.framework.sockets.presenters;

import android.content.Context;
import android.content.Intent;

import com.cyvaza.framework.sendqueue.callback.SendCallback;
import com.cyvaza.framework.services.AliveService;
import com.cyvaza.framework.sockets.beans.SendNioData;
import com.cyvaza.framework.sockets.beans.SocketInfoAddress;

import org.apache.mina.core.session.IoSession;

public abstract class BaseSocketPresenter {

    public enum ConnectType {
        PRSENTER_TYPE_PUSH(0),
        PRSENTER_TYPE_GROUP(1);

        public int value;

        ConnectType(int value) {
            this.value = value;
        }
    }

    /**
     * Declared before sender, so the field initializer order hands the sender a callback that
     * already exists.
     */
    private SendCallback<SendNioData> sendCallback = new PresenterSendCallback(this);

    SocketSender sender = new SocketSender(sendCallback);
    SocketInfoAddress socketAddress;

    BaseSocketPresenter() {}

    abstract void onSessionOpened(IoSession session, SocketInfoAddress addressInfo);

    void startAliveService(Context context, SocketInfoAddress addressInfo, ConnectType connectType) {
        Intent it = new Intent(context, AliveService.class);
        it.putExtra("socketAddress", addressInfo);
        // The enum's int value goes into the extra rather than the enum itself, for example 1 for
        // PRSENTER_TYPE_GROUP.
        it.putExtra("type", connectType.value);
        context.startService(it);
    }

    public abstract void startConnection(Context context, SocketInfoAddress connectType);

    public abstract void connectTo(SocketInfoAddress addressInfo);

    public boolean isConnected() {
        return sender.isConnected();
    }

    public boolean send(final SendNioData sendData) {
        if (sender.isConnected()) { //socket is open
            return sender.send(sendData);
        } else {
            onNoConnection();
        }
        return false;
    }

    /** Sends a ready-made frame while connected; false otherwise. */
    public boolean sendText(String frame) {
        // Unlike send, this returns false when disconnected without calling onNoConnection.
        return sender.isConnected() && sender.sendText(frame);
    }

    public void connect() {
        sender.connect();
    }

    public abstract void onNoConnection();

}

package com.cyvaza.framework.service.socket;

import com.cyvaza.framework.sockets.presenters.SecondarySocketPresenter;

/** Sends a ready-made frame on the group chat socket (the room's own system notices). */
public class SocketSender {

    private static final SocketSender instance = new SocketSender();

    public static SocketSender getInstance() {
        return instance;
    }

    public boolean send(String frame) {
        return SecondarySocketPresenter.getInstance().sendText(frame);
    }
}

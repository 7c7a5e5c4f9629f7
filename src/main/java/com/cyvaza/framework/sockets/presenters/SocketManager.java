package com.cyvaza.framework.sockets.presenters;

/**
 * The name the chat group's message rows send by: the group chat socket,
 * {@link SecondarySocketPresenter}.
 */
public class SocketManager {

    public static SecondarySocketPresenter getInstance() {
        return SecondarySocketPresenter.getInstance();
    }
}

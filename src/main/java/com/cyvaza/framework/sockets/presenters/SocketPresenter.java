package com.cyvaza.framework.sockets.presenters;

/**
 * The name callers use for the user's chat socket: it is {@link PrimarySocketPresenter}.
 */
public class SocketPresenter {

    public static PrimarySocketPresenter getInstance() {
        return PrimarySocketPresenter.getInstance();
    }
}

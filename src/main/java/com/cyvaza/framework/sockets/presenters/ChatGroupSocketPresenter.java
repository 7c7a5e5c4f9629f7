package com.cyvaza.framework.sockets.presenters;

/**
 * The name the chat group pages use for the group chat socket: it is {@link SecondarySocketPresenter}.
 */
public class ChatGroupSocketPresenter {

    public static SecondarySocketPresenter getInstance() {
        return SecondarySocketPresenter.getInstance();
    }
}

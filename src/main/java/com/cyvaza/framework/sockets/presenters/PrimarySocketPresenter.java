package com.cyvaza.framework.sockets.presenters;

/**
 * The chat socket of the logged-in user (push connection): one-to-one chat messages and notices.
 */
public class PrimarySocketPresenter extends ProtocolSocketPresenter {

    private static final PrimarySocketPresenter instance = new PrimarySocketPresenter();

    public static PrimarySocketPresenter getInstance() {
        return instance;
    }

    @Override
    ConnectType getConnectType() {
        return ConnectType.PRSENTER_TYPE_PUSH;
    }
}

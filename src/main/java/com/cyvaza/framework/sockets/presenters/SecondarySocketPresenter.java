package com.cyvaza.framework.sockets.presenters;

/**
 * The group chat socket (its address logs in with the group flag).
 */
public class SecondarySocketPresenter extends ProtocolSocketPresenter {

    private static final SecondarySocketPresenter instance = new SecondarySocketPresenter();

    public static SecondarySocketPresenter getInstance() {
        return instance;
    }

    @Override
    ConnectType getConnectType() {
        return ConnectType.PRSENTER_TYPE_GROUP;
    }
}

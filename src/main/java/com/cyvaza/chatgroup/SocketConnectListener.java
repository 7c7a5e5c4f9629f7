package com.cyvaza.chatgroup;

import syvelio.mage.log.Logger;

/** The room's socket connected again after a drop (a message added while offline). */
class SocketConnectListener implements com.cyvaza.framework.sockets.presenters.SocketConnectListener {

    private final ChatGroupActivity activity;

    SocketConnectListener(ChatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        Logger.d("socket重新连接成功");
    }

    @Override
    public void onConnectFailed() {
        activity.showToast(activity.getString(R.string.jy_network_not_available));
    }
}

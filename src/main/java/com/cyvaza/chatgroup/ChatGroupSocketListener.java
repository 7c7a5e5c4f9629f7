package com.cyvaza.chatgroup;

import com.cyvaza.framework.sockets.presenters.SocketConnectListener;

import syvelio.mage.log.Logger;

/** The group socket of the list page: logs its connection, shows a failed one. */
class ChatGroupSocketListener implements SocketConnectListener {

    private final ChatGroupListActivity activity;

    ChatGroupSocketListener(ChatGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        Logger.d("群聊socket已连接");
    }

    @Override
    public void onConnectFailed() {
        Logger.d("群聊socket连接失败");
    }
}

package com.cyvaza.framework.sockets.presenters;

/** Told when a presenter's connection, asked for by {@code connect(Context, listener)}, is open or failed. */
public interface SocketConnectListener {
    void onConnected();

    void onConnectFailed();
}

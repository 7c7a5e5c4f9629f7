package com.cyvaza.framework.sockets.presenters;

import com.cyvaza.framework.sockets.beans.SocketInfoAddress;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * Hands a presenter's connection events on to it: the opened session (with the address it was
 * opened for) and each text frame the server sends.
 */
class PresenterIoHandler extends IoHandlerAdapter {

    private final ProtocolSocketPresenter presenter;
    private final SocketInfoAddress address;

    PresenterIoHandler(ProtocolSocketPresenter presenter, SocketInfoAddress address) {
        this.presenter = presenter;
        this.address = address;
    }

    @Override
    public void sessionOpened(IoSession session) {
        presenter.onSessionOpened(session, address);
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        presenter.onMessage(message.toString());
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) {
        session.closeNow();
    }
}

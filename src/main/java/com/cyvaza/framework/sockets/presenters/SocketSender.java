package com.cyvaza.framework.sockets.presenters;

import com.cyvaza.framework.sendqueue.callback.SendCallback;
import com.cyvaza.framework.sockets.beans.SendNioData;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import java.net.InetSocketAddress;

import syvelio.mage.log.Logger;
import syvelio.mage.socket.core.NioSocketConfig;

/**
 * One socket connection of a presenter: it connects to the server (the "mage.socket.host" setting
 * of {@link NioSocketConfig} may point it elsewhere), with the chat server's frames (length, then
 * UTF-8 text), and writes what is sent, telling the callback whether each write went out.
 */
public class SocketSender {

    private final SendCallback<SendNioData> callback;
    private final NioSocketConfig config = new NioSocketConfig();
    private NioSocketConnector connector;
    private volatile IoSession session;
    private IoHandler handler;

    public SocketSender(SendCallback<SendNioData> callback) {
        this.callback = callback;
    }

    public boolean isConnected() {
        IoSession current = session;
        return current != null && current.isConnected();
    }

    /** Connects to host:port, the handler hearing the session (the connect completes on its own thread). */
    public synchronized void connect(String host, int port, IoHandler handler) {
        boolean changed = handler != this.handler || port != config.getPort()
                || (host == null ? config.getHost() != null : !host.equals(config.getHost()));
        if (changed) {
            IoSession current = session;
            session = null;
            if (current != null) current.closeNow();
        }
        this.handler = handler;
        config.setHost(host);
        config.setPort(port);
        connect();
    }

    /** Connects again to the last server, unless connected. */
    public synchronized void connect() {
        if (isConnected() || handler == null || config.getHost() == null) return;
        if (connector != null) connector.dispose();
        connector = new NioSocketConnector();
        connector.setConnectTimeoutMillis(config.getConnectTimeout());
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(config.createCodecFactory()));
        connector.setHandler(handler);
        final String address = config.getHost() + ":" + config.getPort();
        connector.connect(new InetSocketAddress(config.getHost(), config.getPort())).addListener(new IoFutureListener<ConnectFuture>() {
            @Override
            public void operationComplete(ConnectFuture future) {
                if (future.isConnected()) {
                    session = future.getSession();
                } else {
                    Logger.log("SocketSender", "cannot connect to " + address);
                }
            }
        });
    }

    /** Closes the session and forgets the server, so nothing connects again on its own. */
    public synchronized void disconnect() {
        handler = null;
        IoSession current = session;
        session = null;
        if (current != null) current.closeNow();
        if (connector != null) connector.dispose();
        connector = null;
    }

    /** Writes the text as one frame; true when it went out. */
    private boolean write(String text) {
        IoSession current = session;
        return current != null && current.isConnected() && current.write(text).awaitUninterruptibly().isWritten();
    }

    public boolean sendText(String text) {
        return write(text);
    }

    public boolean send(SendNioData data) {
        boolean written = write(data.toJson());
        if (written) {
            callback.onSendSuccess(data);
        } else {
            callback.onSendFail(data);
        }
        return written;
    }
}

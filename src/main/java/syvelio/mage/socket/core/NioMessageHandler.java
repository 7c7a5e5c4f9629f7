package syvelio.mage.socket.core;

import org.apache.mina.core.session.IoSession;

/**
 * Reads what the server sends on a connection. onConnected runs before the messages that waited
 * for the connection are sent, so what it sends (such as a login) goes first.
 */
public abstract class NioMessageHandler {

    public void onConnected(IoSession session) {
    }

    public abstract void onMessage(IoSession session, String message);

    public void onDisconnected() {
    }
}

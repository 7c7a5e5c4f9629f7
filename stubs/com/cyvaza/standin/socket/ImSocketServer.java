package com.cyvaza.standin.socket;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import syvelio.mage.socket.core.NioSocketConfig;

/**
 * Stand-in for the app's IM socket server (the chat server whose address the app looks up),
 * on loopback. It speaks the client's frames (NioSocketConfig's codec: 4-byte length + UTF-8
 * text). A frame that is not a JSON object is a heartbeat and is answered with itself. The first
 * JSON a connection sends is its login ({"user": uid, ...}), answered with {"uid": uid}; every
 * later one is kept, and one with a "to" is pushed, with "from" added, to each connection logged
 * in as that user. Messages before a login are answered {"code": -1}.
 */
public class ImSocketServer {

    private static final String USER = "user";

    private final NioSocketAcceptor acceptor = new NioSocketAcceptor();
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private volatile boolean answerHeartbeats = true;
    private volatile int logins;

    /** Listens on 127.0.0.1 at the port (0: any free one); returns the port. */
    public int start(int port) throws IOException {
        acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new NioSocketConfig().createCodecFactory()));
        acceptor.setHandler(new Handler());
        acceptor.bind(new InetSocketAddress("127.0.0.1", port));
        return acceptor.getLocalAddress().getPort();
    }

    public void stop() {
        acceptor.dispose(true);
    }

    /** Messages kept, oldest first. */
    public List<JSONObject> getReceived() {
        return received;
    }

    /** false: heartbeats go unanswered, as on a dead link. */
    public void setAnswerHeartbeats(boolean answer) {
        answerHeartbeats = answer;
    }

    /** Connections logged in, over the server's life. */
    public int getLogins() {
        return logins;
    }

    private class Handler extends IoHandlerAdapter {

        @Override
        public void messageReceived(IoSession session, Object message) throws JSONException {
            String text = message.toString();
            if (!text.startsWith("{")) {
                if (answerHeartbeats) session.write(text);
                return;
            }
            JSONObject json = new JSONObject(text);
            Object user = session.getAttribute(USER);
            if (user == null && json.has(USER) && !json.has("cmd")) {
                session.write(new JSONObject().put("uid", json.getString(USER)).toString());
                session.setAttribute(USER, json.getString(USER));
                logins++;
                return;
            }
            if (user == null) {
                session.write(new JSONObject().put("cmd", json.optInt("cmd")).put("code", -1).toString());
                return;
            }
            json.put("from", user);
            received.add(json);
            String to = json.optString("to", null);
            if (to == null) return;
            for (IoSession other : acceptor.getManagedSessions().values()) {
                if (to.equals(other.getAttribute(USER))) other.write(json.toString());
            }
        }

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) {
            session.closeNow();
        }
    }
}

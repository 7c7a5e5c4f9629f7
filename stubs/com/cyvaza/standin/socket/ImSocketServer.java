package com.cyvaza.standin.socket;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import syvelio.mage.socket.core.NioSocketConfig;

/**
 * Stand-in for the app's IM socket server (the chat server whose address the app looks up),
 * on loopback. It speaks the client's frames (NioSocketConfig's codec: 4-byte length + UTF-8
 * text). A frame that is not a JSON object is a heartbeat and is answered with itself. The first
 * JSON a connection sends is its login ({"user": uid, ...}), answered with {"uid": uid}; every
 * later one is kept, and one with a "to" is pushed, with "from" added, to each connection logged
 * in as that user. Messages before a login are answered {"code": -1}.
 * A chat group message (cmd 2013, "to" the room) is acknowledged to its sender (ack 1, code 1,
 * with its "insk") and pushed (ack 0, the sender's uid and nickname) to every other connection of
 * the group socket (logged in with "s": "jyGroup") that has not left that room (cmd 2017,
 * "roomid"); the client keeps the pushes of the room it shows.
 * A baihe chat message (cmd 2033, "to" a user) is acknowledged to its sender (ack 1, code 1, with
 * its "insk") and pushed (ack 0, the sender's uid, "msgid" its insk) to that user's connections.
 */
public class ImSocketServer {

    private static final String USER = "user";
    private static final String GROUP = "group";
    private static final String LEFT = "left";
    private static final int CMD_GROUP_MSG = 2013;
    private static final int CMD_GROUP_LEAVE = 2017;
    private static final int CMD_BAIHE_CHAT = 2033;

    private final NioSocketAcceptor acceptor = new NioSocketAcceptor();
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private volatile boolean answerHeartbeats = true;
    private volatile int logins;
    private volatile Function<String, String> nicknames = uid -> uid;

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

    /** The nickname of a uid, which group pushes carry (the uid itself unless set). */
    public void setNicknames(Function<String, String> nicknames) {
        this.nicknames = nicknames;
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
                session.setAttribute(GROUP, "jyGroup".equals(json.optString("s")));
                session.setAttribute(LEFT, new HashSet<String>());
                logins++;
                return;
            }
            if (user == null) {
                session.write(new JSONObject().put("cmd", json.optInt("cmd")).put("code", -1).toString());
                return;
            }
            json.put("from", user);
            received.add(json);
            if (json.optInt("cmd") == CMD_GROUP_MSG) {
                groupMessage(session, (String) user, json);
                return;
            }
            if (json.optInt("cmd") == CMD_BAIHE_CHAT) {
                baiheMessage(session, (String) user, json);
                return;
            }
            if (json.optInt("cmd") == CMD_GROUP_LEAVE) {
                ((Set<String>) session.getAttribute(LEFT)).add(json.optString("roomid"));
                return;
            }
            String to = json.optString("to", null);
            if (to == null) return;
            for (IoSession other : acceptor.getManagedSessions().values()) {
                if (to.equals(other.getAttribute(USER))) other.write(json.toString());
            }
        }

        private void baiheMessage(IoSession sender, String uid, JSONObject frame) throws JSONException {
            long now = System.currentTimeMillis() / 1000;
            String to = frame.optString("to");
            JSONObject ack = new JSONObject().put("ack", 1).put("code", 1).put("insk", frame.optLong("insk"))
                    .put("to", to).put("msgtype", frame.optInt("msgtype")).put("chatmsg", frame.optString("chatmsg"))
                    .put("brandID", frame.optString("brandID")).put("ctime", now);
            sender.write(new JSONObject().put("cmd", CMD_BAIHE_CHAT).put("data", ack).toString());
            JSONObject push = new JSONObject().put("ack", 0).put("from", uid).put("to", to)
                    .put("msgid", String.valueOf(frame.optLong("insk"))).put("msgtype", frame.optInt("msgtype"))
                    .put("chatmsg", frame.optString("chatmsg")).put("brandID", frame.optString("brandID")).put("ctime", now);
            String text = new JSONObject().put("cmd", CMD_BAIHE_CHAT).put("data", push).toString();
            for (IoSession other : acceptor.getManagedSessions().values()) {
                if (to.equals(other.getAttribute(USER))) other.write(text);
            }
        }

        @SuppressWarnings("unchecked")
        private void groupMessage(IoSession sender, String uid, JSONObject frame) throws JSONException {
            String room = frame.optString("to");
            long now = System.currentTimeMillis();
            JSONObject ack = new JSONObject().put("ack", 1).put("code", 1).put("insk", frame.optLong("insk"))
                    .put("to", frame.opt("to")).put("msgtype", frame.optInt("msgtype")).put("chatmsg", frame.optString("chatmsg"))
                    .put("ext", frame.optString("ext")).put("ctime", now).put("from", now).put("propavatar", "");
            sender.write(new JSONObject().put("cmd", CMD_GROUP_MSG).put("data", ack).toString());
            ((Set<String>) sender.getAttribute(LEFT)).remove(room);
            JSONObject push = new JSONObject().put("ack", 0).put("from", Long.parseLong(uid)).put("fromnick", nicknames.apply(uid))
                    .put("fromavatar", "").put("to", frame.opt("to")).put("msgtype", frame.optInt("msgtype"))
                    .put("chatmsg", frame.optString("chatmsg")).put("ext", frame.optString("ext")).put("ctime", now);
            String text = new JSONObject().put("cmd", CMD_GROUP_MSG).put("data", push).toString();
            for (IoSession other : acceptor.getManagedSessions().values()) {
                if (other != sender && Boolean.TRUE.equals(other.getAttribute(GROUP))
                        && !((Set<String>) other.getAttribute(LEFT)).contains(room)) {
                    other.write(text);
                }
            }
        }

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) {
            session.closeNow();
        }
    }
}

package syvelio.mage.socket.message.packet;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

/**
 * The heartbeat: after interval seconds of the idle status the frame header + content is sent,
 * and the server answers with the same frame; no answer within timeout seconds ends the
 * connection.
 */
public class HeartbeatPacket implements KeepAliveMessageFactory {

    private int interval;
    private int timeout;
    private String header = "";
    private String content = "";
    private IdleStatus idleStatus = IdleStatus.BOTH_IDLE;

    public void setInterval(int seconds) {
        interval = seconds;
    }

    public int getInterval() {
        return interval;
    }

    public void setTimeout(int seconds) {
        timeout = seconds;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIdleStatus(IdleStatus idleStatus) {
        this.idleStatus = idleStatus;
    }

    public IdleStatus getIdleStatus() {
        return idleStatus;
    }

    /** The frame's text. */
    public String getFrame() {
        return header + content;
    }

    @Override
    public boolean isRequest(IoSession session, Object message) {
        return false;
    }

    @Override
    public boolean isResponse(IoSession session, Object message) {
        return getFrame().equals(message);
    }

    @Override
    public Object getRequest(IoSession session) {
        return getFrame();
    }

    @Override
    public Object getResponse(IoSession session, Object request) {
        return null;
    }
}

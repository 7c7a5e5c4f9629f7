package syvelio.mage.nio.task;

import java.io.Serializable;

/**
 * One message for the socket service to send: its text is written as one frame.
 */
public class MessageSendTask implements Serializable {

    private final String content;

    public MessageSendTask(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

package syvelio.im.chatkit.interfaces;

/**
 * Takes what the input panels produce (typed text, an expression, a recorded clip's or a picked
 * image's path) with its time or duration, and sends it as a message.
 */
public interface AudioSendListener
{
    void sendMessage(String content, long time);
}

package syvelio.im.chatkit.styleQQ.listeners;

/**
 * Hears the buttons of the audition panel: the recording was thrown away, or sent.
 */
public interface AuditionPanelListener
{
    void onCancel();

    void onSend();
}

package syvelio.im.chatkit.interfaces;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.template.activities.CIM_ChatBaseActivity;

/**
 * The chat screen as its message holders and panels see it.
 */
public interface ChatHost
{
    CIM_ChatBaseActivity getChatActivity();

    /**
     * Sends a message again, as the holders of unsent or failed messages ask; the pages name it
     * sendMessage.
     */
    default void resendMessage(CIM_ChatFields fields)
    {
        sendMessage(fields);
    }

    void sendMessage(CIM_ChatFields fields);
}

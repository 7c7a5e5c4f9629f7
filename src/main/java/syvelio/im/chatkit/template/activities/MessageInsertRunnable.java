package syvelio.im.chatkit.template.activities;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

/**
 * Handles a message that addMessage put into the list: follows it to the bottom unless the user
 * had scrolled up, then reports it as received or sent.
 */
class MessageInsertRunnable<T extends CIM_ChatFields> implements Runnable
{
    private final CIM_ChatMessageListActivity<T> activity;

    private final T fields;

    MessageInsertRunnable(CIM_ChatMessageListActivity<T> activity, T fields)
    {
        this.activity = activity;
        this.fields = fields;
    }

    @Override
    public void run()
    {
        if (!activity.userScrolledUp)
            activity.scrollToLatest();

        if (fields.isReceived())
            activity.onMessageReceived(fields);
        else
            activity.onMessageSent(fields);
    }
}

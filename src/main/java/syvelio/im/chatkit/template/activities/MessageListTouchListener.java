package syvelio.im.chatkit.template.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the message list closes the panels and the keyboard; the list still scrolls.
 */
class MessageListTouchListener implements View.OnTouchListener
{
    private final CIM_ChatMessageListActivity activity;

    MessageListTouchListener(CIM_ChatMessageListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            activity.hideAllPanels();
        return false;
    }
}

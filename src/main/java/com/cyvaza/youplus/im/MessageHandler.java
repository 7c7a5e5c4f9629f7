package com.cyvaza.youplus.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;

/**
 * The conversation list's countdown: once started, every second the counting conversations
 * (intExt2 1) count down, until none is left counting or the page is gone.
 */
class MessageHandler extends Handler {

    static final int MSG_TICK = ConversationActivity.MSG_START_COUNTDOWN + 1;

    private final ConversationActivity activity;

    MessageHandler(ConversationActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.destroyed)
            return;
        if (msg.what == MSG_TICK)
            activity.decrementUnreadCounts();
        if (msg.what == ConversationActivity.MSG_START_COUNTDOWN || msg.what == MSG_TICK) {
            removeMessages(MSG_TICK);
            for (CIM_Conversation conversation : activity.getConversationManager().getConversations()) {
                if (conversation.getIntExt2() == 1 && conversation.getIntExt3() >= 0) {
                    sendEmptyMessageDelayed(MSG_TICK, 1000);
                    break;
                }
            }
        }
    }
}

package com.cyvaza.youplus.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;

/**
 * A conversation sent under "conversation" with the conversation update action updates its row;
 * every other action the page listens for (a chat message, a chat start, user info or membership
 * changed) loads the list again from its first page.
 */
class UpdateReceiver extends BroadcastReceiver {

    private final ConversationActivity activity;

    UpdateReceiver(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object conversation = intent.getSerializableExtra("conversation");
        if ("com.cyvaza.action.uplus.conversation.update".equals(intent.getAction())
                && conversation instanceof CIM_Conversation) {
            activity.updateConversation((CIM_Conversation) conversation);
            return;
        }
        activity.getConversationManager().getConversations().clear();
        activity.loadConversations(true);
    }
}

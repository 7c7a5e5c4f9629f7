package com.cyvaza.youplus.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;

/**
 * The retrieve page's broadcasts: a youplus chat's conversation changed (extra "conversation")
 * updates its row; a changed user or a new membership reloads the list.
 */
class RetrieveBroadcastReceiver extends BroadcastReceiver {

    private final URetrieveActivity activity;

    RetrieveBroadcastReceiver(URetrieveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.cyvaza.action.uplus.chat".equals(intent.getAction())
                && intent.getSerializableExtra("conversation") instanceof CIM_Conversation) {
            activity.updateConversation((CIM_Conversation) intent.getSerializableExtra("conversation"));
        } else {
            activity.onRefresh();
        }
    }
}

package com.cyvaza.youplus.im;

import android.content.DialogInterface;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;

/**
 * The conversation's menu: its one item deletes the conversation.
 */
class DeleteMenuListener implements DialogInterface.OnClickListener {

    private final ConversationActivity activity;
    private final CIM_Conversation conversation;

    DeleteMenuListener(ConversationActivity activity, CIM_Conversation conversation) {
        this.activity = activity;
        this.conversation = conversation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0)
            activity.deleteConversation(conversation);
    }
}

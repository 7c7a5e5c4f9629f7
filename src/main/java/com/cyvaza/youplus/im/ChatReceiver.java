package com.cyvaza.youplus.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

/**
 * The chat page's broadcasts: a send's result (extra "msgId") marks the message sent or failed.
 */
class ChatReceiver extends BroadcastReceiver {

    private final ChatActivity activity;

    ChatReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String msgId = intent.getStringExtra("msgId");
        if (ChatActivity.SEND_SUCCESS_ACTION.equals(intent.getAction()) && msgId != null) {
            activity.updateMessageStatus(msgId, CIM_ChatFields.STATUS_SEND_SUCCESS);
        } else if (ChatActivity.SEND_FAIL_ACTION.equals(intent.getAction()) && msgId != null) {
            activity.updateMessageStatus(msgId, CIM_ChatFields.STATUS_SEND_FAIL);
        }
    }
}

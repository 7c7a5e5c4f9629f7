package com.cyvaza.baihe.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

/** A baihe message sent or not (its id in "msgId"): its row's status follows. */
class ChatBroadcastReceiver extends BroadcastReceiver {

    private final ChatUIBaiheActivity activity;

    ChatBroadcastReceiver(ChatUIBaiheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String msgId = intent.getStringExtra("msgId");
        if (msgId == null) {
            return;
        }
        if (ChatUIBaiheActivity.SEND_SUCCESS_ACTION.equals(intent.getAction())) {
            activity.updateMessageStatus(msgId, CIM_ChatFields.STATUS_SEND_SUCCESS);
        } else if (ChatUIBaiheActivity.SEND_FAIL_ACTION.equals(intent.getAction())) {
            activity.updateMessageStatus(msgId, CIM_ChatFields.STATUS_SEND_FAIL);
        }
    }
}

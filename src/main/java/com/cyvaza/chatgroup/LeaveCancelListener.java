package com.cyvaza.chatgroup;

import android.content.DialogInterface;

import org.simple.eventbus.EventBus;

/** The leave button of the server's out-of-room notice: the room closes. */
class LeaveCancelListener implements DialogInterface.OnClickListener {

    LeaveCancelListener(ChatGroupActivity.MessageReceiver receiver) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        EventBus.getDefault().post("com.cyvaza.action.chat.group.leave", "com.cyvaza.action.chat.group.leave");
    }
}

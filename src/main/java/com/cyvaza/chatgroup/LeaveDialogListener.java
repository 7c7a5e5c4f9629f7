package com.cyvaza.chatgroup;

import android.content.DialogInterface;

/** The server's notice that the user is out of the room: read, the dialog closes. */
class LeaveDialogListener implements DialogInterface.OnClickListener {

    LeaveDialogListener(ChatGroupActivity.MessageReceiver receiver) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

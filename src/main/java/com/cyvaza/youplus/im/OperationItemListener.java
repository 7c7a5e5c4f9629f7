package com.cyvaza.youplus.im;

import android.content.DialogInterface;

/**
 * The operation dialog's title item: closes the dialog.
 */
class OperationItemListener implements DialogInterface.OnClickListener {

    private final ChatActivity activity;

    OperationItemListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

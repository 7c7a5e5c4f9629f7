package com.cyvaza.youplus.im;

import android.content.DialogInterface;

/**
 * The operation dialog's right button: closes the dialog.
 */
class OperationRightListener implements DialogInterface.OnClickListener {

    private final ChatActivity activity;

    OperationRightListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

package com.cyvaza.youplus.im;

import android.content.DialogInterface;

/**
 * The operation dialog's left button: closes the dialog.
 */
class OperationLeftListener implements DialogInterface.OnClickListener {

    private final ChatActivity activity;

    OperationLeftListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

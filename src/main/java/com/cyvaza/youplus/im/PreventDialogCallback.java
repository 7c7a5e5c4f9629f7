package com.cyvaza.youplus.im;

import android.content.DialogInterface;

import com.cyvaza.youplus.im.presenter.ChatOperation;

/**
 * The prevent dialog the "more" button opens once the user info is loaded: the first item asks
 * the server for the prevent operation; the second (inform) closes the dialog.
 */
class PreventDialogCallback implements DialogInterface.OnClickListener {

    private final ChatActivity activity;
    private final boolean preventEnabled;

    PreventDialogCallback(ChatActivity activity, boolean preventEnabled) {
        this.activity = activity;
        this.preventEnabled = preventEnabled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0)
            new ChatOperation(activity).request(ChatOperation.TYPE_DIALOG, activity.uid, "330001");
    }
}

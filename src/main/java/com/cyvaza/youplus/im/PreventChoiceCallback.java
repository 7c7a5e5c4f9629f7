package com.cyvaza.youplus.im;

import android.content.DialogInterface;

import com.cyvaza.youplus.im.presenter.ChatOperation;

/**
 * The prevent dialog (showPreventDialog): the first item asks the server for the prevent
 * operation, as the prevent tool does; the second (inform) closes the dialog.
 */
class PreventChoiceCallback implements DialogInterface.OnClickListener {

    private final ChatActivity activity;
    private final int state;

    PreventChoiceCallback(ChatActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0)
            new ChatOperation(activity).request(ChatOperation.TYPE_DIALOG, activity.uid, "330001");
    }
}

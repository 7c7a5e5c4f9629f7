package com.cyvaza.framework.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import syvelio.framework.activity.MageActivity;

/**
 * A yes/no question on a screen (the task page's "收下奖励"): confirm runs the listener; update
 * shows the same dialog again without building it anew.
 */
public class ConfirmDialog {

    private final AlertDialog dialog;

    public ConfirmDialog(MageActivity activity, DialogInterface.OnClickListener confirmListener) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(com.cyvaza.framework.R.string.jy_framework_confirm_receive_reward)
                .setPositiveButton(android.R.string.ok, confirmListener)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Nothing in the question changes between two showings. */
    public void update() {
    }

    public void show() {
        dialog.show();
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}

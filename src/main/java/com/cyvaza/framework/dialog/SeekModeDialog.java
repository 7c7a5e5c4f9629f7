package com.cyvaza.framework.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import syvelio.framework.activity.MageActivity;

/** The seek form's wait while its task goes out; closing it stops the wait (the listener). */
public class SeekModeDialog {

    private final AlertDialog dialog;

    public SeekModeDialog(MageActivity activity, DialogInterface.OnClickListener closeListener) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(com.cyvaza.framework.R.string.jy_framework_seek_mode_sending)
                .setNegativeButton(android.R.string.cancel, closeListener)
                .create();
    }

    /** Nothing in it changes between two showings. */
    public void refresh() {
    }

    public void show() {
        dialog.show();
    }
}

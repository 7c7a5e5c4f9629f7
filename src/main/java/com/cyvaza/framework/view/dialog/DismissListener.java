package com.cyvaza.framework.view.dialog;

import android.content.DialogInterface;

/** An InputDialog has closed: the listener hears the text left in it (a draft to keep). */
class DismissListener implements DialogInterface.OnDismissListener {

    private final InputDialog dialog;
    private final InputDialog.InputListener listener;

    DismissListener(InputDialog dialog, InputDialog.InputListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface ignored) {
        if (listener != null) {
            listener.onDismiss(dialog, dialog.getEditText().getText().toString());
        }
    }
}

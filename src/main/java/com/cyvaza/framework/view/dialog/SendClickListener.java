package com.cyvaza.framework.view.dialog;

import android.view.View;

/** The send button of an InputDialog: the listener hears the typed text. */
class SendClickListener implements View.OnClickListener {

    private final InputDialog dialog;
    private final InputDialog.InputListener listener;

    SendClickListener(InputDialog dialog, InputDialog.InputListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSend(dialog, dialog.getEditText().getText().toString());
        }
    }
}

package com.cyvaza.live.sdk.base.ui.liveroom.panels;

import android.content.DialogInterface;

/**
 * The input dialog closed: the text left in it goes to the listener as the draft
 * ({@link LiveRoomInputDialog.InputListener#onTextChanged}), so the next opening can show it again.
 */
class InputDismissListener implements DialogInterface.OnDismissListener {

    private final LiveRoomInputDialog dialog;
    private final LiveRoomInputDialog.InputListener listener;

    InputDismissListener(LiveRoomInputDialog dialog, LiveRoomInputDialog.InputListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        if (listener != null) {
            listener.onTextChanged(dialog, dialog.getEditText().getText().toString());
        }
    }
}

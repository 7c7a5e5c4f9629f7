package com.cyvaza.live.sdk.base.ui.liveroom.panels;

import android.view.View;

/**
 * The input dialog's send button: the text typed, trimmed, goes to the dialog's listener; an empty
 * text sends nothing.
 */
class InputSendClickListener implements View.OnClickListener {

    private final LiveRoomInputDialog dialog;
    private final LiveRoomInputDialog.InputListener listener;

    InputSendClickListener(LiveRoomInputDialog dialog, LiveRoomInputDialog.InputListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        String text = dialog.getEditText().getText().toString().trim();
        if (listener != null && !text.isEmpty()) {
            listener.onSend(dialog, text);
        }
    }
}

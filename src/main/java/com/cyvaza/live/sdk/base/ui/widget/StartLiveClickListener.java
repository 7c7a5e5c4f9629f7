package com.cyvaza.live.sdk.base.ui.widget;

import android.view.View;

import com.cyvaza.live.sdk.base.ui.liveroom.dialog.LiveRoomVisitCardDialog;

/**
 * The visit card's watch area: hands the tap to the card (its watch area branch starts the chat
 * with the user and closes the card).
 */
public class StartLiveClickListener implements View.OnClickListener {

    private final LiveRoomVisitCardDialog dialog;

    public StartLiveClickListener(LiveRoomVisitCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onClick(v);
    }
}

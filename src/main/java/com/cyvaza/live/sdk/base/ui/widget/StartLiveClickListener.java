package com.cyvaza.live.sdk.base.ui.widget;

import android.view.View;

import com.cyvaza.live.sdk.base.ui.liveroom.dialog.LiveRoomVisitCardDialog;

/**
 * The visit card's watch area: hands the tap to the card (its watch area branch starts the chat
 * with the user and closes the card). The JY live lists' start button hands its tap to the list
 * page the same way.
 */
public class StartLiveClickListener implements View.OnClickListener {

    private final View.OnClickListener target;

    public StartLiveClickListener(LiveRoomVisitCardDialog dialog) {
        this.target = dialog;
    }

    public StartLiveClickListener(View.OnClickListener target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onClick(v);
    }
}

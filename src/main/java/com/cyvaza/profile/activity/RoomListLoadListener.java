package com.cyvaza.profile.activity;

import android.content.DialogInterface;

/** The sync result's button: the user is logged out (to log in again with the synced data) and the page closes. */
class RoomListLoadListener implements DialogInterface.OnClickListener {

    private final DataSyncActivity page;

    RoomListLoadListener(DataSyncActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.logoutAndFinish();
    }
}

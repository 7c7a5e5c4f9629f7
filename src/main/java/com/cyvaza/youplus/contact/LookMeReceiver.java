package com.cyvaza.youplus.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A service bought (the service update broadcast): the list is loaded again from its first page. */
class LookMeReceiver extends BroadcastReceiver {

    private final UWhoLookMeActivity activity;

    LookMeReceiver(UWhoLookMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshData();
    }
}

package com.cyvaza.youplus.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A service bought (the service update broadcast): the list is loaded again from its first page. */
class FollowReceiver extends BroadcastReceiver {

    private final UFollowMeFragment page;

    FollowReceiver(UFollowMeFragment page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        page.onRefresh();
    }
}

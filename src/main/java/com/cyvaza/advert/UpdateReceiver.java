package com.cyvaza.advert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The advert update broadcast cancels the pending request. */
class UpdateReceiver extends BroadcastReceiver {

    private final BillBoardLayout layout;

    UpdateReceiver(BillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        layout.cancelRequest();
    }
}

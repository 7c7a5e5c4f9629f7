package com.cyvaza.lib.giftmall.layer;

import android.app.Activity;

import androidx.annotation.NonNull;

/** The gift layer ({@link GiftLayer}) under the name the charm page opens it by: send shows it for a user. */
public class GiftSendLayer extends GiftLayer {

    public GiftSendLayer(@NonNull Activity activity) {
        super(activity);
    }

    public void send(String toUid, String eventId) {
        show(toUid, eventId);
    }
}

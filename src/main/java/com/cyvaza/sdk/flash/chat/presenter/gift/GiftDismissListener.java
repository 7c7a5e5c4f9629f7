package com.cyvaza.sdk.flash.chat.presenter.gift;

import android.content.DialogInterface;

import com.cyvaza.sdk.flash.chat.presenter.gift.backpack.GiftStore;
import com.cyvaza.sdk.flash.chat.presenter.gift.normal.GiftManager;

/** The gift panel closed: no gift stays picked. */
class GiftDismissListener implements DialogInterface.OnDismissListener {

    private final FCGiftPanel panel;

    GiftDismissListener(FCGiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        GiftManager.getInstance().selectGift(null);
        GiftStore.instance().select(null);
    }
}

package com.cyvaza.sdk.flash.chat.presenter.gift;

import android.content.DialogInterface;

/** The gift panel shown: each of its pages loads its gifts. */
class GiftShowListener implements DialogInterface.OnShowListener {

    private final FCGiftPanel panel;

    GiftShowListener(FCGiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        for (GiftPage page : panel.adapter.getPages()) {
            page.load();
        }
    }
}

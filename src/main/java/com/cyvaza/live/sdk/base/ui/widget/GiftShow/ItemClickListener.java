package com.cyvaza.live.sdk.base.ui.widget.GiftShow;

import android.view.View;

/**
 * A tap on a gift row tells its listener who gave the gift shown.
 */
class ItemClickListener implements View.OnClickListener {

    private final LiveGiftAnimation row;

    ItemClickListener(LiveGiftAnimation row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        if (row.userClickListener != null && row.currentGift != null) {
            row.userClickListener.onUserClick(row.currentGift.sender);
        }
    }
}

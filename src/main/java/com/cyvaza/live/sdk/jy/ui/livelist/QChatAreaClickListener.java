package com.cyvaza.live.sdk.jy.ui.livelist;

import android.view.View;

import syvelio.mage.router.builder.ActivityRouteBuilder;

/** The header's quick chat area opens the flash chat, as the banner's third button does. */
class QChatAreaClickListener implements View.OnClickListener {

    private final LiveRoomListFragment fragment;

    QChatAreaClickListener(LiveRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityRouteBuilder.create("FlashChatActivity").go(fragment);
    }
}

package com.cyvaza.live.sdk.base.ui.widget.GiftShow;

import com.cyvaza.live.protocol.model.LiveUser;

/**
 * A tap on a row of the gift show: the sender goes to the show's listener.
 */
class FirstClickForwarder implements LiveGiftAnimation.OnUserClickListener {

    private final LiveGiftShow show;
    private final LiveGiftShow.OnUserClickListener listener;

    FirstClickForwarder(LiveGiftShow show, LiveGiftShow.OnUserClickListener listener) {
        this.show = show;
        this.listener = listener;
    }

    @Override
    public void onUserClick(LiveUser user) {
        if (listener != null) {
            listener.onUserClick(user);
        }
    }
}

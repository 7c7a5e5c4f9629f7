package com.cyvaza.live.sdk.base.ui.widget.GiftShow;

/**
 * A tap on the other row of the gift show, as {@link FirstClickForwarder}.
 */
class SecondClickForwarder extends FirstClickForwarder {

    SecondClickForwarder(LiveGiftShow show, LiveGiftShow.OnUserClickListener listener) {
        super(show, listener);
    }
}

package com.cyvaza.live.sdk.base.ui.advert;

/**
 * The cached adverts were put in: the billboard shows them, as {@link ActivityShowRunnable} does.
 */
class ShowAdvertRunnable extends ActivityShowRunnable {

    ShowAdvertRunnable(LiveUIBaseBillBoardLayout layout) {
        super(layout);
    }
}

package com.cyvaza.live.sdk.base.ui.advert;

import rx.functions.Action1;

/**
 * The auto-scroll's interval passed: the billboard goes on to its next advert.
 */
class AutoScrollSubscriber implements Action1<Integer> {

    private final LiveUIBaseBillBoardLayout layout;

    AutoScrollSubscriber(LiveUIBaseBillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void call(Integer index) {
        layout.scrollToNext();
    }
}

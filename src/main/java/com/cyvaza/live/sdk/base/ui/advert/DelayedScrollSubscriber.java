package com.cyvaza.live.sdk.base.ui.advert;

import rx.functions.Action1;

/**
 * A snap's delay passed: the billboard scrolls to the advert at the index and marks it the current one.
 */
class DelayedScrollSubscriber implements Action1<Integer> {

    private final LiveUIBaseBillBoardLayout layout;

    DelayedScrollSubscriber(LiveUIBaseBillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void call(Integer index) {
        if (index < 0 || index >= layout.adverts.size()) {
            return;
        }
        layout.currentIndex = index;
        layout.scrollToNext();
        layout.restartAutoScroll();
    }
}

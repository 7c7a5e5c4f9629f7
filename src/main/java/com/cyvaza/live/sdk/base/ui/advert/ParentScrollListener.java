package com.cyvaza.live.sdk.base.ui.advert;

import android.view.ViewTreeObserver;

/**
 * The scrolling parent moved: the billboard reports its advert when it is wholly in sight.
 */
class ParentScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    private final LiveUIBaseBillBoardLayout layout;

    ParentScrollListener(LiveUIBaseBillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrollChanged() {
        if (layout.scrollParent != null) {
            layout.reportExposure(layout.scrollParent);
        }
    }
}

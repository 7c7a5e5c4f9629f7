package com.cyvaza.advert;

import android.view.ViewTreeObserver;

/** Each scroll of the bound parent checks whether the billboard now shows whole. */
class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    private final BillBoardLayout layout;

    ScrollListener(BillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrollChanged() {
        layout.trackVisibility(layout.scrollParent);
    }
}

package com.cyvaza.advert;

import rx.functions.Action1;

/** Scrolls to the snapped advert, lights its dot and restarts the auto scroll. */
class SnapScrollSubscriber implements Action1<Integer> {

    private final BillBoardLayout layout;

    SnapScrollSubscriber(BillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void call(Integer position) {
        layout.layoutManager.smoothScrollToPosition(layout.recyclerView, null, position);
        layout.currentPosition = position;
        layout.scrollToNext();
        if (layout.advertisements.size() > 1) {
            layout.startAutoScroll();
        }
    }
}

package com.cyvaza.advert;

import syvelio.framework.lifecycle.ActivityCallback;

/** Releases the billboard (timer, scroll listener, update receiver) when its activity is destroyed. */
class VisitorLoginClickListener extends ActivityCallback {

    private final BillBoardLayout layout;

    VisitorLoginClickListener(BillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStatusChanged(int status) {
        if (status == STATE_DESTROY) {
            layout.release();
        }
    }
}

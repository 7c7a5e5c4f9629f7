package com.cyvaza.advert;

import android.view.MotionEvent;
import android.view.View;

/** A touch stops the auto scroll; lifting the finger snaps to the nearest advert. */
class TouchStopListener implements View.OnTouchListener {

    private final BillBoardLayout layout;

    TouchStopListener(BillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (layout.scrollSubscription != null && !layout.scrollSubscription.isUnsubscribed()) {
                    layout.scrollSubscription.unsubscribe();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                layout.snapToNearest();
                break;
            default:
                break;
        }
        return false;
    }
}

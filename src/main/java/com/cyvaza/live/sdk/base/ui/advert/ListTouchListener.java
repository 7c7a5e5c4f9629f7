package com.cyvaza.live.sdk.base.ui.advert;

import android.view.MotionEvent;
import android.view.View;

/**
 * A finger on the billboard stops its auto-scroll; lifted, the billboard snaps to the nearest advert.
 */
public class ListTouchListener implements View.OnTouchListener {

    private final LiveUIBaseBillBoardLayout layout;

    public ListTouchListener(LiveUIBaseBillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (layout.autoScrollSubscription != null && !layout.autoScrollSubscription.isUnsubscribed()) {
                    layout.autoScrollSubscription.unsubscribe();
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

package com.cyvaza.live.sdk.base.ui.liveroom.presenter.visit;

/**
 * Tells whether a visit card is still open: answers that come after the card was closed
 * (released) are dropped.
 */
public class VisitTracker {

    private boolean released;

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}

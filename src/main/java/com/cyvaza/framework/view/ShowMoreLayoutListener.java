package com.cyvaza.framework.view;

import android.view.ViewTreeObserver;

/**
 * A ShowMoreTextView has been laid out: where its text is cut is worked out from its lines and the
 * shown text is updated; the listener then comes off.
 */
class ShowMoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final ShowMoreTextView view;

    ShowMoreLayoutListener(ShowMoreTextView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.calcTrimOffset();
        view.updateDisplayText();
    }
}

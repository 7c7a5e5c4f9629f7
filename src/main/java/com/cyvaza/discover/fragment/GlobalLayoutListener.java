package com.cyvaza.discover.fragment;

import android.view.ViewTreeObserver;

/**
 * Once the meet page is laid out: the distances a handled avatar flies to the pass button (left)
 * or the message button (right), and down to the buttons.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final MeetUserFragment fragment;

    GlobalLayoutListener(MeetUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        MeetUserFragment f = fragment;
        f.totalLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int[] pass = new int[2];
        f.passButton.getLocationInWindow(pass);
        f.translationXLeftDistance = f.avatar2View.getX() - pass[0];
        f.translationYDistance = pass[1] - f.avatar2View.getY() - f.avatar2View.getHeight();
        if (f.sendMsgButton.getX() > f.avatar2View.getX()) {
            f.translationXDistance = f.sendMsgButton.getX() - f.avatar2View.getX() + f.passButton.getWidth() / 3f;
        } else {
            f.translationXDistance = -(f.avatar2View.getX() - f.sendMsgButton.getX());
        }
    }
}

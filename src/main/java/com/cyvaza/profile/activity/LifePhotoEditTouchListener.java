package com.cyvaza.profile.activity;

import android.view.MotionEvent;
import android.view.View;

/** The photo intro scrolls its own text: while it is touched the page's scroll view lets it. */
class LifePhotoEditTouchListener implements View.OnTouchListener {

    LifePhotoEditTouchListener(UploadLifePhotoActivity page) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        v.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
                && action != MotionEvent.ACTION_CANCEL);
        return false;
    }
}

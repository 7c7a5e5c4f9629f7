package com.cyvaza.live.sdk.jy.ui.livestart;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** A touch outside the title hides the keyboard and leaves the title. */
class RootTouchListener implements View.OnTouchListener {

    private final JYLiveStartActivity activity;

    RootTouchListener(JYLiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(JYLiveStartActivity.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.titleEdit.getWindowToken(), 0);
        activity.titleEdit.clearFocus();
        return false;
    }
}

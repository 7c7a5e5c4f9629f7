package com.cyvaza.chatgroup;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the message list closes the keyboard and the panels. */
class ListTouchListener implements View.OnTouchListener {

    private final ChatGroupActivity activity;

    ListTouchListener(ChatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideKeyBoard(v);
        }
        return false;
    }
}

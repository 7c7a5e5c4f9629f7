package com.cyvaza.chatgroup;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.cyvaza.chatgroup.util.KeyboardHelper;

/** Measures the soft keyboard's height once it shows (the window's visible part shrinks) and keeps it. */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final ChatGroupActivity activity;

    KeyboardLayoutListener(ChatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        activity.rootView.getWindowVisibleDisplayFrame(visible);
        int height = activity.rootView.getRootView().getHeight() - visible.bottom;
        if (height >= 100) {
            KeyboardHelper.saveKeyboardHeight(activity, height);
            activity.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}

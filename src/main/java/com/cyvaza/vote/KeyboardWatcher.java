package com.cyvaza.vote;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * 发布投票页：根布局可见高度少了四分之一以上时认为键盘已打开（showKeyboard 据此不再切换键盘）
 */
class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final VoteReleaseActivity activity;

    KeyboardWatcher(VoteReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        activity.rootLayout.getWindowVisibleDisplayFrame(visible);
        int height = activity.rootLayout.getRootView().getHeight();
        activity.keyboardShown = height - visible.bottom > height / 4;
    }
}

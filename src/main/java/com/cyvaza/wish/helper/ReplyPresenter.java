package com.cyvaza.wish.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the reply page's window for the soft keyboard: when the visible part of the window
 * shrinks by more than a quarter of its height the keyboard is shown (its height told), when it
 * grows back the keyboard is closed.
 */
public class ReplyPresenter implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface ReplyView {

        void onKeyboardShown(int keyboardHeight);

        void onKeyboardClosed();
    }

    private final View root;
    private ReplyView replyView;
    private boolean keyboardShown;

    public ReplyPresenter(Activity activity) {
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setReplyView(ReplyView replyView) {
        this.replyView = replyView;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        int hidden = height - visible.bottom;
        boolean shown = height > 0 && hidden > height / 4;
        if (shown == keyboardShown || replyView == null) {
            return;
        }
        keyboardShown = shown;
        if (shown) {
            replyView.onKeyboardShown(hidden);
        } else {
            replyView.onKeyboardClosed();
        }
    }
}

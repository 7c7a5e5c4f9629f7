package com.cyvaza.framework.view.dialog;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an InputDialog's window for the soft keyboard (inputState 1 while it covers a quarter of
 * the window or more): once the keyboard that was up goes down, the dialog closes with it.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final InputDialog dialog;

    KeyboardLayoutListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        View decor = dialog.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int height = decor.getRootView().getHeight();
        boolean keyboardUp = height > 0 && height - visible.bottom >= height / 4;
        if (keyboardUp) {
            dialog.inputState = 1;
        } else if (dialog.inputState == 1) {
            dialog.inputState = 0;
            dialog.dismiss();
        }
    }
}

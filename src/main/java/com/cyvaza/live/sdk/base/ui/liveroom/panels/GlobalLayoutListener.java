package com.cyvaza.live.sdk.base.ui.liveroom.panels;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Watches the input dialog's window: once the soft keyboard has shown (the visible height shrank)
 * and is hidden again (the height is back), the dialog closes with it.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final LiveRoomInputDialog dialog;
    private int fullHeight;
    private boolean keyboardShown;

    GlobalLayoutListener(LiveRoomInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        if (dialog.getWindow() == null) {
            return;
        }
        Rect visible = new Rect();
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        int height = visible.height();
        if (height > fullHeight) {
            fullHeight = height;
        }
        if (height < fullHeight * 3 / 4) {
            keyboardShown = true;
        } else if (keyboardShown && dialog.isShowing()) {
            keyboardShown = false;
            dialog.dismiss();
        }
    }
}

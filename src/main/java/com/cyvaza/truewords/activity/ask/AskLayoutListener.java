package com.cyvaza.truewords.activity.ask;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 提问页的高度：整页、可见部分和软键盘（两者之差）
 */
class AskLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final ToAskActivity page;

    AskLayoutListener(ToAskActivity page) {
        this.page = page;
    }

    @Override
    public void onGlobalLayout() {
        View root = page.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        page.rootHeight = root.getHeight();
        page.visibleHeight = visible.height();
        page.keyboardHeight = Math.max(0, page.rootHeight - page.visibleHeight);
    }
}

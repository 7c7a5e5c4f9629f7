package com.cyvaza.framework.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 规避重复点击：距上次接受的按下不足1秒的按下不产生点击（缘分圈的行里的文字、链接框和单图用它）
 */
class RepeatClickGuard {

    private long lastClickTime = 0;

    /** On a press, the view is made clickable unless it comes within 1 second of the last accepted one. */
    void onTouchEvent(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentClickTime = System.currentTimeMillis();
            long interval = currentClickTime - lastClickTime;
            boolean repeat = 0 < interval && interval < 1000;
            if (!repeat) {
                lastClickTime = currentClickTime;
            }
            view.setClickable(!repeat);
        }
    }
}

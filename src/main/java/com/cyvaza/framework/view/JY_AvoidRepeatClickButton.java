/*
 * Button that ignores presses arriving within one second of the last accepted press by making
 * itself unclickable before the framework handles the touch.
 */
package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class JY_AvoidRepeatClickButton extends Button {

    public JY_AvoidRepeatClickButton(Context context) {
        super(context);
    }

    public JY_AvoidRepeatClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JY_AvoidRepeatClickButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


    }

    private long lastClickTime = 0;

    // 距上次点击不足1秒视为重复点击
    private boolean isRepeatClick() {
        long currentClickTime = System.currentTimeMillis();
        long interval = currentClickTime - lastClickTime;

        // The window runs from the last accepted press, since a rejected press leaves
        // lastClickTime alone. For example, after a press accepted at 5000 ms, a press at 5600 is
        // rejected and one at 6100 is accepted. An interval of 0 or below is accepted.
        if (0 < interval && interval < 1000) {
            return true;
        }

        // 更新上次点击时间
        lastClickTime = currentClickTime;
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // An accepted press sets clickable back to true, overriding any
                // setClickable(false) made elsewhere.
                if (isRepeatClick()) {
                    setClickable(false);
                } else {
                    setClickable(true);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}

package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 描述：这个类是用来规避重复点击按钮的类
 * 例如：TextView
 *
 */
public class JY_AvoidRepeatClickTextView extends TextView {

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public JY_AvoidRepeatClickTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public JY_AvoidRepeatClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 构造函数
     *
     * @param context
     */
    public JY_AvoidRepeatClickTextView(Context context) {
        super(context);
    }


    private long lastClickTime = 0;

    /**
     * 是否是重复点击（距上次点击不足1秒）
     *
     * @return
     */
    private boolean isRepeatClick() {
        long currentClickTime = System.currentTimeMillis();
        long interval = currentClickTime - lastClickTime;

        // Only accepted presses update lastClickTime, so taps every 600 ms accept those at 0 and
        // 1200 but not the one at 600. An interval of 0 or less counts as a new press.
        if (0 < interval && interval < 1000) {
            return true;
        }

        // 更新上次点击时间
        lastClickTime = currentClickTime;
        return false;
    }

    /**
     * 描述：按下时根据是否重复点击设置控件的可点击状态
     *
     * @param event
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Clickable changes before super sees this DOWN, so the whole gesture of a repeat
                // press produces no click.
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

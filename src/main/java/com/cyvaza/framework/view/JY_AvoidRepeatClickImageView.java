/*
 * JY_RoundedImageView subclass that rejects presses within one second of the last accepted press,
 * and that can carry an arbitrary bound object for callers to read back later.
 */
package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class JY_AvoidRepeatClickImageView extends JY_RoundedImageView {

    /**
     * 构造函数一
     *
     * @param context 上下文对象
     */
    public JY_AvoidRepeatClickImageView(Context context) {
        super(context);
    }

    /**
     * 构造函数二
     *
     * @param context 上下文对象
     * @param attrs   配置属性
     */
    public JY_AvoidRepeatClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数三
     *
     * @param context  上下文对象
     * @param attrs    配置属性
     * @param defStyle 配置风格
     */
    public JY_AvoidRepeatClickImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


    }

    private long lastClickTime = 0;

    // 距上次点击不足1秒视为重复点击
    private boolean isRepeatClick() {
        long currentClickTime = System.currentTimeMillis();
        long interval = currentClickTime - lastClickTime;

        // Starting from lastClickTime 0, the first press is accepted because its interval is far
        // above 1000 ms. Later presses are rejected while 0 < interval < 1000 ms, and a rejection
        // leaves lastClickTime unchanged, so the window runs from the last accepted press.
        if (0 < interval && interval < 1000) {
            return true;
        }

        // 更新上次点击时间
        lastClickTime = currentClickTime;
        return false;
    }

    // 用来绑定其他数据的object对象
    private Object bindObject = null;

    /**
     * 绑定额外的数据对象
     *
     * @param bindDAO 要绑定的数据对象
     */
    public void setBindObject(Object bindDAO) {
        bindObject = bindDAO;
    }

    /**
     * 清空绑定数据对象
     */
    public void clearBindObject() {
        bindObject = null;
    }

    /**
     * 获得绑定的数据对象
     *
     * @return 返回绑定的数据对象
     */
    public Object getBindObject() {
        return bindObject;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Clickability is set before super.onTouchEvent so a rejected press never becomes
                // a click; an accepted press makes the view clickable even if other code had
                // disabled it.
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

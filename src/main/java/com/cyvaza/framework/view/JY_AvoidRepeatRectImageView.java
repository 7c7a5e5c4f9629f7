package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 描述：这个类是用来规避重复点击按钮的类
 * 例如：直角的ImageView（动态的单张图片）
 */
public class JY_AvoidRepeatRectImageView extends ImageView {

    private final RepeatClickGuard clickGuard = new RepeatClickGuard();

    public JY_AvoidRepeatRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JY_AvoidRepeatRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JY_AvoidRepeatRectImageView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        clickGuard.onTouchEvent(this, event);
        return super.onTouchEvent(event);
    }
}

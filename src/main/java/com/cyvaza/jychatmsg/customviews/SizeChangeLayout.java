/*
 * A FrameLayout that reports changes in its own height as a grow-or-shrink flag plus the absolute
 * difference in pixels. The first sizing from a height of zero is only recorded and not reported;
 * later height changes are logged and passed to the listener, and changes that leave the height
 * the same are ignored.
 */
package com.cyvaza.jychatmsg.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class SizeChangeLayout extends FrameLayout {
    /**
     * Set to 1 on the first sizing from zero and never reset, so a later change that starts from a
     * height of zero is reported.
     */
    private int state = 0;
    private OnSizeChangedListener listener;

    public SizeChangeLayout(Context context) {
        this(context, null);
    }

    public SizeChangeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SizeChangeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (state == 0 && oldh == 0) {
            state = 1;
        } else if (h != oldh) {
            boolean isBigger = true;
            int distance;
            if (h > oldh) {
                // For example, a change from 800 to 500 reports isBigger false with a distance of
                // 300.
                distance = h - oldh;
            } else {
                distance = oldh - h;
                isBigger = false;
            }

            Log.v("xhw", "onSizeChanged:isBigger:" + isBigger + ",distance:" + distance);
            if (listener != null) {
                listener.onSizeChange(isBigger, distance);
            }
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSizeChangedListener {
        void onSizeChange(boolean isBigger, int distance);
    }
}

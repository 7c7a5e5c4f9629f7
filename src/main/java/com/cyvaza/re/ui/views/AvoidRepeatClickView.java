/*
 * Plain View with the repeat-press guard: an ACTION_DOWN less than a second after the last
 * accepted one makes it non-clickable, so that press produces no click.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AvoidRepeatClickView extends View
{

    private long lastClickTime = 0;

    public AvoidRepeatClickView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public AvoidRepeatClickView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * lastClickTime starts at 0, so the first press always passes; rejected presses leave it
     * unchanged.
     */
    private boolean isRepeatClick()
    {
        long now = System.currentTimeMillis();
        long space = now - lastClickTime;
        if (0 < space && space < 1000)
        {
            return true;
        } else
        {
            lastClickTime = now;
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        switch (action)
        {
            // Clickability is recomputed on every press, so one accepted press after the window
            // restores clicking.
            case MotionEvent.ACTION_DOWN:
                if (isRepeatClick())
                {
                    setClickable(false);
                } else
                {
                    setClickable(true);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}

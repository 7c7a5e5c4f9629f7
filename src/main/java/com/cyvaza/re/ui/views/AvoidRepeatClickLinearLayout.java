/*
 * LinearLayout that swallows repeat presses: a press landing within 1000 ms of the previous
 * accepted one makes the layout non-clickable, so its own onTouchEvent triggers no click for that
 * press.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class AvoidRepeatClickLinearLayout extends LinearLayout
{

    private long lastClickTime = 0;

    public AvoidRepeatClickLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public AvoidRepeatClickLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AvoidRepeatClickLinearLayout(Context context)
    {
        super(context);
    }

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
        // Only presses that no child consumes reach here. Clickable is reset on every ACTION_DOWN,
        // overriding any clickable state set before; other actions pass straight to the base
        // class.
        int action = event.getAction();
        switch (action)
        {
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

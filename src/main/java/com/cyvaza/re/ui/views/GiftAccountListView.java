/*
 * A list whose touch interception takes over only a gesture that is clearly vertical, letting
 * other moves reach its children.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class GiftAccountListView extends ListView
{
    public GiftAccountListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private float downX;
    private float downY;
    private boolean verticalDrag = false;
    private final int verticalThreshold = 40;
    private final int horizontalThreshold = 20;
    public GiftAccountListView(Context context)
    {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        boolean flag = false;
        float x, y;
        x = ev.getX();
        y = ev.getY();
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Each new gesture clears any earlier disallow-intercept request, on this list and
                // up the parent chain.
                requestDisallowInterceptTouchEvent(false);
                flag = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = (int) (downX - x);
                int offsetY = (int) (downY - y);
                // Moves reach the ListView logic only past 40 px vertically and under 20 px
                // sideways from the down point. A move of 50 down and 10 across passes; 50 down
                // and 25 across returns false.
                if (Math.abs(offsetY) > verticalThreshold
                        && Math.abs(offsetX) < horizontalThreshold)
                {
                    verticalDrag = true;
                    flag = super.onInterceptTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // verticalDrag is only reset here, at the end of the gesture.
                if (verticalDrag)
                {
                    verticalDrag = false;
                }
                flag = super.onInterceptTouchEvent(ev);
                break;
            default:
                flag = super.onInterceptTouchEvent(ev);
                break;
        }
        return flag;
    }
}

/*
 * A list that hands a move to ListView's own interception only when the move is clearly vertical,
 * so sideways or small moves stay with its children.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class GiftStoreListView extends ListView
{
    private float downX;
    private float downY;
    private boolean verticalDrag = false;
    private final int verticalThreshold = 40;
    private final int horizontalThreshold = 20;

    public GiftStoreListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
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
                // A down event resets disallow-intercept for this list and its parents, undoing a
                // request left from the previous gesture.
                requestDisallowInterceptTouchEvent(false);
                flag = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = (int) (downX - x);
                int offsetY = (int) (downY - y);
                // The gate is measured from the down point. A move of 45 px up and 5 px across
                // passes to super; a move of 30 px up fails the 40 px test, and the method returns
                // false.
                if (Math.abs(offsetY) > verticalThreshold && Math.abs(offsetX) < horizontalThreshold)
                {
                    verticalDrag = true;
                    flag = super.onInterceptTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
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

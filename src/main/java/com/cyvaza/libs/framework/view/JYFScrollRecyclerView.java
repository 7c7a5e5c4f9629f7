/*
 * Records the touch-down point and, on each move, claims the gesture when horizontal travel
 * exceeds vertical travel. It also asks its ancestors not to intercept, so a list inside a
 * vertically scrolling parent keeps horizontal swipes.
 */
package com.cyvaza.libs.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向滑动距离大于纵向时拦截事件并禁止父控件拦截，使列表可以左右滑动
 */
public class JYFScrollRecyclerView extends RecyclerView {
    private float downY;
    private float downX;

    public JYFScrollRecyclerView(Context context) {
        super(context);
    }

    public JYFScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JYFScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // RecyclerView's own decision is the default. It is overridden only on horizontal moves
        // and on release.
        boolean b = super.onInterceptTouchEvent(e);
        switch(e.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // downY holds the down x coordinate and downX the y coordinate. The move step
                // subtracts them in the same pairing, so spanX is horizontal travel.
                downY = e.getX();
                downX = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = e.getX();
                float moveY = e.getY();
                float spanX = Math.abs(moveX - downY);
                float spanY = Math.abs(moveY - downX);
                // For example, down at (100, 200) and moved to (160, 220) gives spanX 60 against
                // spanY 20, so the list takes the gesture.
                if (spanX> spanY) {
                    this.requestDisallowInterceptTouchEvent(true);
                    b = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Returning false on release lets the up event reach the child views.
                b = false;
                break;
        }

        return b;
    }
}

/*
 * A RecyclerView that takes over the gesture when a secondary finger lifts, so the event reaches
 * its own onTouchEvent and touch listener instead of a child. Every other action goes through
 * RecyclerView's normal interception.
 */
package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可拦截多点触控事件的RecyclerView
 */

public class MultiTouchRecyclerView extends RecyclerView{
    public MultiTouchRecyclerView(Context context) {
        this(context, null);
    }

    public MultiTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 根据event.getActionMasked()进行事件分发
        // getAction() = (getPointerIndex() << 8) + getActionMasked()
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            // super is still called so RecyclerView can update its pointer tracking, but its
            // answer is ignored. Returning true sends this event and the rest of the gesture to
            // this view rather than to the child.
            case MotionEvent.ACTION_POINTER_UP:
                //拦截多点触控为OnTouchEvent事件，让本身的OnTouchListener监听器能够被调取
                super.onInterceptTouchEvent(event);
                return true;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

}

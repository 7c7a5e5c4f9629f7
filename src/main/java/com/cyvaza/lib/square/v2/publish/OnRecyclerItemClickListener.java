/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks. Every event,
 * intercepted or not, is fed to one gesture detector. Its listener finds the child view under the
 * touch and passes that child's ViewHolder to the abstract methods, which subclasses implement.
 */
package com.cyvaza.lib.square.v2.publish;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 监听RecyclerView的子项点击事件
 */

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * 手势监听器
     */
    private GestureDetectorCompat gestureDetector = null;

    /**
     * 本监听连接的RecyclerView
     */
    private RecyclerView recyclerView = null;

    public OnRecyclerItemClickListener(RecyclerView view) {
        recyclerView = view;
        gestureDetector = new GestureDetectorCompat(view.getContext(), new GestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false lets the list keep scrolling and its children keep receiving touches;
        // the detector only observes.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * 点击事件回调。会把列表项的ViewHolder传出
     */
    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    /**
     * 长按事件回调。会把列表项的ViewHolder传出
     */
    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    /**
     * 手势监听
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // Coordinates are taken from the event relative to the list, so only a currently
            // laid-out child can be found.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

            if (childView != null) {

                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                onItemClick(vh);

            }

            // The tap is reported as handled even when it landed between items and no callback
            // ran.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

            // Fires once the finger stays down past the detector's long-press timeout; a touch
            // outside any child is ignored.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

            if (childView != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                onItemLongClick(vh);
            }
        }
    }
}

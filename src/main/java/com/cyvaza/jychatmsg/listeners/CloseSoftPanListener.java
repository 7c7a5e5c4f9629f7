/*
 * Posts the EventBus "all" panel-close event when the user drags a RecyclerView by more than 50
 * pixels in one scroll step, or presses down on the view this is attached to as a touch listener.
 * The scroll state is remembered so that only finger drags count, not flings or programmatic
 * scrolls.
 */
package com.cyvaza.jychatmsg.listeners;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.simple.eventbus.EventBus;

/**
 * 监听输入法面板的关闭 触发器
 */
public class CloseSoftPanListener extends RecyclerView.OnScrollListener implements View.OnTouchListener {

    /**
     * Latest state from onScrollStateChanged, read by onScrolled to tell a finger drag from
     * settling.
     */
    private int scrollState;


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        scrollState = newState;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 如果是手动滑动
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {

            // 只有以一个较大的位移量划动时，才能关闭输入法
            if (dy > 50 || dy < -50) {

                // 滑动详情页面时，关闭全部面板
                EventBus.getDefault().post("all", "com.cyvaza.action.soft.pan.close");
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // 如果点击了详情界面，就关闭全部面板
            EventBus.getDefault().post("all", "com.cyvaza.action.soft.pan.close");
        }
        // Returning false leaves the touch unconsumed, so the view still scrolls and handles
        // clicks normally.
        return false;
    }
}

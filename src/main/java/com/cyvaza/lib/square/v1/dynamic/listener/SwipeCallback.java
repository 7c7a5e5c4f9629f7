package com.cyvaza.lib.square.v1.dynamic.listener;

import androidx.recyclerview.widget.RecyclerView;

/*
 * 侧滑回调
 */

public interface SwipeCallback {

    /*
     * 滑动
     */
    boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);


    /*
     * 侧滑结束
     */
    void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

}

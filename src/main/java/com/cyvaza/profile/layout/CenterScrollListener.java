/*
 * Snaps an OverFlyingLayoutManager list so an item sits at the center once scrolling stops, and
 * forwards page events to the manager's pageChangeListener. At the first idle it measures
 * getOffsetToCenter and, if that is nonzero, smooth-scrolls by the offset and sets needsSnap. The
 * idle that ends this correcting scroll then reports onPageSelected instead of snapping again.
 */
package com.cyvaza.profile.layout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 居中效果监听器
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    //是否对齐中心点
    private boolean needsSnap = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // The RecyclerView's layout manager must be an OverFlyingLayoutManager, or this cast
        // throws.
        OverFlyingLayoutManager layoutManager = (OverFlyingLayoutManager) recyclerView.getLayoutManager();
        OverFlyingLayoutManager.PageChangeListener pageChangeListener = layoutManager.pageChangeListener;

        if (pageChangeListener != null)
            pageChangeListener.onPageScrollStateChanged(newState);

        // 滚动停止
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            // 这是onScrollStateChanged中调用smoothBy造成的IDLE
            if (needsSnap) {

                if (pageChangeListener != null)
                    pageChangeListener.onPageSelected(layoutManager.getCurrentPosition());

                needsSnap = false;


            } else {

                // 求取滚动距离
                int scrollValue = layoutManager.getOffsetToCenter();

                // 没偏移就直接IDLE
                if (scrollValue == 0) {

                    if (pageChangeListener != null)
                        pageChangeListener.onPageSelected(layoutManager.getCurrentPosition());

                    needsSnap = false;

                } else {

                    // 触发二次IDEL
                    if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
                        // An offset of 40 on a vertical list scrolls by (0, 40); its end brings a
                        // second idle with needsSnap true.
                        recyclerView.smoothScrollBy(0, scrollValue);
                    } else {
                        recyclerView.smoothScrollBy(scrollValue, 0);
                    }

                    needsSnap = true;
                }
            }
        }

        // 拖动或惯性滚动
        else if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // A new drag or fling cancels a pending snap, so the next idle measures the offset
            // again.
            needsSnap = false;
        }
    }
}

package com.cyvaza.sdk.im.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 可以关闭滚动的网格布局（表情页面整页展示，不在页内滚动）。
 */
public class MyGridLayoutManager extends GridLayoutManager {

    private boolean canScroll = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean canScrollVertically() {
        return canScroll && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScroll && super.canScrollHorizontally();
    }
}

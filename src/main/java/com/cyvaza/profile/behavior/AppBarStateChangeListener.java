/*
 * Turns AppBarLayout scroll offsets into three states and calls onStateChanged only when the state
 * changes, not on every offset. An offset of 0 is expanded, an offset whose magnitude reaches
 * getTotalScrollRange() is collapsed, and anything in between is IDLE.
 */
package com.cyvaza.profile.behavior;

import com.google.android.material.appbar.AppBarLayout;

/*
 * 用于监听AppBarLayout的展开状态
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    // 展开状态
    public enum State {
        EXPANDED,   // 完全展开
        COLLAPSED,  // 完全收缩
        IDLE        // 中间状态
    }
    /**
     * Starts at IDLE, so a first offset that lands partway through the range reports nothing.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (currentState != State.EXPANDED)
                onStateChanged(appBarLayout, State.EXPANDED);

            currentState = State.EXPANDED;

        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()){
            if (currentState != State.COLLAPSED)
                onStateChanged(appBarLayout, State.COLLAPSED);

            currentState = State.COLLAPSED;

        } else {
            if (currentState != State.IDLE)
                onStateChanged(appBarLayout, State.IDLE);

            currentState = State.IDLE;

        }
    }

    // 状态改变回调
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}

package com.cyvaza.adventure.viewholder;

import android.view.View;

/** A piece of a response shown in its row: a view, filled by bindData. */
public abstract class RewardContentHolder {

    public abstract View getRootView();

    public abstract void bindData();

    /** getRootView, under the name the seek task page uses. */
    public View getItemView() {
        return getRootView();
    }

    /** bindData, under the name the seek task page uses. */
    public void display() {
        bindData();
    }
}

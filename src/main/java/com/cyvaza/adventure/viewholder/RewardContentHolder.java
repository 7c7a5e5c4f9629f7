package com.cyvaza.adventure.viewholder;

import android.view.View;

/** A piece of a response shown in its row: a view, filled by bindData. */
public abstract class RewardContentHolder {

    public abstract View getRootView();

    public abstract void bindData();
}

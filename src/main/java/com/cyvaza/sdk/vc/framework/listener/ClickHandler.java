package com.cyvaza.sdk.vc.framework.listener;

import android.view.View;

/**
 * A click listener of the video chat's views: a click goes to onViewClick.
 */
public abstract class ClickHandler implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    public abstract void onViewClick(View view);
}

package com.cyvaza.discover.activity;

import android.view.View;

/**
 * The cupid page's tip: a tap asks to shoot, unless a shot is active.
 */
public class CupidClickListener implements View.OnClickListener {

    private final CupidShootActivity activity;

    public CupidClickListener(CupidShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isActive) {
            activity.openShootDialog();
        }
    }
}

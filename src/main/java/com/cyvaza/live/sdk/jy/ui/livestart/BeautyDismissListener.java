package com.cyvaza.live.sdk.jy.ui.livestart;

import android.content.DialogInterface;
import android.view.View;

/** The beauty dialog closed: the start page's bottom buttons show again. */
class BeautyDismissListener implements DialogInterface.OnDismissListener {

    private final JYLiveStartActivity activity;

    BeautyDismissListener(JYLiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.bottomLayout.setVisibility(View.VISIBLE);
    }
}

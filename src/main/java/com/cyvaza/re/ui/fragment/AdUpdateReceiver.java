package com.cyvaza.re.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** A list base's ad bar told of an ad update (extra "hide" for ads no longer shown): the bar hides. */
class AdUpdateReceiver extends BroadcastReceiver {

    private final View adBar;

    AdUpdateReceiver(BaseRefreshFragment fragment) {
        this(fragment.bottomLayout);
    }

    AdUpdateReceiver(View adBar) {
        this.adBar = adBar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("hide", false)) {
            adBar.setVisibility(View.GONE);
        }
    }
}

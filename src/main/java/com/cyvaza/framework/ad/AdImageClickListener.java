package com.cyvaza.framework.ad;

import android.view.View;

/** The close mark over the ads: the ad screen goes. */
class AdImageClickListener implements View.OnClickListener {

    private final AdActivity activity;

    AdImageClickListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

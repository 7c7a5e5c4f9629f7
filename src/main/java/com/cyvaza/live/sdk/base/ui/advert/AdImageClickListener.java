package com.cyvaza.live.sdk.base.ui.advert;

import android.view.View;

/**
 * The close mark over the adverts: the advert page goes.
 */
class AdImageClickListener implements View.OnClickListener {

    private final LiveUIAdActivity activity;

    AdImageClickListener(LiveUIAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

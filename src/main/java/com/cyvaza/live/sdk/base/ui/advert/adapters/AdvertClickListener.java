package com.cyvaza.live.sdk.base.ui.advert.adapters;

import android.view.View;

import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;
import com.cyvaza.live.sdk.base.ui.advert.handler.AdvertActionHandler;

/**
 * A tapped advert page: the click is reported and the advert's link opened.
 */
class AdvertClickListener implements View.OnClickListener {

    private final LiveUIAdPagerAdapter adapter;
    private final LiveUIAdvert advert;

    AdvertClickListener(LiveUIAdPagerAdapter adapter, LiveUIAdvert advert) {
        this.adapter = adapter;
        this.advert = advert;
    }

    @Override
    public void onClick(View v) {
        AdvertActionHandler.reportClick(advert, adapter.activity);
    }
}

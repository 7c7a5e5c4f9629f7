package com.cyvaza.framework.ad.adapter;

import android.view.View;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.advert.presenter.AdClickHandler;

/** A tapped ad page: the click is reported and the ad's link opened. */
class AdvertClickListener implements View.OnClickListener {

    private final AdPagerAdapter adapter;
    private final Advertisement advertisement;

    AdvertClickListener(AdPagerAdapter adapter, Advertisement advertisement) {
        this.adapter = adapter;
        this.advertisement = advertisement;
    }

    @Override
    public void onClick(View v) {
        AdClickHandler.handleClick(advertisement, adapter.activity);
    }
}

package com.cyvaza.match;

import android.app.Activity;

import com.cyvaza.advert.BillBoardLayout;

/**
 * The advert overlay's show status: the overlay closes once its billboard has no advert to show
 * or hides it.
 */
public class AdvertShadeStatusListener implements BillBoardLayout.StatusListener {

    private final Activity activity;

    public AdvertShadeStatusListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void statusShow() {
    }

    @Override
    public void statusHidden() {
        activity.finish();
    }

    @Override
    public void statusNoAdvert() {
        activity.finish();
    }

    @Override
    public void statusCloseShow(boolean isClose) {
    }
}

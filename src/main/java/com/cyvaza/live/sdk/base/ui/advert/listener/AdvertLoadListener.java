package com.cyvaza.live.sdk.base.ui.advert.listener;

import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;

import java.util.ArrayList;

/**
 * Told what an advert request of a location brought: its adverts, or the failure.
 */
public interface AdvertLoadListener {

    void loadAdvertList(String location, ArrayList<LiveUIAdvert> list);

    void onError(String location, int code, String msg);
}

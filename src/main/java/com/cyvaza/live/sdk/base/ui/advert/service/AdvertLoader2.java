package com.cyvaza.live.sdk.base.ui.advert.service;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.loader.AdvertRequestPresenter;
import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;
import com.cyvaza.live.sdk.base.ui.advert.listener.AdvertLoadListener;

import java.util.ArrayList;

/**
 * Asks for a live billboard's adverts through the app's advert request (mkt/adapi2, the location
 * and the key as "foruid") and hands them on as live adverts.
 */
public class AdvertLoader2 implements com.cyvaza.libs.framework.advert.listener.AdvertLoadListener {

    private final AdvertLoadListener listener;
    private final AdvertRequestPresenter presenter = new AdvertRequestPresenter(this);

    public AdvertLoader2(AdvertLoadListener listener) {
        this.listener = listener;
    }

    public void load(MageActivity activity, String location, String key) {
        presenter.requestAd(activity, location, key);
    }

    public void load(MageFragment fragment, String location, String key) {
        presenter.requestAd(fragment, location, key);
    }

    /** {@link #load}, under the name the HN billboard calls (an event's advert position). */
    public void showActivityAdvert(MageActivity activity, String location, String key) {
        load(activity, location, key);
    }

    public void showFragmentAdvert(MageFragment fragment, String location, String key) {
        load(fragment, location, key);
    }

    public void cancel() {
        presenter.cancel();
    }

    @Override
    public void onAdvertsLoaded(String location, ArrayList<JYFAdvert> adverts) {
        ArrayList<LiveUIAdvert> list = new ArrayList<>();
        for (JYFAdvert advert : adverts) {
            list.add(toLiveAdvert(advert));
        }
        listener.loadAdvertList(location, list);
    }

    @Override
    public void onAdvertsFailed(String location, int err, String msg) {
        listener.onError(location, err, msg);
    }

    static LiveUIAdvert toLiveAdvert(JYFAdvert advert) {
        LiveUIAdvert live = new LiveUIAdvert();
        live.location = advert.location;
        live.showType = advert.show_type;
        live.advertType = advert.show_type;
        live.width = advert.width;
        live.height = advert.height;
        live.title = advert.title;
        live.subtitle = advert.sub_title;
        live.text = advert.content;
        live.imageUrl = advert.ad_img;
        live.mediaUrl = advert.media_url;
        live.link = advert.link;
        live.jumpUrl = advert.web_url;
        live.goUrl = advert.go;
        live.clickTraceUrls = advert.click_trace_url;
        live.viewTraceUrls = advert.view_trace_url;
        live.closeShow = advert.show_close;
        live.closable = advert.show_close;
        if (advert.view_trace_url != null) {
            live.reportUrls.addAll(advert.view_trace_url);
        }
        return live;
    }
}

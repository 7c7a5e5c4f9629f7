package com.cyvaza.advert.presenter;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.advert.listener.AdListener;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.listener.AdvertLoadListener;
import com.cyvaza.libs.framework.advert.loader.AdvertRequestPresenter;

import java.util.ArrayList;

/**
 * Requests the adverts of one location (mkt/adapi2, through {@link AdvertRequestPresenter}) and
 * answers the listener with them as {@link Advertisement}s.
 */
public class AdPresenter implements AdvertLoadListener {

    private final AdListener listener;

    private final AdvertRequestPresenter request = new AdvertRequestPresenter(this);

    public AdPresenter(AdListener listener) {
        this.listener = listener;
    }

    public void requestForActivity(MageActivity activity, String adName, String adKey) {
        request.requestAd(activity, adName, adKey);
    }

    public void requestForFragment(MageFragment fragment, String adName, String adKey) {
        request.requestAd(fragment, adName, adKey);
    }

    public void cancel() {
        request.cancel();
    }

    @Override
    public void onAdvertsLoaded(String adName, ArrayList<JYFAdvert> adverts) {
        ArrayList<Advertisement> list = new ArrayList<>();
        for (JYFAdvert advert : adverts) {
            list.add(toAdvertisement(adName, advert));
        }
        if (listener != null) {
            listener.onDataLoaded(adName, list);
        }
    }

    @Override
    public void onAdvertsFailed(String adName, int err, String msg) {
        if (listener != null) {
            listener.onError(adName, err, msg);
        }
    }

    /** A web advert's page and a media advert's file are both its mediaUrl. */
    static Advertisement toAdvertisement(String adName, JYFAdvert advert) {
        Advertisement ad = new Advertisement();
        ad.adName = adName;
        ad.adTag = adName;
        ad.adId = advert.ad_id;
        ad.showType = advert.show_type;
        ad.mediaUrl = advert.show_type == Advertisement.SHOW_TYPE_WEB ? advert.web_url : advert.media_url;
        ad.imageUrl = advert.ad_img;
        ad.title = advert.title;
        ad.subtitle = advert.sub_title;
        ad.text = advert.content;
        ad.buttonText = advert.btn_text;
        ad.link = advert.link;
        try {
            ad.go = advert.go == null || advert.go.isEmpty() ? 0 : Integer.parseInt(advert.go);
        } catch (NumberFormatException e) {
            ad.go = 0;
        }
        ad.width = advert.width;
        ad.height = advert.height;
        ad.length = advert.length;
        ad.flagVisible = advert.ad_flag;
        ad.unreadCount = advert.red_superscript;
        ad.hidden = advert.show_close;
        ad.clickTraceTime = advert.click_trace_time;
        ad.viewTraceTime = advert.view_trace_time;
        ad.validityStartTime = advert.validity_start_time;
        ad.validityEndTime = advert.validity_end_time;
        ad.clickTraceUrls = advert.click_trace_url;
        ad.viewTraceUrls = advert.view_trace_url;
        ad.urls = advert.close_trace_url;
        return ad;
    }
}

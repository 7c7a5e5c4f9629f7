/*
 * Requests adverts for a URL through AdvertRequestPresenter. When a non-empty list arrives, it
 * wraps the list in a JYFAdvertShadeBean with status 0 and jumps to the page named JYFAdActivity,
 * passing the bean under the key advert. The overloads differ in whether they start from an
 * activity or a fragment, and only the one taking a ShowCallback reacts to onAdvertsFailed. A null
 * or empty list makes no jump and calls no callback in any overload.
 */
package com.cyvaza.libs.framework.advert.loader;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.jump.builder.JumpBuilder;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.beans.JYFAdvertShadeBean;
import com.cyvaza.libs.framework.advert.listener.AdvertLoadListener;

import java.util.ArrayList;

/**
 * 请求广告，拿到广告后跳转到JYFAdActivity展示
 */
public class AdShower {

    /**
     * Each call builds a new presenter and listener, so two calls make two independent requests.
     * The third argument to requestAd is always an empty string.
     */
    public void showAds(final MageActivity activity, String url) {
        new AdvertRequestPresenter(new AdvertLoadListener() {
            @Override
            public void onAdvertsLoaded(String location, ArrayList<JYFAdvert> adList) {
                JYFAdvertShadeBean bean = new JYFAdvertShadeBean();
                bean.status = 0;
                bean.adList = adList;
                bean.location = location;
                if (adList != null && adList.size() > 0) {
                    new JumpBuilder("JYFAdActivity").putObject("advert", bean).go(activity);
                }
            }

            @Override
            public void onAdvertsFailed(String location, int headerCode, String message) {

            }
        }).requestAd(activity, url, "");
    }

    public void showAds(final MageFragment fragment, String url) {
        new AdvertRequestPresenter(new AdvertLoadListener() {
            @Override
            public void onAdvertsLoaded(String location, ArrayList<JYFAdvert> adList) {
                JYFAdvertShadeBean bean = new JYFAdvertShadeBean();
                bean.status = 0;
                bean.adList = adList;
                bean.location = location;
                if (adList != null && adList.size() > 0) {
                    new JumpBuilder("JYFAdActivity").putObject("advert", bean).go(fragment);
                }
            }

            @Override
            public void onAdvertsFailed(String location, int headerCode, String message) {

            }
        }).requestAd(fragment, url, "");
    }

    /**
     * showCallback is used without a null check when the request fails, so it must be non-null. It
     * is not called when the load succeeds with an empty list.
     */
    public void showAds(final MageFragment fragment, String url, final ShowCallback showCallback) {
        new AdvertRequestPresenter(new AdvertLoadListener() {
            @Override
            public void onAdvertsLoaded(String location, ArrayList<JYFAdvert> adList) {
                JYFAdvertShadeBean bean = new JYFAdvertShadeBean();
                bean.status = 0;
                bean.adList = adList;
                bean.location = location;
                if (adList != null && adList.size() > 0) {
                    new JumpBuilder("JYFAdActivity").putObject("advert", bean).go(fragment);
                }
            }

            @Override
            public void onAdvertsFailed(String location, int headerCode, String message) {
                showCallback.onFailed();
            }
        }).requestAd(fragment, url, "");
    }


    /**
     * Lets a fragment caller learn that the advert request failed.
     */
    public interface ShowCallback {
        void onFailed();
    }

    /** {@link #showAds(MageActivity, String)}, under the name the search adverts call for a page. */
    public void showAdsForActivity(MageActivity activity, String url) {
        showAds(activity, url);
    }
}

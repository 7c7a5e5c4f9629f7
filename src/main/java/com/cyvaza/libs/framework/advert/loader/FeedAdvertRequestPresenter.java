/*
 * Requests feed adverts from the mkt/adapi2 endpoint and passes the results to an
 * AdvertDataCallback with a refresh flag chosen by the caller. The overloads differ in whether
 * they bind to an activity, add type "1", and carry an otherParams value. Every one of them adds a
 * request for location "100003_2_1" to AdvertManager's entries. sendRequest stamps each loaded
 * advert with the location and with the request's otherParams value as its product. Every failure
 * calls onFinished with the error text. No request is kept, so nothing here can cancel one.
 */
package com.cyvaza.libs.framework.advert.loader;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;

import com.cyvaza.libs.framework.advert.AdvertManager;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.listener.AdvertDataCallback;
import com.cyvaza.libs.framework.advert.parser.AdvertResponseParser;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.params.JYRequest;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 广告请求器
 */
public class FeedAdvertRequestPresenter {
    /**
     * Read when a callback fires; when null, results are dropped.
     */
    AdvertDataCallback listener;

    public FeedAdvertRequestPresenter(AdvertDataCallback listener) {
        this.listener = listener;
    }

    /**
     * Not bound to a context; tagged and global, with no otherParams, and the callback gets
     * refresh as false.
     */
    public void requestAd(MageFragment fragment, String location) {
        //定义JYRequest，加载广告
        JYRequest request = (JYRequest) RequestFactory.postWithAgent()
                .setUrl(ApiUrls.W_HOST + "mkt/adapi2?")
                .addCommonHeaders()
                .addCommonParams()
                .setRequestDesc("加载广告 location = " + location)
                .addParam("location", location)
                .setTag("JYFAdvertRequestPresenter")
                .setGlobal(true);

        // Only requests for this one location also go into the list held by the AdvertManager
        // singleton, which makes them reachable outside this presenter.
        if (location.equals("100003_2_1")) {
            //将请求添加进请求池中
            AdvertManager.getInstance().entries.add(request);
        }
        sendRequest(request, location, false);
    }

    /**
     * product is sent as the raw otherParams value, not wrapped in JSON; updateReuqest is passed
     * back as the refresh flag.
     */
    public void requestAd(MageFragment fragment, String location, String product, boolean updateReuqest) {
        //定义JYRequest，加载广告
        JYRequest request = (JYRequest) RequestFactory.postWithAgent()
                .setUrl(ApiUrls.W_HOST + "mkt/adapi2?")
                .addCommonHeaders()
                .addCommonParams()
                .setRequestDesc("加载广告 location = " + location)
                .addParam("location", location)
                .setTag("JYFAdvertRequestPresenter")
                .setGlobal(true)
                .addParam("otherParams", product);

        if (location.equals("100003_2_1")) {
            //将请求添加进请求池中
            AdvertManager.getInstance().entries.add(request);
        }
        sendRequest(request, location, updateReuqest);
    }

    /**
     * Stream variant: adds type "1", binds to no context and uses its own tag.
     */
    public void requestStreamAd(String location) {
        JYRequest request = (JYRequest) RequestFactory.postWithAgent()
                .setRequestDesc("加载信息流广告 location = " + location)
                .setUrl(ApiUrls.W_HOST + "mkt/adapi2?")
                .addCommonHeaders()
                .addCommonParams()
                .addParam("location", location)
                .addParam("type", "1")
                .setTag("JYFStreamAdvertRequestPresenter")
                .setGlobal(true);

        if (location.equals("100003_2_1")) {
            //将请求添加进请求池中
            AdvertManager.getInstance().entries.add(request);
        }

        sendRequest(request, location, false);
    }

    /**
     * Bound to the activity, neither tagged nor global, with refresh false.
     */
    public void requestStreamAd(MageActivity activity, String location) {
        //定义JYRequest，加载广告
        JYRequest request = (JYRequest) RequestFactory.postWithAgent()
                .setRequestDesc("加载信息流广告 location = " + location)
                .setUrl(ApiUrls.W_HOST + "mkt/adapi2?")
                .addCommonHeaders()
                .bind(activity)
                .addCommonParams()
                .addParam("location", location)
                .addParam("type", "1");

        if (location.equals("100003_2_1")) {
            //将请求添加进请求池中
            AdvertManager.getInstance().entries.add(request);
        }

        sendRequest(request, location, false);
    }

    /**
     * Activity stream variant carrying product as otherParams; updateRequest becomes the refresh
     * flag.
     */
    public void requestStreamAd(MageActivity activity, String location, String product, boolean updateRequest) {
        //定义JYRequest，加载广告
        JYRequest request = (JYRequest) RequestFactory.postWithAgent()
                .setRequestDesc("加载信息流广告 location = " + location)
                .setUrl(ApiUrls.W_HOST + "mkt/adapi2?")
                .addCommonHeaders()
                .addCommonParams()
                .bind(activity)
                .addParam("location", location)
                .addParam("type", "1")
                .addParam("otherParams", product);

        if (location.equals("100003_2_1")) {
            //将请求添加进请求池中
            AdvertManager.getInstance().entries.add(request);
        }

        sendRequest(request, location, updateRequest);
    }

    /**
     * refresh does not change the request; it is only passed back to the callback so the caller
     * can tell loads apart.
     */
    private void sendRequest(final JYRequest request, final String location, final boolean refresh) {
        request.send(new AdvertResponseParser(location) {

            @Override
            public void onAdsLoaded(ArrayList<JYFAdvert> advertList) {
                for (JYFAdvert advert : advertList) {
                    advert.location = location;
                    // This reads the request's "otherParams" param, under which the overloads here
                    // pass their product argument.
                    advert.product = request.getParams().get("otherParams");
                }
                if (listener != null) {
                    listener.onListLoaded(advertList, refresh);
                }
            }

            @Override
            public void onAdResponse(int errType, String errString, JSONObject response) {
                // Each failure calls onFinished(errString, refresh) with the text but no code.
                // Success calls onListLoaded instead, never onFinished.
                if (listener != null) {
                    listener.onFinished(errString, refresh);
                }
            }

            @Override
            public void onUnknownError(String errString) {
                if (listener != null) {
                    listener.onFinished(errString, refresh);
                }
            }

            @Override
            public void onRequestError(String errString) {
                if (listener != null) {
                    listener.onFinished(errString, refresh);
                }
            }

            @Override
            public void onNetworkError(String errString) {
                if (listener != null) {
                    listener.onFinished(errString, refresh);
                }
            }
        });
    }


    /** requestAd with the product under the name the search result page calls. */
    public void requestAdWithParams(MageFragment fragment, String location, String product, boolean updateRequest) {
        // Delegates to the four-argument requestAd, so product becomes otherParams and
        // updateRequest the refresh flag.
        requestAd(fragment, location, product, updateRequest);
    }
}

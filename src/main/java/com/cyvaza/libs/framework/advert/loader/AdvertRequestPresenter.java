/*
 * Sends POST requests to the mkt/adapi2 endpoint for the adverts at one location and hands the
 * outcome to an AdvertLoadListener. Each requestAd overload adds the location. Depending on the
 * overload, it may add a product, an otherParams JSON holding foruid or isPushOn plus the boot and
 * update marks, and extra id pairs. It then calls sendRequest, which stores the request for
 * cancel() and sends it with an AdvertResponseParser. On success every advert is stamped with the
 * requested location before the listener sees the list. Every failure path reports code -1 with an
 * empty message. Only the latest request is kept, so cancel() cannot reach earlier ones.
 */
package com.cyvaza.libs.framework.advert.loader;

import android.content.Context;

import androidx.core.util.Pair;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.beans.JYFBillBoardModel;
import com.cyvaza.libs.framework.advert.listener.AdvertLoadListener;
import com.cyvaza.libs.framework.advert.parser.AdvertResponseParser;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.AdUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求器
 */
public class AdvertRequestPresenter {

    /**
     * Read when a callback fires, not when the request is sent, so reassigning it redirects
     * pending results; when null, results are dropped.
     */
    AdvertLoadListener listener;
    /**
     * Assigned when a request is sent. cancel() therefore targets the most recent request,
     * including one still in flight.
     */
    private JYRequest request;

    /**
     * A null listener is accepted; every callback checks for it.
     */
    public AdvertRequestPresenter(AdvertLoadListener listener) {
        this.listener = listener;
    }

    /**
     * The only overload that takes a product and extra id pairs. Example: foruid "42" with no boot
     * mark sends otherParams with keys foruid, update_mark and boot_mark, the last being "".
     */
    public void requestAd(Context context, String location, String foruid, String product, Pair<String, String>... idpairs) {

        //定义JYRequest，加载广告
        JYRequest request = (JYRequest) RequestFactory.postWithAgent()
                .setUrl(ApiUrls.W_HOST + "mkt/adapi2?")
                .bind(context)
                .addCommonHeaders()
                .addCommonParams()
                .setRequestDesc("加载广告 location = " + location + " , toUid = " + foruid)
                .addParam("location", location);

        // Normalised to "" so the key is always written; put with a null value would remove
        // boot_mark from the JSON.
        String bootMark = AdUtil.getBoot();
        if (StringUtil2.isEmpty(bootMark)) {
            bootMark = "";
        }

        String updateMark = AdUtil.getUpdate();
        if (StringUtil2.isEmpty(updateMark)) {
            updateMark = "";
        }

        // Sent as a top-level "product" param; an empty product adds nothing.
        if (!StringUtil2.isEmpty(product)) {
            request.addParam("product", product);
        }

        try {
            // With an empty foruid no otherParams is sent at all, so the boot and update marks are
            // not sent either.
            if (!StringUtil2.isEmpty(foruid)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("foruid", foruid);
                jsonObject.put("update_mark", updateMark);
                jsonObject.put("boot_mark", bootMark);
                request.addParam("otherParams", jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Pairs are added in order after all other params; with no varargs the loop does nothing.
        for (Pair<String, String> idp : idpairs) {
            request.addParam(idp.first, idp.second);
        }

        sendRequest(request, location);
    }

    /**
     * Binds the request to the fragment's context; no product or id pairs.
     */
    public void requestAd(MageFragment fragment, String location, String foruid) {
        JYRequest request = (JYRequest) RequestFactory.postWithAgent()
                .setUrl(ApiUrls.W_HOST + "mkt/adapi2?")
                .bind(fragment.getContext())
                .addCommonHeaders()
                .addCommonParams()
                .setRequestDesc("加载广告 location = " + location + " , toUid = " + foruid)
                .addParam("location", location);

        // e holds the boot mark and p the update mark, both normalised to "".
        String e = AdUtil.getBoot();
        if (StringUtil2.isEmpty(e)) {
            e = "";
        }

        String p = AdUtil.getUpdate();
        if (StringUtil2.isEmpty(p)) {
            p = "";
        }

        try {
            if (!StringUtil2.isEmpty(foruid)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("foruid", foruid);
                jsonObject.put("update_mark", p);
                jsonObject.put("boot_mark", e);
                request.addParam("otherParams", jsonObject.toString());
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        sendRequest(request, location);
    }

    /**
     * Delegates to requestAd(fragment, model).
     */
    public void loadAdvert(MageFragment fragment, JYFBillBoardModel model) {
        requestAd(fragment, model);
    }

    /**
     * otherParams is built when either isPushOn or foruid is non-empty, holds only the non-empty
     * ones, and always adds both marks. Example: isPushOn "1" with empty foruid gives keys
     * isPushOn, update_mark and boot_mark. The request description omits foruid.
     */
    public void requestAd(MageFragment fragment, JYFBillBoardModel model) {
        String location = model.getLocation();
        //定义JYRequest，加载广告
        JYRequest request = (JYRequest) RequestFactory.postWithAgent()
                .setUrl(ApiUrls.W_HOST + "mkt/adapi2?")
                .bind(fragment.getContext())
                .addCommonHeaders()
                .addCommonParams()
                .setRequestDesc("加载广告 location = " + location)
                .addParam("location", location);

        String bootMark = AdUtil.getBoot();
        if (StringUtil2.isEmpty(bootMark)) {
            bootMark = "";
        }

        String updateMark = AdUtil.getUpdate();
        if (StringUtil2.isEmpty(updateMark)) {
            updateMark = "";
        }

        try {
            if (!StringUtil2.isEmpty(model.getIsPushOn()) || !StringUtil2.isEmpty(model.getForuid())) {
                JSONObject jsonObject = new JSONObject();
                if (!StringUtil2.isEmpty(model.getIsPushOn())) {
                    jsonObject.put("isPushOn", model.getIsPushOn());
                }
                if (!StringUtil2.isEmpty(model.getForuid())) {
                    jsonObject.put("foruid", model.getForuid());
                }
                jsonObject.put("update_mark", updateMark);
                jsonObject.put("boot_mark", bootMark);
                request.addParam("otherParams", jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(request, location);
    }

    /**
     * Same as the fragment model overload, but bound to the activity.
     */
    public void requestAd(MageActivity activity, JYFBillBoardModel model) {
        String location = model.getLocation();
        //定义JYRequest，加载广告
        JYRequest request = (JYRequest) RequestFactory.postWithAgent()
                .setUrl(ApiUrls.W_HOST + "mkt/adapi2?")
                .bind(activity)
                .addCommonHeaders()
                .addCommonParams()
                .setRequestDesc("加载广告 location = " + location)
                .addParam("location", location);

        String bootMark = AdUtil.getBoot();
        if (StringUtil2.isEmpty(bootMark)) {
            bootMark = "";
        }

        String updateMark = AdUtil.getUpdate();
        if (StringUtil2.isEmpty(updateMark)) {
            updateMark = "";
        }

        try {
            if (!StringUtil2.isEmpty(model.getIsPushOn()) || !StringUtil2.isEmpty(model.getForuid())) {
                JSONObject jsonObject = new JSONObject();
                if (!StringUtil2.isEmpty(model.getIsPushOn())) {
                    jsonObject.put("isPushOn", model.getIsPushOn());
                }
                if (!StringUtil2.isEmpty(model.getForuid())) {
                    jsonObject.put("foruid", model.getForuid());
                }
                jsonObject.put("update_mark", updateMark);
                jsonObject.put("boot_mark", bootMark);
                request.addParam("otherParams", jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(request, location);
    }

    /**
     * Activity counterpart of the fragment location and foruid overload.
     */
    public void requestAd(MageActivity activity, String location, String foruid) {
        JYRequest request = (JYRequest) RequestFactory.postWithAgent()
                .setUrl(ApiUrls.W_HOST + "mkt/adapi2?")
                .bind(activity)
                .addCommonHeaders()
                .addCommonParams()
                .setRequestDesc("加载广告 location = " + location + " , toUid = " + foruid)
                .addParam("location", location);

        String e = AdUtil.getBoot();
        if (StringUtil2.isEmpty(e)) {
            e = "";
        }

        String p = AdUtil.getUpdate();
        if (StringUtil2.isEmpty(p)) {
            p = "";
        }

        try {
            if (!StringUtil2.isEmpty(foruid)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("foruid", foruid);
                jsonObject.put("update_mark", p);
                jsonObject.put("boot_mark", e);
                request.addParam("otherParams", jsonObject.toString());
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        sendRequest(request, location);
    }

    /**
     * Bound to no context; instead it is tagged "JYFAdvertRequestPresenter" and set global.
     */
    public void requestAd(String location, String foruid) {

        //定义JYRequest，加载广告
        JYRequest request = (JYRequest) RequestFactory.postWithAgent()
                .setUrl(ApiUrls.W_HOST + "mkt/adapi2?")
                .addCommonHeaders()
                .addCommonParams()
                .setRequestDesc("加载广告 location = " + location + " , toUid = " + foruid)
                .addParam("location", location)
                .setTag("JYFAdvertRequestPresenter")
                .setGlobal(true);

        String bootMark = AdUtil.getBoot();
        if (StringUtil2.isEmpty(bootMark)) {
            bootMark = "";
        }

        String updateMark = AdUtil.getUpdate();
        if (StringUtil2.isEmpty(updateMark)) {
            updateMark = "";
        }

        try {
            if (!StringUtil2.isEmpty(foruid)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("foruid", foruid);
                jsonObject.put("update_mark", updateMark);
                jsonObject.put("boot_mark", bootMark);
                request.addParam("otherParams", jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(request, location);
    }

    private void sendRequest(final JYRequest request, final String location) {
        this.request = request;
        request.send(new AdvertResponseParser(location) {
            @Override
            public void onAdsLoaded(ArrayList<JYFAdvert> advertList) {
                // The requested location overwrites whatever was parsed; reportClick and
                // reportShow later read it for the tracking reports and the "appstartpage" login
                // exemption.
                for (JYFAdvert advert : advertList) {
                    advert.location = location;
                }
                if (listener != null) {
                    listener.onAdvertsLoaded(location, advertList);
                }
            }

            @Override
            public void onAdResponse(int errType, String errString, JSONObject response) {
                // Every failure collapses to onAdvertsFailed(location, -1, ""), so listeners
                // cannot tell failures apart. Only errType -10101, which the log labels a parse
                // failure, is also logged, after the listener runs.
                if (listener != null) {
                    listener.onAdvertsFailed(location, -1, "");
                }
                if (errType == -10101) {
                    Logger.error("AdLog", "广告位=" + location + " 解析异常了");
                }
            }

            @Override
            public void onUnknownError(String errString) {
                if (listener != null) {
                    listener.onAdvertsFailed(location, -1, "");
                }
            }

            @Override
            public void onRequestError(String errString) {
                if (listener != null) {
                    listener.onAdvertsFailed(location, -1, "");
                }
            }

            @Override
            public void onNetworkError(String errString) {
                if (listener != null) {
                    listener.onAdvertsFailed(location, -1, "");
                }
            }
        });
    }

    /**
     * Cancels the most recently sent request; does nothing if none has been sent.
     */
    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

}

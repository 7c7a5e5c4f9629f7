/*
 * Loads one third-party feed ad through the TTAdNative SDK for an advert's third_ad_id, then asks
 * the ad server to check its title, description and first image before handing it back. loadAd
 * requests the ad and passes a non-video result to reportAd, which builds and URL-encodes the JSON
 * payload. submitAd posts that payload and reads the verdict. Only rescode 1 stores the ad in
 * advert.ttFeedAd and calls onAdLoaded, while SDK errors and rejected or failed checks call
 * onAdFailed. setListener must be called before loadAd, since the callbacks use listener without a
 * null check.
 */
package com.cyvaza.libs.framework.advert.loader;

import syvelio.mage.MageContext;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.JsonUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.cyvaza.libs.framework.advert.AdvertManager;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.AdSdkInitializer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CsjAdLoader {

    /**
     * Replaced with a new instance on every loadAd call.
     */
    private TTAdNative adNative;

    public static final String CHECK_URL = "http://ads.example/adserver/advert/ad/check";

    private AdLoadCallback listener;

    public void loadAd(final JYFAdvert advert) {
        // 创建TTAdNative对象
        adNative = AdSdkInitializer.getAdManager().createAdNative(MageContext.getInstance().getContext());

        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(advert.third_ad_id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(320, 320)
                .setExpressViewAcceptedSize(320, 320)
                .setAdCount(1)
                .build();

        // 请求广告，对请求回调的广告作处理
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {
                // An SDK error reports failure at once, and the server check is never reached.
                listener.onAdFailed(advert);
                Logger.info("csj", "穿山甲请求失败，原因为：" + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                Logger.info("csj", "穿山甲请求成功，个数为：" + ads.size());
                // Only the first returned ad is used, since the slot asks for one, and an ad whose
                // image mode is video is refused as unsupported.
                if (ads != null && ads.size() > 0 && ads.get(0).getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO) {
                    TTFeedAd ad = ads.get(0);
                    //进入审核接口
                    reportAd(advert, ad);
                } else {
                    listener.onAdFailed(advert);
                    Logger.info("csj", "穿山甲请求失败，原因为：广告为视频，不支持视频");
                }
            }
        });
    }

    private void reportAd(JYFAdvert advert, TTFeedAd ad) {
        JSONArray array;
        JSONObject object;
        try {
            array = new JSONArray();
            object = new JSONObject();
            // The payload holds exactly one entry, with id 0.
            object.put("id", 0);

            // 广告标题
            object.put("title", ad.getTitle());
            Logger.debug("csjReport title=", ad.getTitle());
            // 广告描述
            object.put("content", ad.getDescription());
            Logger.debug("csjReport content=", ad.getDescription());
            // 图片url
            if(ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                // picurl is sent only when the first image exists and is valid; otherwise the
                // entry carries title and content alone.
                TTImage image = ad.getImageList().get(0);
                if (image != null && image.isValid()) {
                    object.put("picurl", image.getImageUrl());
                    Logger.debug("csjReport picurl=", image.getImageUrl());
                }
            }
            Logger.debug("csjReport obj=", object.toString());
            array.put(object);

            JSONObject newJSONObject = new JSONObject();
            // The array is stored as a string, so the object looks like
            // {"adcs":"[{\"id\":0,...}]"}. The whole object is then URL-encoded as UTF-8 and sent
            // as the adc parameter.
            newJSONObject.put("adcs", array.toString());
            Logger.debug("csjReport adcs=", array.toString());
            String adc = URLEncoder.encode(newJSONObject.toString(), "UTF-8");

            submitAd(advert, ad, adc);
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setListener(AdLoadCallback listener) {
        this.listener = listener;
    }


    public interface AdLoadCallback {
        void onAdLoaded(JYFAdvert advert);

        void onAdFailed(JYFAdvert advert);
    }

    /**
     * Posts the encoded payload silently, adding the request to AdvertManager's entries list
     * before the callback is attached.
     */
    private void submitAd(final JYFAdvert advert, TTFeedAd ad, String adc) {
        JYRequest request = RequestFactory.postWithAgent()
                .setUrl(CHECK_URL)
                .setDescription("穿山甲广告内容、图片审核接口")
                .addParam("adc", adc)
                .setPresenter("JYFAdCSJFeedPresenter")
                .setSilent(true);
        // 加入请求管理器
        AdvertManager.getInstance().entries.add(request);

        //设置请求回调
        request.withCallbackLogged(new ResponseCallback() {
            // Set only on an approved check, so onFinish can tell whether a success was delivered.
            private boolean loaded;

            @Override
            public void onResultData(int code, String msg, JSONObject json, JSONObject data) {

                try {
                    // The response must hold an rs array. An empty one fails; otherwise only the
                    // rescode of its first element decides.
                    JSONArray array = json.getJSONArray("rs");
                    if (array.length() == 0) {
                        listener.onAdFailed(advert);
                    } else {
                        int rescode = JsonUtil.getInt("rescode", array.getJSONObject(0));
                        // rescode为1表示审核通过
                        if (rescode == 1) {
                            // ttFeedAd is set before onAdLoaded so the listener already finds the
                            // ad on the advert.
                            advert.ttFeedAd = ad;
                            loaded = true;
                            listener.onAdLoaded(advert);
                        } else {
                            listener.onAdFailed(advert);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onAdFailed(advert);
                }
            }

            @Override
            public void onResultCode(int status, String msg, JSONObject json, int errorCode) {
                listener.onAdFailed(advert);
            }

            @Override
            public void showToast(String msg) {
                listener.onAdFailed(advert);
            }

            @Override
            public void showError(String msg) {
                listener.onAdFailed(advert);
            }

            @Override
            public void showFailure(String msg) {
                listener.onAdFailed(advert);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Any finish without approval reports failure again. If the request layer calls
                // onFinish after one of the failure callbacks above, the listener hears onAdFailed
                // more than once for the same advert.
                if (!loaded) {
                    listener.onAdFailed(advert);
                }
            }
        });

    }

}

/*
 * Publishes a post from text plus an optional photo or video to the dynamic publish endpoint. It
 * reports either the parsed new post or a failure through PublishCallback. The post type comes
 * from which media argument is non-empty, and location fields are added only when requested. Every
 * non-success path in the response callback ends in onFailed, with no message.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.lib.square.v2.dynamicmain.presenter.SquareDynamicParser;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.lib.square.v2.publish.bottombar.ReleaseBottomBar;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.UserPrefs;

import syvelio.mage.log.Logger;
import syvelio.mage.network.result.DownloadResult;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.DeviceUtil;

import org.json.JSONObject;

/**
 * 发布动态Presenter
 */

public class PublishDynamicPresenter {
    /**
     * The request is bound to this context.
     */
    private Context context;

    public PublishDynamicPresenter(Context context) {
        this.context = context;
    }

    public void publish(String message, String photo, String video, String activeId, boolean showLocation, final PublishCallback callback) {
        // Type 1 means text only, 2 a photo and 3 a video. photo is checked first, so when both
        // photo and video are non-empty the type is 2.
        int type = 1;
        if (!TextUtils.isEmpty(photo)) {
            type = 2;
        } else if (!TextUtils.isEmpty(video)) {
            type = 3;
        }
        // A final copy lets the anonymous callback report the type that was worked out before the
        // request.
        final int finalType = type;
        // soundid and link are always sent empty. activeid, photo and video pass through
        // unchanged, and the token and device photo models come from shared state.
        JYRequest request = RequestFactory.postWithAgent()
                .with(context)
                .setDesc("发布动态")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Dynamic/publish")
                .addHeader("User-Agent", UserPrefs.getWebUa())
                .addParam("token", LoginCache.getTokenValue())
                .addParam("photomodel", DeviceUtil.getPhotoModel())
                .addParam("message", message)
                .addParam("soundid", "")
                .addParam("link", "")
                .addParam("activeid", activeId)
                .addParam("photo", photo)
                .addParam("orgphotomodel", DeviceUtil.getOrgPhotoModel())
                .addParam("video", video);

        Logger.debug("photomodel", "photomodel=" + DeviceUtil.getPhotoModel() + "=orgphotomodel=" + DeviceUtil.getOrgPhotoModel());

        if (showLocation) {
            // The stored location is used without a null check, so showLocation true needs a saved
            // location.
            UserLocation location = LocationStore.loadLocation();
            // loc is a JSON object built by concatenation: longitude 116.4 and latitude 39.9 give
            // {"lng":116.4,"lat":39.9}. locdesc joins the cached city and district strings with no
            // separator.
            request.addParam("loc", "{\"lng\":" + location.getLongitude() + ",\"lat\":" + location.getLatitude() + "}");
            request.addParam("locdesc", CacheStore.getInstance().getString(ReleaseBottomBar.CITY_STORE_KEY)
                    + CacheStore.getInstance().getString(ReleaseBottomBar.DISTRICT_STORE_KEY));
        }

        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResponse(DownloadResult downloadResult) {
                // Defers only to the base class; no extra work on the raw response.
                super.onResponse(downloadResult);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onResultData(int code, String msg, JSONObject data, JSONObject extra) {
                // 发布成功
                NSquareDynamicModel model = SquareDynamicParser.parseDynamic(data);
                callback.onPublished(finalType, model);
            }

            @Override
            public void onResultCode(int code, String msg, JSONObject data, int type) {
                // A result code, toast, error and failure all end here in onFailed with no
                // message, so the caller cannot tell them apart.
                callback.onFailed();
            }

            @Override
            public void showToast(String toast) {
                callback.onFailed();
            }

            @Override
            public void showError(String error) {
                callback.onFailed();
            }

            @Override
            public void showFailure(String failure) {
                callback.onFailed();
            }
        });
    }

    /**
     * onPublished receives the type 1, 2 or 3 and the parsed post; onFailed carries nothing.
     */
    public interface PublishCallback {
        void onPublished(int type , NSquareDynamicModel model);
        void onFailed();
    }
}

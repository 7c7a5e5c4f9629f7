/*
 * Asks the server whether a newer resource package exists, sending the version last stored under
 * bubbleVersion along with the login token. When the answer's needDownLoad flag is true, it passes
 * the downloadUrl and the packInfo version to the callback; otherwise, and on any error or
 * failure, nothing happens.
 */
package com.cyvaza.libs.framework.resource;

import android.content.Context;

import syvelio.mage.json.JsonUtil;
import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

public class ResourceUpdater {
    private ResourceCallback callback;

    public ResourceUpdater(ResourceCallback c) {
        this.callback = c;
    }

    public void checkUpdate(Context mContext) {
        // On a first run no version has been stored yet, so the store's value for a missing key is
        // what gets sent as bubble.
        String bubbleVersion = CacheStore.getInstance().getString("bubbleVersion");
        RequestFactory.postWithAgent()
                .setEnabled(true)
                .bind(mContext)
                .setRequestDesc("获取资源包接口")
                .setUrl(ApiUrls.API_HOST + "Api/Msg/resourcePack?")
                .addParam("bubble", bubbleVersion)
                .addParam("token", LoginCache.getTokenValue())
                .send(new ResponseCallback() {
                    @Override
                    public void showError(String errorMessage) {

                    }

                    @Override
                    public void showFailure(String failureMessage) {

                    }

                    @Override
                    public void showToast(String toast) {

                    }

                    @Override
                    public void onResultCode(int resultCode, String msg, JSONObject jsonObject, int msgCode) {

                    }

                    @Override
                    public void onResultData(int resultCode, String msg, JSONObject object, JSONObject dataJson) {
                        // Reads the flag and URL from the top-level response object, not from
                        // dataJson.
                        if (JsonUtil.getBoolean("needDownLoad", object)) {
                            String downloadUrl = JsonUtil.getString("downloadUrl", object);
                            JSONObject packInfo = JsonUtil.getJsonObject(object, "packInfo");

                            // the version is stored by the callback once its package is in place
                            String bubble = null;
                            // A response without packInfo still triggers the download, but with a
                            // null version, so ResourceLoader stores no version afterwards.
                            if (packInfo != null) {
                                bubble = JsonUtil.getString("bubble", packInfo);
                            }

                            if (callback != null) {
                                callback.onResult(downloadUrl, bubble);
                            }
                        }
                    }
                });
    }
}

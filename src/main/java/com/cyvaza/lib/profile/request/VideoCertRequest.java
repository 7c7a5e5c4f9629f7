/*
 * Saves video identity-certification info by posting to the generic new API URL with fixed routing
 * parameters m, c and a. It also sends the session key as uid; the video id, cover id, time and
 * ispublic as decimal text; the token; and the device parameters. A result delivered as data shows
 * a toast with the message on the stored Activity and passes the response id to onRetryError. A
 * result delivered by code shows the toast and calls onRetry.
 */
package com.cyvaza.lib.profile.request;

import android.widget.Toast;

import syvelio.app.base.activities.ABActivity;

import com.cyvaza.lib.profile.callback.RetryView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import syvelio.mage.json.JsonUtil;

import org.json.JSONObject;

public class VideoCertRequest {
    /**
     * Each handler null-checks this field, so a null callback is allowed.
     */
    private RetryView callback;

    /**
     * Set by saveCertVideo and read back through VideoCertRequest.this in the handlers; a later
     * call on the same instance replaces it.
     */
    private ABActivity activity;

    public VideoCertRequest(RetryView callback) {
        this.callback = callback;
    }

    /**
     * 保存视频实人认证信息
     *
     * @param videoid   视频id
     * @param imageid   封面id
     * @param time      时间
     * @param ispublic  是否公开
     */
    public void saveCertVideo(ABActivity activity, int videoid, int imageid, int time, int ispublic) {
        this.activity = activity;

        // The uid parameter carries LoginCache's session key, not a value taken from the
        // arguments.
        RequestFactory.postWithAgent()
                .bindActivity(activity)
                .setDebugTag("保存视频信息认证")
                .setUrl(ApiUrls.APP_NEW_API_URL)
                .addParam("m", "uic")
                .addParam("c", "video")
                .addParam("a", "savecertinfo")
                .addParam("uid", LoginCache.getSessionKey())
                .addParam("videoid", String.valueOf(videoid))
                .addParam("imageid", String.valueOf(imageid))
                .addParam("time", String.valueOf(time))
                .addParam("ispublic", String.valueOf(ispublic))
                .addParam("token", LoginCache.getTokenValue())
                .addDeviceParams()
                .send(new ResponseCallback() {
                    //保存成功。
                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject resultData, JSONObject response) {
                        // The id is read from the top-level response, not resultData, and handed
                        // on as decimal text; for example, 42 becomes "42".
                        int id = JsonUtil.getInt("id", response);
                        if (VideoCertRequest.this.activity != null) {
                            VideoCertRequest.this.activity.showToast(resultMsg, Toast.LENGTH_SHORT);
                        }
                        if (VideoCertRequest.this.callback != null) {
                            VideoCertRequest.this.callback.onRetryError(String.valueOf(id));
                        }
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject resultData, int rank) {
                        // Any code routed here produces both the toast and onRetry.
                        if (VideoCertRequest.this.activity != null) {
                            VideoCertRequest.this.activity.showToast(resultMsg, Toast.LENGTH_SHORT);
                        }
                        if (VideoCertRequest.this.callback != null) {
                            VideoCertRequest.this.callback.onRetry();
                        }
                    }

                    // Framework toasts are dropped; only the two result handlers show messages.
                    @Override
                    public void showToast(String string) {

                    }

                    @Override
                    public void showError(String string) {

                    }

                    @Override
                    public void showFailure(String string) {

                    }

                });

    }

}

/*
 * Sends a single notification that a short video was played, bound to a MageActivity. The request
 * carries the viewer's session key and token, the video owner's uid and the resource id, plus
 * device parameters. All response callbacks are empty, so no result, message or error reaches the
 * caller.
 */
package com.cyvaza.libs.framework.presenter;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

public class VideoPlayReportPresenter {

    /**
     * Used only to bind each request to this activity.
     */
    private MageActivity activity;

    public VideoPlayReportPresenter(MageActivity activity) {
        this.activity = activity;
    }

    /**
     * The uid argument goes out as "duid", while the "uid" parameter holds LoginCache's session
     * key; "did" carries the played resource id.
     */
    public void reportVideoPlayed(long uid, String mPlayResourceId) {
        RequestFactory.postWithAgent()
                .bind(activity)
                .setDescription("小视频播放成功通知接口")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addParam("uid", LoginCache.getSessionKey() + "")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("fun", "playvideo")
                .addParam("action", "fateshipwrite")
                .addParam("duid", uid + "")
                .addParam("did", mPlayResourceId)
                .addDeviceParams()
                .withCallbackLogged(new ResponseCallback() {
                    // Result codes, data and messages are ignored, making the call
                    // fire-and-forget.
                    @Override
                    public void onResultCode(int errorCode, String errorMessage, JSONObject resultInfo, int bannerType) {

                    }

                    @Override
                    public void onResultData(int errorCode, String errorMessage, JSONObject resultData, JSONObject targetUser) {

                    }

                    @Override
                    public void showToast(String message) {

                    }

                    @Override
                    public void showError(String message) {

                    }

                    @Override
                    public void showFailure(String message) {

                    }
                });

    }
}

/*
 * Deletes one profile video by id through a POST request and reports through a ProfileHintView.
 * Loading is shown when the request starts and dismissed when it ends. A success with result code
 * 1 passes the server message to showHint, and a network error becomes a toast on the given
 * activity. Failures, data errors and status errors show nothing.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.network.request.DownloadResult;

import com.cyvaza.lib.profile.callback.ProfileHintView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 删除视频接口
 */
public class VideoDeleter {

    private ProfileHintView listener;

    public VideoDeleter(ProfileHintView cardCommonStatus) {
        // Must be non-null, since the start and end callbacks call it without a check.
        this.listener = cardCommonStatus;
    }

    /**
     * 删除视频接口
     */
    public void deleteVideo(final Activity activity, String videoId) {
        // String.valueOf on a null videoId yields the text "null", so the request is still sent
        // with that value; the token is read from the login cache at each call.
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc("个人资料-删除视频接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/deleteVideo?")
                .addParam("videoid", String.valueOf(videoId))
                .addParam("token", LoginCache.getTokenValue())
                .send(new ResponseCallback() {

                    @Override
                    public void onRequestStart(DownloadResult result) {
                        super.onRequestStart(result);
                        listener.needShowLoading();
                    }

                    @Override
                    public void onRequestEnd() {
                        super.onRequestEnd();
                        listener.needDismissLoading();
                    }

                    @Override
                    public void onFailure(int result_code, String result_msg, JSONObject json, int error_from) {

                    }

                    @Override
                    public void onSuccess(int result_code, String result_msg, JSONObject json, JSONObject result_data) {
                        if (result_code == 1) {
                            // 将删除视频接口返回的hint文案弹出来
                            listener.showHint(result_msg);
                        }
                    }

                    @Override
                    public void onDataError(String str) {

                    }

                    @Override
                    public void onStatusError(String str) {

                    }

                    @Override
                    public void onError(String str) {
                        // A non-null activity must be a MageActivity or the cast throws.
                        if (activity != null) {
                            ((MageActivity) activity).showToast(str, 0);
                        }
                    }

                });
    }
}

/*
 * Deletes one of the user's life photos by id through a POST request and reports through a
 * ProfileHintView. The listener is told to show loading when the request starts and to dismiss it
 * when it ends. A success with result code 1 passes the server message to showHint, and a network
 * error becomes a toast on the given activity. Failures, data errors and status errors show
 * nothing.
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
 * 删除个人生活照片
 */
public class PhotoDeleter {

    private ProfileHintView listener;

    public PhotoDeleter(ProfileHintView cardCommonStatus) {
        // Must be non-null, since the start and end callbacks call it without a check.
        this.listener = cardCommonStatus;
    }

    /**
     * 删除生活照片接口请求
     *
     * @param activity 执行请求的activity，用来展示toast
     */
    public void deletePhoto(final Activity activity, String pid) {
        // type is fixed to photo and pid identifies the photo; the token is read from the login
        // cache on each call.
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc("删除个人生活照片接口请求")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/deletePhoto?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", "photo")
                .addParam("pid", pid)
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
                            // 将删除生活照接口返回的hint文案弹出来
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
                        // A non-null activity must be a MageActivity or the cast throws; a null
                        // activity drops the message.
                        if (activity != null) {
                            ((MageActivity) activity).showToast(str, 0);
                        }
                    }

                });
    }
}

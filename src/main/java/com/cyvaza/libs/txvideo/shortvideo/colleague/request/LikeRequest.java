/*
 * Sends a like or unlike for a post to app.php, under action fateshipwrite and fun dianzan, with
 * the caller's zanFlag as deletezan. The response is turned into one ResultCallback call. The
 * login cache supplies uid and token. A data result counts as success and passes the server's
 * message on, while a result code or a transport error counts as failure.
 */
package com.cyvaza.libs.txvideo.shortvideo.colleague.request;

import android.app.Activity;

import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.txvideo.shortvideo.colleague.callback.ResultCallback;

import org.json.JSONObject;

/**
 * [评论点赞/取消点赞请求]
 * 分两个大部分:请求相关设置/请求结果回调
 */
public class LikeRequest {


    /**
     * Required: when it is null, sendLike sends nothing.
     */
    private ResultCallback callback;

    public LikeRequest(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * 发送点赞请求
     */
    public void sendLike(Activity context, String did, String duid, String zanFlag) {

        // An empty did or a null callback returns silently, so the caller receives no callback at
        // all.
        if (StringUtil2.isEmpty(did) || callback == null)
            return;

        RequestFactory.create()
                .bindActivity(context)
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .setRequestDesc("缘分圈点赞和取消点赞")
                .addParam("uid", LoginCache.getUser().uid)
                .addParam("token", LoginCache.getToken())
                .addParam("action", "fateshipwrite")
                .addParam("fun", "dianzan")
                .addParam("did", "" + did)
                .addParam("duid", "" + duid)
                .addParam("deletezan", "" + zanFlag)
                .build()
                .send(new ResponseCallback() {
                    // The display hooks are left empty, so this request shows nothing to the user
                    // itself.
                    @Override
                    public void showToast(String msg) {

                    }

                    @Override
                    public void showError(String msg) {

                    }

                    @Override
                    public void showFailure(String msg) {

                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Transport errors reach the callback with code -1 after the base handling
                        // runs.
                        callback.onFailure(-1, msg);
                    }

                    @Override
                    public void onResultData(int errorCode, String error, JSONObject data, JSONObject cmm) {
                        callback.onSuccess(error);
                    }

                    @Override
                    public void onResultCode(int version, String tips, JSONObject data, int code) {
                        // The first argument, named version, is what arrives as the error code.
                        callback.onFailure(version, tips);
                    }

                });
    }


}

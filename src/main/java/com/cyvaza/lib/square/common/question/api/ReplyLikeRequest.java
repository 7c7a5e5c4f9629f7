/*
 * Sends a like or an unlike for one reply and tells a PraiseQuestionView when loading starts, when
 * it ends and when the call succeeds. likeReply and cancelLikeReply each build a POST with its own
 * URL and description and store it in the request field. sendLikeReply then adds the rid and login
 * token and sends it. sendLikeReply must only run after one of them has set the field. showError,
 * showToast, showFailure and onResultCode do nothing, so a failed call reaches the listener only
 * as the end of loading.
 */
package com.cyvaza.lib.square.common.question.api;

import android.app.Activity;

import com.cyvaza.lib.square.common.question.callback.PraiseQuestionView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import syvelio.mage.network.response.DownloadResult;

import org.json.JSONObject;

/**
 * <p>/**
 * PackageName：com.cyvaza.lib.square.common.question.api
 * <p>/**
 * FileName: ReplyLikeRequest
 * <p>/**
 * Description: 回复的点赞接口
 */

public class ReplyLikeRequest {

    /**
     * May be null; every callback checks it before use.
     */
    private PraiseQuestionView listener;

    /**
     * Overwritten by each like or unlike call, so it holds the builder of the latest call only.
     */
    private JYRequest request;

    public ReplyLikeRequest(PraiseQuestionView listener) {
        this.listener = listener;
    }

    /**
     * 回复点赞
     */
    public void likeReply(Activity activity, String rid) {
        // The builder is kept rather than sent so that sendLikeReply can add the parameters both
        // calls share.
        request = RequestFactory
                .postWithAgent()
                .bindActivity(activity)
                .setRequestDesc("回复点赞")
                .setUrl(ApiUrls.MS_HOST + "wenda/review/api/like?");

        sendLikeReply(rid);
    }

    /**
     * 回复取消点赞
     */
    public void cancelLikeReply(Activity activity, String rid) {
        request = RequestFactory
                .postWithAgent()
                .bindActivity(activity)
                .setRequestDesc("取消回复点赞")
                .setUrl(ApiUrls.MS_HOST + "wenda/review/api/cancel_like?");

        sendLikeReply(rid);
    }

    /**
     * Precondition: request must already hold a builder from likeReply or cancelLikeReply; if it
     * is null, addParam throws a NullPointerException.
     */
    private void sendLikeReply(String rid) {
        request
                .addParam("rid", rid)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void showError(String message) {

                    }

                    @Override
                    public void showToast(String message) {

                    }

                    @Override
                    public void showFailure(String message) {

                    }

                    @Override
                    public void onRequestStart(DownloadResult response) {
                        // super runs first so the base callback's start handling is kept before
                        // the listener shows loading.
                        super.onRequestStart(response);

                        if (listener != null) {
                            listener.needShowLoading();
                        }
                    }

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();

                        if (listener != null) {
                            listener.needDismissLoading();
                        }
                    }

                    @Override
                    public void onResultData(int code, String message, JSONObject resultData, JSONObject originResponse) {
                        // Success is reported without reading resultData, so the listener must
                        // update its own like count and state.
                        if (listener != null) {
                            listener.onDoPraiseSuccess();
                        }
                    }

                    @Override
                    public void onResultCode(int code, String message, JSONObject originResponse, int resultCode) {

                    }
                });
    }

}

/*
 * Sends a like or an unlike for one answer and tells a PraiseQuestionView when loading starts,
 * when it ends and when the call succeeds. likeAnswer and cancelLikeAnswer each build a POST with
 * its own URL and description and store it in the request field. Each then calls sendLikeAnswer,
 * which adds the aid and login token and sends the request. Because the field carries the builder
 * from one method to the next, sendLikeAnswer must only run after one of them has set it.
 * showError, showToast, showFailure and onResultCode do nothing, so a failed call reaches the
 * listener only as the end of loading.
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
 * FileName: AnswerLikeRequest
 * <p>/**
 * Description: 回答点赞接口
 */

public class AnswerLikeRequest {

    /**
     * May be null; every callback checks it before use, so a request made without a listener still
     * runs.
     */
    private PraiseQuestionView listener;

    /**
     * Overwritten by each like or unlike call, so it always holds the builder of the most recent
     * call.
     */
    private JYRequest request;

    public AnswerLikeRequest(PraiseQuestionView listener) {
        this.listener = listener;
    }

    /**
     * 回答点赞
     */
    public void likeAnswer(Activity activity, String aid) {
        // The builder is kept rather than sent here so that sendLikeAnswer can add the parameters
        // both calls share.
        request = RequestFactory
                .postWithAgent()
                .bindActivity(activity)
                .setRequestDesc("回答点赞")
                .setUrl(ApiUrls.MS_HOST + "wenda/answer/api/like?");

        sendLikeAnswer(aid);
    }

    /**
     * 回答取消点赞
     */
    public void cancelLikeAnswer(Activity activity, String aid) {
        request = RequestFactory
                .postWithAgent()
                .bindActivity(activity)
                .setRequestDesc("回答取消点赞")
                .setUrl(ApiUrls.MS_HOST + "wenda/answer/api/cancel_like?");

        sendLikeAnswer(aid);
    }

    /**
     * Precondition: request must already hold a builder from likeAnswer or cancelLikeAnswer; if it
     * is null, addParam throws a NullPointerException.
     */
    private void sendLikeAnswer(String aid) {
        request
                .addParam("aid", aid)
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
                        // super runs first so the base callback's own start handling is kept
                        // before the listener shows its loading state.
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
                        // Success is reported without reading resultData, so the listener gets no
                        // new like count and has to update its own state.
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

/*
 * Posts a review under an answer to the review publish endpoint. The review is either text (type
 * "0") or an uploaded voice clip given by id and length (type "1"). Both public methods build a
 * request into the shared request field with the answer id and the current token, add the id of
 * the reply being answered when there is one, and then call execute(). execute() attaches the
 * callback that reports the outcome to the listener.
 */
package com.cyvaza.lib.square.common.question.api;

import android.app.Activity;

import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.common.question.callback.QuestionActionView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

/**
 * 问答模块-发布评论的Api类
 */

public class ReviewPublisher {

    // 网络请求对象
    private JYRequest request;

    // 回调
    private QuestionActionView listener;

    /**
     * The listener is shared by every request this instance sends, so all reviews published
     * through it report to the same view.
     */
    public ReviewPublisher(QuestionActionView listener) {
        this.listener = listener;
    }

    /**
     * 发布评论-文字评论
     */
    public void publishTextReview(Activity activity, String aid, String rid, String text) {

        request = RequestFactory.postWithAgent()
                .withActivity(activity)
                .setDebugTag("文字回复接口")
                .setUrl(ApiUrls.MS_HOST + "wenda/review/api/publish?")
                .addParam("aid", aid)
                .addParam("type", "0")
                .addParam("text", text)
                .addParam("token", LoginCache.getTokenValue());

        // 拼接参数②：rid
        if (!StringUtil2.isEmpty(rid) && !"0".equals(rid)) {
            // rid is sent only when it is neither empty nor "0". A rid of "0" or "" gives a
            // request with no rid parameter at all, while "57" adds rid=57.
            request.addParam("rid", rid);
        }

        execute();
    }

    /**
     * 发布评论-语音回答
     */
    public void publishVoiceReview(Activity activity, String aid, String rid, String voiceId, long voiceLength) {

        // The voice id must come from a finished upload, as ReviewVoiceUploader supplies it; the
        // length is sent as its decimal string.
        request = RequestFactory.postWithAgent()
                .withActivity(activity)
                .setDebugTag("发布【语音回复】")
                .setUrl(ApiUrls.MS_HOST + "wenda/review/api/publish?")
                .addParam("aid", aid)
                .addParam("type", "1")
                .addParam("voice_id", voiceId)
                .addParam("voice_length", String.valueOf(voiceLength))
                .addParam("token", LoginCache.getTokenValue());

        // 拼接参数②：rid
        if (!StringUtil2.isEmpty(rid) && !"0".equals(rid)) {
            request.addParam("rid", rid);
        }

        execute();
    }

    // 请求执行
    private void execute() {

        // execute() must run after the request field has been assigned. showToast, onResultCode,
        // showError and showFailure all report failure. The listener is null-checked throughout.
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                // 回调成功
                if (listener != null) {
                    // Only the message is forwarded; code, data and the full json are not passed
                    // on.
                    listener.onActionSuccess(msg);
                }
            }

            @Override
            public void showToast(String msg) {
                // 回调失败
                if (listener != null) {
                    listener.onActionFail(msg);
                }
            }

            @Override
            public void onResultCode(int code, String msg, JSONObject data, int value) {
                // 回调失败
                if (listener != null) {
                    listener.onActionFail(msg);
                }
            }

            @Override
            public void showError(String msg) {
                if (listener != null) {
                    listener.onActionFail(msg);
                }
            }

            @Override
            public void showFailure(String msg) {
                if (listener != null) {
                    listener.onActionFail(msg);
                }
            }
        });

    }

}

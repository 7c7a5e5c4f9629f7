/*
 * Sends a new question to the question publish endpoint as a POST with the title, text, image ids,
 * vote options and current login token. The request is built and its callback attached in a single
 * call, and no state is kept besides the listener, so one instance can publish repeatedly. Success
 * passes the server message to onActionSuccess; of the failure callbacks, only onResultCode
 * reaches the listener.
 */
package com.cyvaza.lib.square.common.question.api;

import android.app.Activity;

import com.cyvaza.lib.square.common.question.callback.QuestionActionView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

/**
 * 问答模块-发布问题的Api类
 */

public class QuestionPublisher {

    // 回调
    private QuestionActionView listener;

    public QuestionPublisher(QuestionActionView listener) {
        this.listener = listener;
    }

    /**
     * 发布问题
     */
    public void publishQuestion(Activity activity, String title, String text, String imageList, String voteList) {

        // imageList and voteList are sent as given. QuestionImageUploader passes a JSON array
        // string of ids, or an empty string when the question has no images.
        JYRequest request = RequestFactory.postWithAgent()
                .withActivity(activity)
                .setDebugTag("发布问答")
                .setUrl(ApiUrls.MS_HOST + "wenda/question/api/publish?")
                .addParam("title", title)
                .addParam("text", text)
                .addParam("image_ids", imageList)
                .addParam("vote_options", voteList)
                .addParam("token", LoginCache.getTokenValue());

        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                // 回调成功
                if (listener != null) {
                    listener.onActionSuccess(msg);
                }
            }

            @Override
            public void showToast(String msg) {

            }

            @Override
            public void onResultCode(int code, String msg, JSONObject data, int value) {
                // 回调失败
                listener.onActionFail(msg);
            }

            @Override
            public void showError(String msg) {

            }

            @Override
            public void showFailure(String msg) {

            }
        });

    }
}

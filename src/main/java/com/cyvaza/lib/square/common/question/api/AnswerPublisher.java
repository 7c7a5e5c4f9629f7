/*
 * Sends an answer to a question to the server as a POST to the answer publish endpoint. The answer
 * is either text (type "0") or an already-uploaded voice clip given by id and length (type "1").
 * Each public method builds a new request into the shared request field, with the question id and
 * the token read from LoginCache, then calls execute(). execute() attaches a callback that turns
 * the server outcome into onActionSuccess or onActionFail on the listener.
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
 * 问答模块-发布回答的Api类
 */

public class AnswerPublisher {

    // 网络请求对象
    private JYRequest request;

    // 回调
    private QuestionActionView listener;

    /**
     * The listener is shared by every request this instance sends, so all answers published
     * through one publisher report to the same view.
     */
    public AnswerPublisher(QuestionActionView listener) {
        this.listener = listener;
    }

    /**
     * 发布回答-文字回答
     */
    public void publishTextAnswer(Activity activity, String qid, String text) {

        // Text answers send type "0" with the raw text. The token is read from LoginCache each
        // time this runs, not once at construction.
        request = RequestFactory.postWithAgent()
                .withActivity(activity)
                .setDebugTag("发布【文字回答】")
                .setUrl(ApiUrls.MS_HOST + "wenda/answer/api/publish?")
                .addParam("type", "0")
                .addParam("text", text)
                .addParam("qid", qid)
                .addParam("token", LoginCache.getTokenValue());

        // execute() must come after the assignment above, because it attaches the callback to
        // whatever the request field holds at that moment.
        execute();
    }

    /**
     * 发布回答-语音回答
     */
    public void publishVoiceAnswer(Activity activity, String qid, String voiceId, long voiceLength) {

        // Voice answers send type "1" and point at audio that is already on the server: voiceId is
        // the id from the upload, and voiceLength is sent as its decimal string, so 12 becomes
        // "12".
        request = RequestFactory.postWithAgent()
                .withActivity(activity)
                .setDebugTag("发布【语音回答】")
                .setUrl(ApiUrls.MS_HOST + "wenda/answer/api/publish?")
                .addParam("qid", qid)
                .addParam("type", "1")
                .addParam("voice_id", voiceId)
                .addParam("voice_length", String.valueOf(voiceLength))
                .addParam("token", LoginCache.getTokenValue());

        execute();
    }

    // 请求执行
    private void execute() {

        // showToast, onResultCode, showError and showFailure all report failure to the
        // listener. Every call is null-checked, so a null listener only means nobody
        // is told the result.
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                // 回调成功
                if (listener != null) {
                    // Only the server message is passed on; code, data and the full json are not
                    // forwarded.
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

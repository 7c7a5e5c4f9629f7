/*
 * Asks the server to remove one answer by its aid and tells a QuestionDeleteView whether that
 * worked. The server's toast messages are shown on the activity that started the call.
 * deleteAnswer stores that activity in a field so the showToast callback can reach it later.
 */
package com.cyvaza.lib.square.common.question.api;

import android.app.Activity;

import syvelio.app.base.activities.ABActivity;

import com.cyvaza.lib.square.common.question.callback.QuestionDeleteView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * <p>/**
 * PackageName：com.cyvaza.lib.square.common.question.api
 * <p>/**
 * FileName: DeleteAnswerRequest
 * <p>/**
 * Description: 删除个人回答的接口
 */

public class DeleteAnswerRequest {

    private QuestionDeleteView listener;

    /**
     * Set by every deleteAnswer call and read only in showToast. It is cast to ABActivity there,
     * so the activity passed in must be an ABActivity, or that cast throws a ClassCastException.
     */
    private Activity activity;

    public DeleteAnswerRequest(QuestionDeleteView listener) {
        this.listener = listener;
    }

    /**
     * Posts the aid and the current login token to the remove endpoint; the message from each
     * result is passed on to the listener unchanged.
     */
    public void deleteAnswer(Activity activity, String aid) {
        this.activity = activity;

        // Success goes through onResultData and failure codes through onResultCode. showError and
        // showFailure also report to the listener as a failure.
        RequestFactory
                .postWithAgent()
                .bindActivity(activity)
                .setRequestDesc("删除个人回答")
                .setUrl(ApiUrls.MS_HOST + "wenda/answer/api/remove?")
                .addParam("aid", aid)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void showError(String message) {
                        if (listener != null) {
                            listener.onDeleteFail(message);
                        }
                    }

                    @Override
                    public void showToast(String message) {
                        // A null activity skips the toast without touching the listener.
                        if (DeleteAnswerRequest.this.activity != null) {
                            ((ABActivity) DeleteAnswerRequest.this.activity).showToastMessage(message, 0);
                        }
                    }

                    @Override
                    public void showFailure(String message) {
                        if (listener != null) {
                            listener.onDeleteFail(message);
                        }
                    }

                    @Override
                    public void onResultData(int code, String message, JSONObject resultData, JSONObject originResponse) {
                        if (listener != null) {
                            listener.onDeleteSuccess(message);
                        }
                    }

                    @Override
                    public void onResultCode(int code, String message, JSONObject originResponse, int resultCode) {
                        if (listener != null) {
                            listener.onDeleteFail(message);
                        }
                    }
                });

    }

}

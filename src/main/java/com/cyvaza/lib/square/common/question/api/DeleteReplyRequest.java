/*
 * Asks the server to remove one of the user's replies by its rid and tells a QuestionDeleteView
 * whether that worked. Server toast messages appear on the calling activity. deleteReply stores
 * that activity in a field so the showToast callback can reach it.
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
 * FileName: DeleteReplyRequest
 * <p>/**
 * Description: 删除自己回复的接口
 */

public class DeleteReplyRequest {

    private QuestionDeleteView listener;

    /**
     * Set on each deleteReply call and read only in showToast. It is cast to ABActivity there, so
     * the activity passed in must be an ABActivity, or the cast throws a ClassCastException.
     */
    private Activity activity;

    public DeleteReplyRequest(QuestionDeleteView listener) {
        this.listener = listener;
    }

    /**
     * Posts the rid and the current login token to the review remove endpoint; the server's
     * message goes to the listener unchanged.
     */
    public void deleteReply(Activity activity, String rid) {
        this.activity = activity;

        // Success goes through onResultData and failure codes through onResultCode. showError and
        // showFailure also report to the listener as a failure.
        RequestFactory
                .postWithAgent()
                .bindActivity(activity)
                .setRequestDesc("删除本人回复")
                .setUrl(ApiUrls.MS_HOST + "wenda/review/api/remove?")
                .addParam("rid", rid)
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
                        if (DeleteReplyRequest.this.activity != null) {
                            ((ABActivity) DeleteReplyRequest.this.activity).showToastMessage(message, 0);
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

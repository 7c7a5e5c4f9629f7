/*
 * Sends a request for a code about another user's event and reports failures to the SmsCallback
 * given at construction. sendSmsEvent builds the sender ID from the session key, with a prefix
 * chosen by the current user's platform. It then posts that ID with the target user and event IDs
 * plus the common parameters. Forbidden, token-invalid and unknown-error responses all go to
 * onFailure, and the success callback does nothing here.
 */
package com.cyvaza.libs.framework.golink.sms;

import android.app.Activity;

import syvelio.mage.net.request.DownloadResult;

import com.cyvaza.cmn.net.request.PostRequest;
import com.cyvaza.cmn.net.request.RequestFactory;
import com.cyvaza.cmn.request.callback.ResponseHandler;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONObject;

/**
 * 短信发送器Sender
 */
public class SmsSender {

    /**
     * May be null; every failure callback checks it before use.
     */
    private SmsCallback listener;

    public SmsSender(SmsCallback listener) {
        this.listener = listener;
    }

    public void sendSmsEvent(Activity activity, String userID, String eventID) {

        String uid;

        // 按所属平台给用户ID加前缀
        if ("cyvaza".equals(LoginCache.getCurrentUser().platform)) {

            // Two known platform values each get their own two-letter prefix, so session key 123
            // becomes "jy123" here. Any other platform sends the bare key.
            uid = "jy" + LoginCache.getSessionKey();

        } else if ("baihe".equals(LoginCache.getCurrentUser().platform)) {

            uid = "bh" + LoginCache.getSessionKey();

        } else {

            uid = String.valueOf(LoginCache.getSessionKey());
        }


        // The userID argument is the target and is sent as "toUserID"; the sender ID is the one
        // built above.
        PostRequest request = RequestFactory.createPostRequest()
                .setRelativeUrl("https://cpi.service-two.example/affection/sendcode")
                .bind(activity)
                .setRequestDesc("发送短信情缘")
                .putJsonParam("userID", uid)
                .putJsonParam("toUserID", userID)
                .putJsonParam("eventId", eventID);

        request.addCommonParams()
                .send(new ResponseHandler() {

                    @Override
                    public void onForbidden(String msg) {
                        if (listener != null) {
                            listener.onFailure(msg);
                        }
                    }

                    @Override
                    public void onSuccess(DownloadResult response, String msg, JSONObject data) {

                    }

                    @Override
                    public void onTokenInvalid(String msg) {
                        if (listener != null) {
                            listener.onFailure(msg);
                        }
                    }

                    @Override
                    public void onUnknownError(int code, String msg) {
                        if (listener != null) {
                            listener.onFailure(msg);
                        }
                    }

                });
    }

    /**
     * Receives the results of sendSmsEvent; this class only ever calls onFailure.
     */
    public interface SmsCallback {
        void onSuccess(String msg);

        void onFailure(String msg);

        /** The failure under the name some rows handle it by (their onFailure hands on here). */
        default void onFail(String msg) {
        }
    }
}

/*
 * Sends a "love encouragement" to another user by posting to the sendActive message endpoint. The
 * caller creates one LoveEncourager with a callback and then calls sendEncourage for each send;
 * the request is passed to bind with the given fragment. The callback fires only from onSuccess,
 * and error, failure, network and parse outcomes produce no notice at all.
 */
package com.cyvaza.lib.mine.love;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

public class LoveEncourager {

    /**
     * Held for the object's lifetime and invoked without a null check, so a null callback throws
     * at the first successful send.
     */
    private LoveEncourageSendCallback callback;

    public LoveEncourager(LoveEncourageSendCallback callback) {
        this.callback = callback;
    }

    public void sendEncourage(Fragment fragment, String uid, String imageName) {
        RequestFactory.newRequest()
                .bind(fragment)
                .setRequestDesc("赠送爱的鼓励")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/sendActive?")
                .addParam("touids",uid)
                .addParam("type","1")
                .addParam("isBack","1")
                .addParam("backId",imageName)
                .addParam("eventId","")
                .addParam("token", LoginCache.getTokenValue())
                .send(new ResponseCallback() {
                    // No-op, like the other three failure hooks below, so a caller waiting on the
                    // callback never hears back when a send does not succeed.
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(int code, String msg, JSONObject json, JSONObject target) {
                        // The only path that reaches the caller; the response code, message and
                        // JSON are not read.
                        callback.onSendLoveEncourageSuccess();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg, JSONObject json, int statusCode) {

                    }

                    @Override
                    public void onNetworkError(String msg) {

                    }

                    @Override
                    public void onParseError(String msg) {

                    }
                });
    }
}

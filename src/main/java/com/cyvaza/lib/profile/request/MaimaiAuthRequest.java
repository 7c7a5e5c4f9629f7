/*
 * Requests an authorization redirect URL for a user and passes it to an AvatarView. The method
 * builds a request bound to the given activity and uses the token the caller supplies. The toast,
 * error, failure and bare result-code callbacks all go to onAvatarError. A reply with data goes to
 * onAvatarChanged with the body's "url" field. No state is kept between calls.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;

import syvelio.mage.json.JsonUtil;

import com.cyvaza.lib.profile.callback.AvatarView;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * <b>Description</b> 获取脉脉授权跳转 <br/>
 */
public class MaimaiAuthRequest {

    /**
     * Built once, when the class loads, from ApiUrls.NAPI_HOST.
     */
    public static final String MAIMAI_URL = ApiUrls.NAPI_HOST + "Api/Userinfo/getMaimaiUrl?";

    /**
     * Unlike most requests in this package, the token comes from the caller rather than
     * LoginCache.
     */
    public void requestMaimaiUrl(Activity activity, String token, AvatarView listener) {
        RequestFactory.getWithAgent()
                .setUrl(MAIMAI_URL)
                .bind(activity)
                .setRequestDesc("脉脉授权跳转接口")
                .addParam("token", token)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void showToast(String message) {
                        listener.onAvatarError(message);
                    }

                    @Override
                    public void showError(String message) {
                        listener.onAvatarError(message);
                    }

                    @Override
                    public void showFailure(String message) {
                        listener.onAvatarError(message);
                    }

                    // A result code without data counts as a failure, and its resultMsg is passed
                    // on as the error text.
                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject body, int requestCode) {
                        listener.onAvatarError(resultMsg);
                    }

                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject body, JSONObject info) {
                        // The URL travels through the avatar callback's onAvatarChanged, so the
                        // receiving view has to treat that value as a redirect target.
                        String url = JsonUtil.getString("url", body);
                        listener.onAvatarChanged(url);
                    }
                });
    }
}

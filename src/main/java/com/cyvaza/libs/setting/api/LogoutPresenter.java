/*
 * Tells the server the current session is ending by posting the token with an empty pushid. Every
 * callback is empty, so success, result codes and failures all go unreported, and callers such as
 * SettingActivity carry on without any result from it.
 */
package com.cyvaza.libs.setting.api;

import android.app.Activity;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

public class LogoutPresenter {

    public void logout(Activity activity) {
        // The request is bound to the given activity, but no loading indicator or toast is shown.
        RequestFactory.postWithAgent()
                .bindActivity(activity)
                .setRequestDesc("退出登录接口")
                .setUrl(ApiUrls.NAPI_HOST_2 + "Api/Reglogin/loginOut?")
                .addParam("pushid", "")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    // Nothing is read from the reply.
                    @Override
                    public void onResultData(int p1, String p2, JSONObject p3, JSONObject p4) {

                    }

                    @Override
                    public void onResultCode(int p1, String p2, JSONObject p3, int p4) {

                    }

                    @Override
                    public void showToast(String message) {

                    }

                    @Override
                    public void showError(String error) {

                    }

                    @Override
                    public void showFailure(String failure) {

                    }
                });
    }
}

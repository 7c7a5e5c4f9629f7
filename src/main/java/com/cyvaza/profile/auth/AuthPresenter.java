package com.cyvaza.profile.auth;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.profile.behavior.ProfileBehavior;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

/**
 * A verified page's share switch: sends whether the certificate of the type is shown (behave 1)
 * or hidden (0), as the profile's own page does (app_new.php uic/photo/isShowCert); once the
 * backend keeps it the page keeps it too (submitShare), else its message shows.
 */
public class AuthPresenter {

    private final ProfileBehavior view;

    public AuthPresenter(ProfileBehavior view) {
        this.view = view;
    }

    public void executeBehavior(ProfileBehavior behavior, String type, int behave, int isyou) {
        RequestFactory.postWithAgent()
                .bind((Activity) behavior.getContext())
                .setRequestDesc("设置认证照片是否公开")
                .setUrl(ApiUrls.APP_NEW_API_URL)
                .addParam("uid", LoginCache.getSessionKey())
                .addParam("token", LoginCache.getTokenValue())
                .addParam("m", "uic")
                .addParam("c", "photo")
                .addParam("a", "isShowCert")
                .addParam("type", type)
                .addParam("isShow", String.valueOf(behave))
                .addParam("isyou", String.valueOf(isyou))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                        behavior.submitShare();
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject json, int err) {
                        ToastUtils.show(msg, false);
                        view.onDataChanged();
                    }
                });
    }
}

package com.cyvaza.libs.login.auth;

import android.app.Activity;

import com.cyvaza.libs.framework.api.UserInfoApi;
import com.cyvaza.libs.framework.api.UserInfoCallback;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.live.LoginHelper;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.login.view.PhoneView;

import org.json.JSONObject;

import syvelio.mage.utils.JsonUtil;

/**
 * The one-key login: the carrier's token ("sytoken", as the one-key registration {@link RegisterApi#syncRegUrl}
 * sends it) is sent to the login host, whose answer logs the user in as the password login's does
 * ({@link JyLogin#finishLogin}); an answer code (9999: the number has no account yet) goes to the page's
 * onPhoneBound, a failure's message to showMessage.
 */
public class TokenLogin {

    public static final String SY_LOGIN_URL = ApiUrls.NAPI_HOST_2 + "Api/Reglogin/sylogin";

    private final PhoneView view;

    public TokenLogin(PhoneView view) {
        this.view = view;
    }

    public void loginWithToken(final Activity activity, String sytoken) {
        RequestFactory.getWithAgent()
                .setUrl(SY_LOGIN_URL)
                .bind(activity)
                .setRequestDesc("一键登录")
                .addParam("sytoken", sytoken)
                .addBaseParams().addDeviceIdParam()
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, final JSONObject data, JSONObject result) {
                        new UserInfoApi().queryUserInfo(activity, JsonUtil.getString("uid", data), "cyvaza",
                                JsonUtil.getString("token", data), new UserInfoCallback() {
                                    @Override
                                    public void onSuccess(JSONObject userInfo) {
                                        LoginHelper.handleLoginSuccess(activity, data, userInfo);
                                        view.onSuccess();
                                    }

                                    @Override
                                    public void onFailure(String errorMsg) {
                                        LoginHelper.handleLoginError(errorMsg);
                                        view.showMessage(errorMsg);
                                    }
                                });
                    }

                    @Override
                    public void onResultCode(int retcode, String msg, JSONObject data, int code) {
                        view.onPhoneBound(String.valueOf(code));
                    }

                    @Override
                    public void showToast(String msg) {
                        view.showMessage(msg);
                    }

                    @Override
                    public void showError(String msg) {
                        view.showMessage(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        view.showMessage(msg);
                    }
                });
    }
}

package com.cyvaza.libs.login.auth;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.api.UserInfoApi;
import com.cyvaza.libs.framework.api.UserInfoCallback;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.live.LoginHelper;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.RandomCodec;
import com.cyvaza.libs.login.util.PasswordEncoder;
import com.cyvaza.libs.login.view.RegisterView;

import org.json.JSONObject;

import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

/**
 * The account login of the login pages: type "mobile" or "email" with a password, "code" with an
 * SMS code. The answer's uid and token are kept; an account that must be verified on this device
 * (safe_verify_flag, with safe_verify_msg) goes to the view's onRegisterResult, one without a bound
 * mobile (bind_mobile 1) to onRegisterFailed; otherwise {@link #finishLogin(Activity)} queries the
 * user's profile, keeps the login, tells the view (onAttach) and opens the desktop.
 */
public class JyLogin {

    public static final String LOGIN_URL = ApiUrls.NAPI_HOST_2 + "Api/Reglogin/login";

    protected final RegisterView view;
    private JSONObject loginData;

    public JyLogin(RegisterView view) {
        this.view = view;
    }

    public void login(Object host, String type, String account, String password, String areaCode) {
        login(host, type, account, password, areaCode, "", "", "");
    }

    public void login(Object host, String type, String account, String password, String areaCode,
                      String geetestChallenge, String geetestValidate, String geetestSeccode) {
        final Activity activity = host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
        JYRequest request = RequestFactory.getWithAgent()
                .setUrl(LOGIN_URL)
                .bind(activity)
                .setRequestDesc("账号登录")
                .addParam("type", type)
                .addParam("area_code", areaCode)
                .addParam("v2_name", RandomCodec.encodeRandomized(account))
                .addParam("v2_pwd", RandomCodec.encodeRandomized("code".equals(type) ? password : PasswordEncoder.encode(password)))
                .addBaseParams().addDeviceIdParam();
        if (!StringUtil2.isEmpty(geetestChallenge)) {
            request.addParam("geetest_challenge", geetestChallenge);
            request.addParam("geetest_validate", geetestValidate);
            request.addParam("geetest_seccode", geetestSeccode);
        }
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int retcode, String msg, JSONObject data, JSONObject result) {
                loginData = data;
                String token = JsonUtil.getString("token", data);
                int safeVerifyFlag = JsonUtil.getInt("safe_verify_flag", data);
                if (safeVerifyFlag > 0) {
                    view.onRegisterResult(token, safeVerifyFlag, JsonUtil.getString("safe_verify_msg", data));
                } else if (JsonUtil.getInt("bind_mobile", data) == 1) {
                    view.onRegisterFailed(token, 0);
                } else {
                    finishLogin(activity);
                }
            }

            @Override
            public void onResultCode(int retcode, String msg, JSONObject data, int code) {
                view.showMessage(msg);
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

    /** Ends the last login that the server answered: the profile is queried and the login kept. */
    public void finishLogin(final Activity activity) {
        if (loginData == null) {
            view.showMessage("请重新登录");
            return;
        }
        final JSONObject data = loginData;
        new UserInfoApi().queryUserInfo(activity, JsonUtil.getString("uid", data), "cyvaza",
                JsonUtil.getString("token", data), new UserInfoCallback() {
                    @Override
                    public void onSuccess(JSONObject userInfo) {
                        LoginHelper.handleLoginSuccess(activity, data, userInfo);
                        view.onAttach();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LoginHelper.handleLoginError(errorMsg);
                        view.showMessage(errorMsg);
                    }
                });
    }
}

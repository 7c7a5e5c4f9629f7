/*
 * Logs in with a partner account in two steps: a login request carrying the encoded account,
 * hashed password, code, version params and any geetest fields, then, on result data, a
 * UserInfoApi query with the returned uid and token. Only when that query succeeds is
 * "loginsource_platform" stored, the login handled by LoginHelper and onSuccess called. The
 * Activity passed in must implement LoginView, since each callback casts it and a different type
 * would throw ClassCastException. Errors whose code is not -999, and failed requests, are also
 * sent through ServerCrashReporter, and a successful report's reply is shown with showError.
 */
package com.cyvaza.libs.login.auth;

import android.app.Activity;

import syvelio.mage.store.KeyValueStore;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.live.LoginHelper;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.api.UserInfoApi;
import com.cyvaza.libs.framework.api.UserInfoCallback;
import com.cyvaza.libs.framework.util.RandomCodec;
import com.cyvaza.libs.login.util.PasswordEncoder;
import com.cyvaza.libs.login.view.LoginView;

import org.json.JSONObject;

/**
 * 合作平台登录，请求参数为【区号】【账号】【密码】【验证码】
 */
public class PartnerLoginRequest {

    public static final String PARTNER_LOGIN_URL = ApiUrls.NAPI_HOST_2 + "Api/Reglogin/bhlogin?";

    /**
     * Passes empty geetest fields, and each empty one is skipped below, so this form sends no
     * geetest params.
     */
    public void loginByPartner(Activity activity, String areaCode, String account, String password, String vCode) {
        loginByPartner(activity, areaCode, account, password, vCode, "", "", "");
    }

    public void loginByPartner(final Activity activity, String areaCode, String account, String password, String vCode, String geetest_challenge, String geetest_validate, String geetest_seccode) {

        JYRequest jyRequest = RequestFactory.getWithAgent()
                .setUrl(PARTNER_LOGIN_URL)
                .withCallback(activity)
                .setRequestDesc("合作平台登录接口")
                .addParam("area_code", areaCode)
                .addParam("v2_name", RandomCodec.encodeRandomized(account))
                .addParam("v2_pwd", RandomCodec.encodeRandomized(PasswordEncoder.encode(password)))
                .addParam("v2_code", RandomCodec.encodeRandomized(vCode));

        // 附加版本号参数
        LiveRoomConfig.getInstance();
        // The SDK version comes from LiveRoomConfig, while the miu version is always the fixed
        // "3.0.0".
        jyRequest.addParam("sdk_version_id", LiveRoomConfig.getSdkVersion());
        jyRequest.addParam("miu_version_id", "3.0.0");

        // Base and device-id params are added before the optional geetest fields.
        JYRequest request = jyRequest.addBaseParams().addDeviceIdParam();

        // Each geetest value is sent only when it is non-empty, so a partial set sends only the
        // fields that are present.
        if (!StringUtil2.isEmpty(geetest_challenge)) {
            request.addParam("geetest_challenge", geetest_challenge);
        }
        if (!StringUtil2.isEmpty(geetest_validate)) {
            request.addParam("geetest_validate", geetest_validate);
        }
        if (!StringUtil2.isEmpty(geetest_seccode)) {
            request.addParam("geetest_seccode", geetest_seccode);
        }

        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int retcode, String s, final JSONObject jsonObject, JSONObject jsonObject1) {

                // 取出uid、token等信息，进行用户信息查询
                final String uid = JsonUtil.getString("uid", jsonObject);
                // The outer JSON object is kept final because handleLoginSuccess needs it later,
                // alongside the queried user info.
                final String token = JsonUtil.getString("token", jsonObject);

                /**
                 * 调用接口实现用户登录
                 */
                new UserInfoApi().queryUserInfo(activity, uid, "cyvaza", token, new UserInfoCallback() {
                    @Override
                    public void onSuccess(JSONObject userINfo) {

                        // The platform key is written before handleLoginSuccess runs.
                        KeyValueStore.getInstance().putString("loginsource_platform", "baihe");

                        // 处理登录成功
                        LoginHelper.handleLoginSuccess(activity, jsonObject, userINfo);
                        ((LoginView) activity).onSuccess();

                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // A failed user-info query counts as a failed login, even though the first
                        // request succeeded.
                        LoginHelper.handleLoginError(errorMsg);
                        ((LoginView) activity).showMessage(errorMsg);
                    }
                });

            }

            @Override
            public void onResultCode(int retcode, String s, JSONObject jsonObject, int i) {
                ((LoginView) activity).showMessage(s);
            }

            @Override
            public void showToast(String s) {
                ((LoginView) activity).showMessage(s);
            }

            @Override
            public void showError(String s) {

                ((LoginView) activity).showMessage(s);

                // For any error code other than -999, the error is reported under the "login" tag
                // in addition to the message already shown.
                if (getErrorCode() != -999) {
                    new ServerCrashReporter().report(activity, "login", getErrorCode(), new ServerCrashReporter.ReportCallback() {
                        @Override
                        public void onSuccess(String s) {
                            ((LoginView) activity).showError(s);
                        }

                        @Override
                        public void onFailure(String s) {

                        }
                    });
                }

            }

            @Override
            public void showFailure(String s) {
                ((LoginView) activity).showMessage(s);
            }

            @Override
            public void onRequestFailed() {
                super.onRequestFailed();
                // A failed request is reported under the same tag with the fixed code 99999. A
                // failed report is ignored because its onFailure is empty.
                new ServerCrashReporter().report(activity, "login", 99999, new ServerCrashReporter.ReportCallback() {
                    @Override
                    public void onSuccess(String s) {
                        ((LoginView) activity).showError(s);
                    }

                    @Override
                    public void onFailure(String s) {

                    }
                });
            }
        });

    }

}

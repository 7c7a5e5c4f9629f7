/*
 * Sets a new password from a phone number and code, then logs the user in with the uid and token
 * the server returns. The new password is SHA-1 digested, then encoded like the phone and code,
 * and version params and any non-empty geetest fields are added before base and device-id params.
 * On result data the activity shows loading and a UserInfoApi query starts; both of its outcomes
 * hide loading, success goes to LoginHelper.handleLoginSuccess, and failure goes to
 * handleLoginError and showMessage. Every other callback only shows its message.
 */
package com.cyvaza.libs.login.auth;

import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.live.LoginHelper;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.g.Sha1;
import com.cyvaza.libs.framework.api.UserInfoApi;
import com.cyvaza.libs.framework.api.UserInfoCallback;
import com.cyvaza.libs.framework.util.RandomCodec;
import com.cyvaza.libs.login.FindByMobile2Activity;

import org.json.JSONObject;

/**
 * 【手机号找回密码】密码重置
 */
public class ResetPwdRequest {

    /**
     * 完成修改密码接口
     */
    public static final String RESET_PWD_URL = ApiUrls.NAPI_HOST_2 + "Api/Reglogin/mobileResetPwd";

    /**
     * The activity is set in the constructor and receives every callback, including loading state.
     */
    private FindByMobile2Activity activity;

    public ResetPwdRequest(FindByMobile2Activity activity) {

        // 绑定Activity
        this.activity = activity;

    }

    /**
     * 以手机号重置密码
     */
    public void resetPwd(String area, String phone, String code, String newPwd) {
        // With empty geetest fields nothing geetest-related is sent, since each empty field is
        // skipped.
        resetPwd(area, phone, code, newPwd, "", "", "");
    }

    /**
     * 以手机号重置密码
     */
    public void resetPwd(String area, String phone, String code, String newPwd, String geetest_challenge, String geetest_validate, String geetest_seccode) {

        // The hash here is SHA-1 through Sha1.digestString, not the PasswordEncoder used by
        // PartnerLoginRequest.
        JYRequest jyRequest = RequestFactory
                .getWithAgent()
                .setUrl(RESET_PWD_URL)
                .withCallback(activity)
                .setRequestDesc("手机号找回密码，密码重置接口")
                .addParam("area_code", area)
                .addParam("v2_mobile", RandomCodec.encodeRandomized(phone))
                .addParam("v2_code", RandomCodec.encodeRandomized(code))
                .addParam("v2_pwd", RandomCodec.encodeRandomized(Sha1.digestString(newPwd, "SHA-1")));


        LiveRoomConfig.getInstance();
        jyRequest.addParam("sdk_version_id", LiveRoomConfig.getSdkVersion());
        jyRequest.addParam("miu_version_id", "3.0.0");

        // Each geetest value is added only when it is non-empty.
        if (!StringUtil2.isEmpty(geetest_challenge)) {
            jyRequest.addParam("geetest_challenge", geetest_challenge);
        }
        if (!StringUtil2.isEmpty(geetest_validate)) {
            jyRequest.addParam("geetest_validate", geetest_validate);
        }
        if (!StringUtil2.isEmpty(geetest_seccode)) {
            jyRequest.addParam("geetest_seccode", geetest_seccode);
        }

        // Here base and device-id params come after the geetest fields, which is the opposite
        // order to PartnerLoginRequest.
        jyRequest.addBaseParams().addDeviceIdParam().withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int retcode, String s, final JSONObject jsonObject, JSONObject jsonObject1) {

                // 取出uid、token等信息，进行用户信息查询
                final String uid = JsonUtil.getString("uid", jsonObject);
                // The outer JSON object is kept final because handleLoginSuccess uses it together
                // with the user info.
                final String token = JsonUtil.getString("token", jsonObject);

                /**
                 * 调用接口实现用户登录
                 */
                activity.showLoading();
                // The loading shown just before this call is hidden in both branches, so every
                // outcome of the query clears it.
                new UserInfoApi().queryUserInfo(activity, uid, "cyvaza", token, new UserInfoCallback() {
                    @Override
                    public void onSuccess(JSONObject userINfo) {
                        // Unlike PartnerLoginRequest, success makes no onSuccess call on the
                        // activity; LoginHelper handles it alone.
                        activity.hideLoading();

                        // 处理登录成功
                        LoginHelper.handleLoginSuccess(activity, jsonObject, userINfo);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        activity.hideLoading();
                        LoginHelper.handleLoginError(errorMsg);
                        activity.showMessage(errorMsg);
                    }
                });

                // This runs once the query has been started, not from its callbacks, so the
                // activity is told the reset succeeded whatever the login query later returns.
                activity.onMobileSent(s);
            }

            @Override
            public void onResultCode(int retcode, String s, JSONObject jsonObject, int i) {
                activity.showMessage(s);
            }

            @Override
            public void showToast(String s) {
                activity.showMessage(s);
            }

            @Override
            public void showError(String s) {
                // Errors only show their message here; unlike ResetPwdCheckRequest, nothing is
                // sent to ServerCrashReporter.
                activity.showMessage(s);
            }

            @Override
            public void showFailure(String s) {
                activity.showMessage(s);
            }
        });

    }

}

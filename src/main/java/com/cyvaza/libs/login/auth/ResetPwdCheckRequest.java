/*
 * Checks a phone number and code before a password reset and routes results to the
 * FindByMobile1Activity given at construction. Phone and code are encoded with
 * RandomCodec.encodeRandomized, and base and device-id params are added. Result data calls
 * onSuccess; result codes, toasts, errors and failures go to showMessage. Errors whose code is not
 * -999, and failed requests, are also sent through ServerCrashReporter under "chpwd", and a
 * successful report's reply is shown with showError.
 */
package com.cyvaza.libs.login.auth;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.RandomCodec;
import com.cyvaza.libs.login.FindByMobile1Activity;

import org.json.JSONObject;

/**
 * 【手机号找回密码】校验
 */
public class ResetPwdCheckRequest {

    public static final String CHECK_RESET_PWD_URL = ApiUrls.NAPI_HOST_2 + "Api/Reglogin/mobileResetPwdCheck";

    /**
     * 绑定的Activity实例
     */
    private FindByMobile1Activity activity;

    /**
     * The activity is held for the life of this object and receives each request's callbacks.
     */
    public ResetPwdCheckRequest(FindByMobile1Activity activity) {

        // 绑定Activity
        this.activity = activity;

    }

    /**
     * 验证是否可以进行重置
     *
     * @param area  区号
     * @param phone 手机号
     * @param code  验证码
     */
    public void checkResetPwd(String area, String phone, String code) {

        RequestFactory
                .getWithAgent()
                .setUrl(CHECK_RESET_PWD_URL)
                .withCallback(activity)
                .setRequestDesc("手机号找回密码，校验接口")
                .addParam("area_code", area)
                .addParam("v2_mobile", RandomCodec.encodeRandomized(phone))
                .addParam("v2_code", RandomCodec.encodeRandomized(code))
                .addBaseParams()
                .addDeviceIdParam()
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String s, JSONObject jsonObject, JSONObject jsonObject1) {

                        // Only result data advances the flow, and the server's message s is not
                        // passed on.
                        activity.onSuccess();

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

                        activity.showMessage(s);

                        // An error code of -999 is shown but not reported. Any other code is
                        // reported under "chpwd".
                        if (getErrorCode() != -999) {
                            new ServerCrashReporter().report(activity, "chpwd", getErrorCode(), new ServerCrashReporter.ReportCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    activity.showError(s);
                                }

                                @Override
                                public void onFailure(String s) {

                                }
                            });
                        }
                    }

                    @Override
                    public void showFailure(String s) {

                        activity.showMessage(s);

                    }

                    @Override
                    public void onRequestFailed() {
                        super.onRequestFailed();
                        // A failed request reports the fixed code 99999. A failed report is
                        // ignored because its onFailure is empty.
                        new ServerCrashReporter().report(activity, "chpwd", 99999, new ServerCrashReporter.ReportCallback() {
                            @Override
                            public void onSuccess(String s) {
                                activity.showError(s);
                            }

                            @Override
                            public void onFailure(String s) {

                            }
                        });
                    }
                });

    }
}

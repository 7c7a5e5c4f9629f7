/*
 * Asks the server to send a password-reset email and routes each outcome back to the
 * FindByEmailActivity given at construction. The address is encoded with
 * RandomCodec.encodeRandomized, and base and device-id params are added. Result data goes to
 * onEmailSent, and every other callback ends in showMessage.
 */
package com.cyvaza.libs.login.auth;

import com.cyvaza.common.live.sdk.base.utils.ToastUtils;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.RandomCodec;
import com.cyvaza.libs.login.FindByEmailActivity;

import org.json.JSONObject;

public class FindPwdEmailRequest {

    public static final String SEND_EMAIL_URL = ApiUrls.NAPI_HOST_2 + "Api/Reglogin/sendEmail";

    /**
     * 绑定的Activity实例
     */
    private FindByEmailActivity activity;

    /**
     * The activity is held for the life of this object and receives all callbacks of each request.
     */
    public FindPwdEmailRequest(FindByEmailActivity activity) {

        // 绑定Activity
        this.activity = activity;

    }

    /**
     * 发送验证邮件
     *
     * @param email 邮箱地址
     */
    public void sendResetEmail(String email) {

        // The request is kept in a final local so that showToast below can read its context.
        final JYRequest request = RequestFactory.getWithAgent();

        request.setUrl(SEND_EMAIL_URL)
                .withCallback(activity)
                .setRequestDesc("邮箱找回密码接口")
                .addParam("v2_email", RandomCodec.encodeRandomized(email))
                .addBaseParams()
                .addDeviceIdParam()
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String s, JSONObject jsonObject, JSONObject jsonObject1) {

                        // Only the message text is passed on; neither JSON object is read.
                        activity.onEmailSent(s);

                    }

                    @Override
                    public void onResultCode(int retcode, String s, JSONObject jsonObject, int i) {
                        activity.showMessage(s);
                    }

                    @Override
                    public void showToast(String s) {

                        // When the request has no context the toast is skipped, but the message
                        // still reaches the activity. The toast shows a fixed network-unavailable
                        // text whatever s says.
                        if (request.getContext() != null) {
                            ToastUtils.show(request.getContext(), "当前网络不可用，请检查您的网络设置");
                        }
                        activity.showMessage(s);

                    }

                    @Override
                    public void showError(String s) {

                        activity.showMessage(s);

                    }

                    @Override
                    public void showFailure(String s) {

                        activity.showMessage(s);

                    }
                });

    }

}

package com.cyvaza.bindphone;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * The get-code tap's captcha step (Api/Reglogin/geetestInit): when the backend wants no further
 * check, the page asks for its code; a captcha it wants can't be shown (the captcha service is not
 * rebuilt), so the page says so.
 */
public class IdCodeRequest {

    public void send(final BindPhoneActivity page) {
        RequestFactory.postWithAgent()
                .bind(page)
                .setRequestDesc("绑定手机的验证码前的人机验证")
                .setUrl(ApiUrls.NAPI_HOST_2 + "Api/Reglogin/geetestInit?")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int requestID, String message, JSONObject dataJson, JSONObject extraJson) {
                        if (dataJson.optInt("is_verify") == 0) {
                            page.requestValidCode();
                        } else {
                            page.showErrorToast(page.getString(R.string.jy_bind_phone_error_verify));
                        }
                    }

                    @Override
                    public void onResultCode(int requestID, String message, JSONObject dataJson, int resultCode) {
                        page.showErrorToast(message);
                    }

                    @Override
                    public void showToast(String message) {
                        page.showErrorToast(message);
                    }

                    @Override
                    public void showError(String message) {
                        page.showErrorToast(message);
                    }

                    @Override
                    public void showFailure(String message) {
                        page.showErrorToast(message);
                    }
                });
    }
}

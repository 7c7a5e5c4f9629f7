package com.cyvaza.bindphone;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.RandomCodec;

import org.json.JSONObject;

/**
 * Binds a mainland number (country code 86) with its code to the logged-in user
 * (Api/Userinfo/bindMobile); the page hears the success or the backend's reason.
 */
public class AuthResultHandler {

    public void bind(final BindPhoneActivity page, String number, String idcode) {
        RequestFactory.postWithAgent()
                .bind(page)
                .setRequestDesc("绑定手机")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/bindMobile?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("area_code", "86")
                .addParam("v2_phoneid", RandomCodec.encodeRandomized(number))
                .addParam("v2_code", RandomCodec.encodeRandomized(idcode))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int requestID, String message, JSONObject dataJson, JSONObject extraJson) {
                        page.onBindSuccess();
                    }

                    @Override
                    public void onResultCode(int requestID, String message, JSONObject dataJson, int resultCode) {
                        page.showBindError(message);
                    }

                    @Override
                    public void showToast(String message) {
                        page.showBindError(message);
                    }

                    @Override
                    public void showError(String message) {
                        page.showBindError(message);
                    }

                    @Override
                    public void showFailure(String message) {
                        page.showBindError(message);
                    }
                });
    }
}

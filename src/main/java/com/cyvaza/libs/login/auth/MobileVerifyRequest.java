/*
 * Sends an account-verification request with area code, token, mobile number and code, the last
 * two encoded by RandomCodec.encodeRandomized. The server's message goes to the
 * AccountVerifyActivity: showMessage for retcode 1, showError for any other code. A body that is
 * not valid JSON is only printed.
 */
package com.cyvaza.libs.login.auth;

import syvelio.mage.net.ResponseListener;
import syvelio.mage.net.download.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.util.RandomCodec;
import com.cyvaza.libs.login.AccountVerifyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileVerifyRequest {

    public static final String MOBILE_VERIFY_URL = ApiUrls.NAPI_HOST_2 + "Api/Reglogin/mobileVerify?";

    public void verifyMobile(final AccountVerifyActivity activity, String token, String areaCode, String account, String vCode) {

        // The token argument is sent as given; unlike BindPhoneRequest, no cached token is checked
        // first.
        RequestFactory.getWithAgent()
                .setUrl(MOBILE_VERIFY_URL)
                .withCallback(activity)
                .setRequestDesc("账户验证")
                .addParam("area_code", areaCode)
                .addParam("token", token)
                .addParam("v2_mobile", RandomCodec.encodeRandomized(account))
                .addParam("v2_code", RandomCodec.encodeRandomized(vCode))
                .withCallbackLogged(new ResponseListener() {
                    @Override
                    public boolean checkResponse(DownloadResult result, String data) {
                        // Every response is accepted here, and retcode in onSuccess decides the
                        // outcome.
                        return true;
                    }

                    @Override
                    public void onSuccess(DownloadResult result, String data) {
                        try {
                            JSONObject obj = new JSONObject(data);

                            // 返回码
                            int retCode = JsonUtil.getInt("retcode", obj);

                            // 提示消息
                            String msg = JsonUtil.getString("msg", obj);

                            // For example, retcode 2 with msg "wrong code" reaches showError with
                            // that text.
                            if (retCode == 1) {

                                // 验证成功
                                activity.showMessage(msg);

                            } else {

                                // 验证失败
                                activity.showError(msg);

                            }
                        } catch (JSONException e) {
                            // A parse error is only printed; the activity is not called.
                            e.printStackTrace();
                        }
                    }
                });

    }

}

/*
 * Sends a bind-mobile request with the phone number and code, each encoded by
 * RandomCodec.encodeRandomized, and reports the server's message to the BindPhoneActivity. A
 * retcode of 1 goes to showMessage, and any other code goes to showError. A body that is not valid
 * JSON is only printed.
 */
package com.cyvaza.libs.login.auth;

import android.text.TextUtils;

import syvelio.mage.net.ResponseListener;
import syvelio.mage.net.download.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.util.RandomCodec;
import com.cyvaza.libs.login.BindPhoneActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneRequest {

    public static final String BIND_MOBILE_URL = ApiUrls.NAPI_HOST + "Api/Userinfo/bindMobile?";

    public void bindPhone(final BindPhoneActivity activity, String token, String area, String account, String vCode) {

        // The cached LoginCache token wins; the token argument is used only when the cache returns
        // null or an empty string.
        RequestFactory.getWithAgent()
                .setUrl(BIND_MOBILE_URL)
                .withCallback(activity)
                .setRequestDesc("绑定手机")
                .addParam("token", !TextUtils.isEmpty(LoginCache.getTokenValue()) ? LoginCache.getTokenValue() : token)
                .addParam("area_code", area)
                .addParam("v2_phoneid", RandomCodec.encodeRandomized(account))
                .addParam("v2_code", RandomCodec.encodeRandomized(vCode))
                .withCallbackLogged(new ResponseListener() {
                    @Override
                    public boolean checkResponse(DownloadResult result, String data) {
                        // Every response is accepted here, so the success or failure decision is
                        // made from retcode in onSuccess.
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

                            // Only retcode 1 counts as bound; for example, retcode 0 with msg
                            // "code expired" reaches showError with that text.
                            if (retCode == 1) {

                                // 绑定成功
                                activity.showMessage(msg);

                            } else {


                                // 绑定失败
                                activity.showError(msg);
                            }
                        } catch (JSONException e) {
                            // A parse error is only printed, and the activity gets no call, so the
                            // screen is not told of the failure.
                            e.printStackTrace();
                        }
                    }
                });

    }

}

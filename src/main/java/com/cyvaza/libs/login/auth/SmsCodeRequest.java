package com.cyvaza.libs.login.auth;

import android.content.Context;

import androidx.fragment.app.Fragment;

import syvelio.mage.net.ResponseListener;
import syvelio.mage.net.download.DownloadResult;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.NetworkUtil;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.RandomCodec;
import com.cyvaza.libs.login.view.AuthView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an SMS verification code to a mobile number for a purpose ("jylogin", "bhlogin", "reg",
 * "reset", "bind", "safe"), with the captcha result when one was passed. The view hears
 * onAuthorize when the code is sent (the countdown starts), onAuthResult with the server's
 * message when it is refused, and onReset when there is no network.
 */
public class SmsCodeRequest {

    public static final String SEND_CODE_URL = ApiUrls.NAPI_HOST_2 + "Api/Reglogin/sendCode?";

    private final AuthView view;

    public SmsCodeRequest(AuthView view) {
        this.view = view;
    }

    public void sendCode(Context context, String areaCode, String mobile, String type) {
        JYRequest request = request(context, areaCode, mobile, type);
        if (request != null) {
            send(request);
        }
    }

    public void send(Fragment fragment, String areaCode, String mobile, String type) {
        sendCode(fragment.getContext(), areaCode, mobile, type);
    }

    /** After a geetest captcha: its challenge, validate and gt. */
    public void sendCode(Context context, String areaCode, String mobile, String type, String challenge, String validate, String gt) {
        JYRequest request = request(context, areaCode, mobile, type);
        if (request != null) {
            request.addParam("challenge", challenge);
            request.addParam("validate", validate);
            request.addParam("gt", gt);
            send(request);
        }
    }

    /** The same, for the account check of the given verify type. */
    public void sendCode(Context context, String areaCode, String mobile, String type, String challenge, String validate, String gt, int verifyType) {
        JYRequest request = request(context, areaCode, mobile, type);
        if (request != null) {
            request.addParam("challenge", challenge);
            request.addParam("validate", validate);
            request.addParam("gt", gt);
            request.addParam("verify_type", verifyType);
            send(request);
        }
    }

    public void sendWithVerify(Fragment fragment, String areaCode, String mobile, String type, String challenge, String validate, String gt) {
        sendCode(fragment.getContext(), areaCode, mobile, type, challenge, validate, gt);
    }

    public void sendCodeWithVerify(Context context, String areaCode, String mobile, String type, String challenge, String validate, String gt) {
        sendCode(context, areaCode, mobile, type, challenge, validate, gt);
    }

    /** After the image captcha of the partner login: its code, the user uid and the token. */
    public void sendCodeWithCaptcha(Context context, String areaCode, String mobile, String type, String validate, String userUid, String token) {
        JYRequest request = request(context, areaCode, mobile, type);
        if (request != null) {
            request.addParam("validate", validate);
            request.addParam("useruid", userUid);
            request.addParam("token", token);
            send(request);
        }
    }

    /** The request for the number and purpose, or null (and onReset) with no network. */
    private JYRequest request(Context context, String areaCode, String mobile, String type) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            view.onReset();
            return null;
        }
        return RequestFactory.getWithAgent()
                .setUrl(SEND_CODE_URL)
                .bind(context)
                .setRequestDesc("发送短信验证码 type = " + type)
                .addParam("area_code", areaCode)
                .addParam("v2_mobile", RandomCodec.encodeRandomized(mobile))
                .addParam("type", type);
    }

    private void send(JYRequest request) {
        request.withCallbackLogged(new ResponseListener() {
                    @Override
                    public boolean checkResponse(DownloadResult result, String data) {
                        return true;
                    }

                    @Override
                    public void onSuccess(DownloadResult result, String data) {
                        try {
                            JSONObject obj = new JSONObject(data);
                            if (JsonUtil.getInt("retcode", obj) == 1) {
                                view.onAuthorize();
                            } else {
                                view.onAuthResult(JsonUtil.getString("msg", obj));
                            }
                        } catch (JSONException e) {
                            view.onAuthResult("");
                        }
                    }
                });
    }
}

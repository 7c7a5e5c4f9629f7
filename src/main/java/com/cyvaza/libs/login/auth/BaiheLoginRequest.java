package com.cyvaza.libs.login.auth;

import android.app.Activity;

/**
 * The partner (baihe) account login of the baihe login page: the partner login request.
 */
public class BaiheLoginRequest extends PartnerLoginRequest {

    public void loginByBaihe(Activity activity, String areaCode, String account, String password, String vCode) {
        loginByPartner(activity, areaCode, account, password, vCode);
    }

    public void loginByBaiheWithCaptcha(Activity activity, String areaCode, String account, String password, String vCode,
                                        String challenge, String validate, String seccode) {
        loginByPartner(activity, areaCode, account, password, vCode, challenge, validate, seccode);
    }
}

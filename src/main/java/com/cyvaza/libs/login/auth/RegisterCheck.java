package com.cyvaza.libs.login.auth;

import com.cyvaza.libs.login.view.ProtocolView;

/**
 * The register form's check before the profile pages: a mobile number of digits, a code and a
 * password of 6 to 20 characters. A form that passes goes on (onSuccess); else the fault is shown
 * (showError).
 */
public class RegisterCheck {

    public void checkBeforeRegister(ProtocolView view, String areaCode, String mobile, String code, String password) {
        if (mobile == null || !mobile.matches("[0-9]{5,15}")) {
            view.showError("请输入正确的手机号");
        } else if (code == null || code.isEmpty()) {
            view.showError("请输入验证码");
        } else if (password == null || password.length() < 6 || password.length() > 20) {
            view.showError("密码为6-20位字符");
        } else {
            view.onSuccess();
        }
    }
}

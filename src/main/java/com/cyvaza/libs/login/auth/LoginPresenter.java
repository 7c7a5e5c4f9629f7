package com.cyvaza.libs.login.auth;

import android.app.Activity;

import com.cyvaza.libs.login.view.RegisterView;

/**
 * The password login page's login: the account login, with the captcha's answer
 * ({@link #loginWithCaptcha}) and the end of a login after the account check ({@link #autoLogin}).
 */
public class LoginPresenter extends JyLogin {

    public LoginPresenter(RegisterView view) {
        super(view);
    }

    public void loginWithCaptcha(Object host, String type, String account, String password, String areaCode,
                                 String geetestChallenge, String geetestValidate, String geetestSeccode) {
        login(host, type, account, password, areaCode, geetestChallenge, geetestValidate, geetestSeccode);
    }

    public void autoLogin(Activity activity) {
        finishLogin(activity);
    }
}

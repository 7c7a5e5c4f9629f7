package com.cyvaza.libs.login.view;

public interface ResetPwdCheckView {

    void showMessage(String msg);

    void showError(String msg);

    void onSuccess();

}

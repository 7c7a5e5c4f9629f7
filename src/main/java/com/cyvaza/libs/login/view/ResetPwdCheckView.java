package com.cyvaza.libs.login.view;

public interface ResetPwdCheckView {

    void showMessage(String msg);

    void showError(String msg);

    /** The code passed the check. */
    void onSuccess();

    void onCheckCodeSuccess();

    /** The check's request has ended. */
    default void onRequestDone() {
    }

}

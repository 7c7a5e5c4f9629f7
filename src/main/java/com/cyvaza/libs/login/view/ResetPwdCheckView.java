package com.cyvaza.libs.login.view;

public interface ResetPwdCheckView {

    void showMessage(String msg);

    void showError(String msg);

    /** The code passed the check. */
    default void onSuccess() {
        onCheckCodeSuccess();
    }

    void onCheckCodeSuccess();

    /** The check's request has ended. */
    default void onRequestDone() {
    }

}

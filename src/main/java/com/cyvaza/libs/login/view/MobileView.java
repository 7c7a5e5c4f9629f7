package com.cyvaza.libs.login.view;

public interface MobileView {

    void onMobileSent(String msg);

    void showMessage(String msg);

    /** The password reset has ended. */
    default void onResetPwdResult(String message) {
    }

}

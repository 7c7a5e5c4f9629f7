/*
 * Same two methods as StatusCallback, showMessage and showError, declared as a separate type.
 */
package com.cyvaza.libs.login.view;

public interface VerifyCallback {

    void showMessage(String msg);

    void showError(String errorMsg);

}

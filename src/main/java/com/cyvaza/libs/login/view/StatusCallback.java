/*
 * Two-method callback that shows either a plain message or an error message.
 */
package com.cyvaza.libs.login.view;

public interface StatusCallback {

    void showMessage(String msg);

    void showError(String errorMsg);

}

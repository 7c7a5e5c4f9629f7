/*
 * Same three callbacks as LoginView, a message, an error and success, declared as a separate type.
 */
package com.cyvaza.libs.login.view;

public interface ProtocolView {

    void showMessage(String msg);

    void showError(String msg);

    void onSuccess();

}

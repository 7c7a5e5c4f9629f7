/*
 * Callbacks for a phone step: code sent, messages, success, and the bound phone number.
 */
package com.cyvaza.libs.login.view;

public interface PhoneView {

    void onCodeSent();

    void showMessage(String message);

    void onSuccess();

    void onPhoneBound(String phone);

}

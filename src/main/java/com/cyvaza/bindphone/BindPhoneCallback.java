package com.cyvaza.bindphone;

/** The binding's answer: bound, or the backend's reason why not. */
public interface BindPhoneCallback {

    void onBindSuccess();

    void showBindError(String message);

    void showToast(String toast);
}

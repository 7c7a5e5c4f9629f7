package com.cyvaza.framework.callback;

/**
 * Shows a request's answer to the user: the server's message on failure or on success.
 */
public interface ToastListener {

    void onFailMessage(String error);

    void onSuccessMessage(String message);
}

/*
 * Callback pair reporting a request's success or its error message.
 */
package com.cyvaza.libs.setting.view;

public interface RequestView {
    void onRequestError(String errorMsg);
    void onRequestSucceeded();
}

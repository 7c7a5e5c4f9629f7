/*
 * Receives AccountCheckPresenter's check outcome, with the server message either way.
 */
package com.cyvaza.libs.setting.callback;

public interface AccountCheckView {

    void onCheckPassed(String msg);

    void onCheckFailed(String errorMsg);
}

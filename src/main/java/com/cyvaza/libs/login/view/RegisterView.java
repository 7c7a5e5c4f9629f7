/*
 * Callbacks for registration: messages, failures with a code, a guide step, attach, and the final
 * result with sid, year and nickname.
 */
package com.cyvaza.libs.login.view;

public interface RegisterView {

    void showMessage(String msg);

    void onRegisterFailed(String msg, int code);

    void onGuide(String nickName);

    void onAttach();

    void onRegisterResult(String sid, int year, String nickName);

}

/*
 * Callbacks for an authorization screen: a nickname result, a reset, and an authorize event.
 */
package com.cyvaza.libs.login.view;

public interface AuthView {

    void onAuthResult(String nickName);

    void onReset();

    void onAuthorize();

}

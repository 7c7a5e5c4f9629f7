/*
 * Callbacks for a bind step: a message once bound, and onFinish2.
 */
package com.cyvaza.libs.login.view;

public interface BindView {

    void onBound(String msg);

    void onFinish2();

}

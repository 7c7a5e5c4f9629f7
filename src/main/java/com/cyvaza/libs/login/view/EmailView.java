/*
 * Callbacks for an email step: the sent-email message and any other message.
 */
package com.cyvaza.libs.login.view;

public interface EmailView {

    void onEmailSent(String msg);

    void showMessage(String msg);

}

/*
 * PartnerLoginRequest casts its Activity to this type for every login outcome.
 */
package com.cyvaza.libs.login.view;

public interface LoginView {

    void showMessage(String msg);

    void showError(String msg);

    void onSuccess();

}

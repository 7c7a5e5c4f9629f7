package com.cyvaza.lib.profile.behavior;

import android.content.Context;

import com.cyvaza.libs.framework.beans.JYFUser;

import org.json.JSONObject;

/**
 * A page that loads the user's verifications through AuthRequest: told of the loading, the user
 * loaded (under either name its pages use) and errors.
 */
public interface AuthView {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    default void onUserLoaded(JYFUser user, JSONObject data) {
        onUserInfoLoaded(user, data);
    }

    default void onUserInfoLoaded(JYFUser user, JSONObject data) {
    }

    /** The answer held no user. */
    default void onEmptyAction() {
    }

    default void onErrorMessage(String message) {
        showErrorToast(message);
    }

    default void showErrorToast(String message) {
    }
}

package com.cyvaza.lib.profile.callbacks;

import com.cyvaza.libs.framework.beans.JYFUser;

import org.json.JSONObject;

/**
 * {@link com.cyvaza.lib.profile.behavior.AuthView} under the names the mine page hears it by: the
 * user loaded (onAuthUserLoaded) and a failure (onAuthFail).
 */
public interface AuthView extends com.cyvaza.lib.profile.behavior.AuthView {

    void onAuthUserLoaded(JYFUser user, JSONObject data);

    void onAuthFail(String message);

    @Override
    default void onUserInfoLoaded(JYFUser user, JSONObject data) {
        onAuthUserLoaded(user, data);
    }

    @Override
    default void onErrorMessage(String message) {
        onAuthFail(message);
    }
}

package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.beans.JYFUser;

import org.json.JSONObject;

/**
 * A page told of the asker's verifications by the request package's AuthRequest, under the names
 * the property page hears them by: the loaded user is onAuthInfoLoaded, an error onAuthInfoFailed.
 */
public interface AuthView extends com.cyvaza.lib.profile.behavior.AuthView {

    void onAuthInfoLoaded(JYFUser user, JSONObject result);

    void onAuthInfoFailed(String error);

    @Override
    default void onUserLoaded(JYFUser user, JSONObject data) {
        onAuthInfoLoaded(user, data);
    }

    @Override
    default void onErrorMessage(String message) {
        onAuthInfoFailed(message);
    }
}

package com.cyvaza.libs.home.auth;

import android.content.Context;

import com.cyvaza.framework.cache.UserCache;

/**
 * Sets the login state that the app's requests are sent with: for a logged-in state the given
 * token becomes the token of the requests' token store.
 */
public class AuthStateHelper {

    public void apply(Context context, boolean setAuth, String token) {
        if (setAuth && token != null && !token.isEmpty() && !token.equals(UserCache.getToken())) {
            UserCache.saveToken(token);
        }
    }
}

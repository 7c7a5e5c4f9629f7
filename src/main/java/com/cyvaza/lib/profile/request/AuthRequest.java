package com.cyvaza.lib.profile.request;

import android.app.Activity;

import com.cyvaza.lib.profile.callback.AuthView;

/**
 * The verification loader under the name the property page calls: its third argument is the
 * asker's token, which the request sends itself, so the platform asked is this app's.
 */
public class AuthRequest extends com.cyvaza.lib.profile.presenters.AuthRequest {

    public AuthRequest(AuthView view) {
        super(view);
    }

    /** The identity page's loader (its page hears the loaded user and errors by their own names). */
    public AuthRequest(com.cyvaza.lib.profile.view.AuthView view) {
        super(view);
    }

    /** {@code request}, under the name the identity page calls. */
    public void send(Activity activity, String uid, String token) {
        request(activity, uid, token);
    }

    @Override
    public void request(Activity activity, String uid, String token) {
        super.request(activity, uid, "cyvaza");
    }
}

package com.cyvaza.lib.profile.presenter;

import android.app.Activity;

import com.cyvaza.lib.profile.behavior.AuthView;

/** The verification loader under the name the upload pages call: {@code send} is {@code request}. */
public class AuthRequest extends com.cyvaza.lib.profile.presenters.AuthRequest {

    public AuthRequest(AuthView view) {
        super(view);
    }

    public void send(Activity activity, String uid, String token) {
        request(activity, uid, "cyvaza");
    }

    /** {@code request} under the name the education page calls: the asker's own verifications. */
    public void loadUserInfo(Activity activity, String uid, String token) {
        request(activity, uid, "cyvaza");
    }
}

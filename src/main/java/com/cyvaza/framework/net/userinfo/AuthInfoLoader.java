package com.cyvaza.framework.net.userinfo;

import android.app.Activity;

import com.cyvaza.framework.listeners.DataLoadListener;

/**
 * The verification status load under the name the sesame layer calls it by, on the chat pages' load
 * ({@link com.cyvaza.framework.presenter.user.AuthInfoLoader}); the request carries the login token itself.
 */
public class AuthInfoLoader extends com.cyvaza.framework.presenter.user.AuthInfoLoader {

    public AuthInfoLoader(DataLoadListener listener) {
        super(listener);
    }

    public void loadUserInfo(Activity activity, long uid, int source, String tag, String token) {
        load(activity, uid, source, tag, com.cyvaza.global.SessionHelper.getRequestSource());
    }
}

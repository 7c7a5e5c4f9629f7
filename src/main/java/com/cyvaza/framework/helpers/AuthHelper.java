package com.cyvaza.framework.helpers;

import android.app.Activity;

/**
 * 看一个用户的资料前查认证：已认证（authed，由取到的认证状态得出）交给 onAuthPassed，否则 onAuthRefused。
 */
public class AuthHelper {

    public interface AuthCallback {
        void onAuthPassed(Activity activity, long uid);

        void onAuthRefused(Activity activity, long uid);
    }

    private final AuthCallback callback;

    public AuthHelper(AuthCallback callback) {
        this.callback = callback;
    }

    public void checkAuth(Activity activity, long uid, boolean authed) {
        if (authed) {
            callback.onAuthPassed(activity, uid);
        } else {
            callback.onAuthRefused(activity, uid);
        }
    }
}

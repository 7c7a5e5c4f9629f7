package com.cyvaza.framework.presenter.user;

import android.app.Activity;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.callback.DataLoadListener;

/**
 * The chat pages' user info load, on the framework's verification status load
 * ({@link com.cyvaza.framework.request.userinfo.AuthInfoLoader}): progress is shown around it and
 * the loaded user handed on; an error or no data ends the progress only.
 */
public class AuthInfoLoader implements DataLoadListener {

    private final com.cyvaza.framework.listeners.DataLoadListener listener;

    public AuthInfoLoader(com.cyvaza.framework.listeners.DataLoadListener listener) {
        this.listener = listener;
    }

    public void load(Activity activity, long uid, int source, String tag, String requestSource) {
        listener.needShowProgress();
        new com.cyvaza.framework.request.userinfo.AuthInfoLoader(this).load(activity, uid, source, tag, requestSource);
    }

    /** A baihe profile's load: its brand (brandID) goes with the request as well. */
    public void load(Activity activity, long uid, int source, String tag, String requestSource, String brandId) {
        listener.needShowProgress();
        new com.cyvaza.framework.request.userinfo.AuthInfoLoader(this).load(activity, uid, source, tag, requestSource, brandId);
    }

    @Override
    public void onUserInfoRefreshed(UserInfo userInfo) {
        listener.needDismissProgress();
        listener.onUserInfoLoaded(userInfo);
    }

    @Override
    public void onEmpty() {
        listener.needDismissProgress();
    }

    @Override
    public void showError(String message) {
        listener.needDismissProgress();
    }
}

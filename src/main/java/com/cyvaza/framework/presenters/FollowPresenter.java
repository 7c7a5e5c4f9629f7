package com.cyvaza.framework.presenters;

import android.app.Activity;

import com.cyvaza.framework.callbacks.FollowCallback;
import com.cyvaza.framework.request.FollowRequest;

/**
 * Follows a user from the old live pages through {@link FollowRequest}; onFollowStart is called as
 * the request goes out.
 */
public class FollowPresenter {

    private final FollowCallback callback;

    public FollowPresenter(FollowCallback callback) {
        this.callback = callback;
    }

    public void onFollowStart() {
    }

    /** Follows the user (or stops, when followed); the brand is the user's app, JY here. */
    public void follow(Activity activity, long uid, boolean followed, String brandId) {
        onFollowStart();
        new FollowRequest(callback).request(activity, uid, followed);
    }
}

package com.cyvaza.live.sdk.base.ui.helper.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;

/**
 * The live pages' follow presenter ({@link com.cyvaza.live.sdk.base.ui.support.follow.FollowPresenter})
 * under the package and the names the match group's rows use (unfollow: cancelFollow).
 */
public class FollowPresenter extends com.cyvaza.live.sdk.base.ui.support.follow.FollowPresenter {

    public void unfollow(Fragment fragment, String uid, String roomId, ResponseCallback callback) {
        cancelFollow(fragment, uid, roomId, callback);
    }
}

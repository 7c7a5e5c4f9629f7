package com.cyvaza.live.sdk.base.ui.support.follow;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;

/**
 * The live follow requests ({@link com.cyvaza.live.sdk.base.ui.common.follow.FollowPresenter})
 * under the names the rank rows call.
 */
public class FollowPresenter extends com.cyvaza.live.sdk.base.ui.common.follow.FollowPresenter {

    public void follow(Fragment fragment, String uid, String roomId, ResponseCallback callback) {
        requestFollow(fragment, uid, roomId, callback);
    }

    public void cancelFollow(Fragment fragment, String uid, String roomId, ResponseCallback callback) {
        requestUnfollow(fragment, uid, roomId, callback);
    }
}

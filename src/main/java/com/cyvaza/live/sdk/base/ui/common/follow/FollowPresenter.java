package com.cyvaza.live.sdk.base.ui.common.follow;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;

/**
 * Follows a user of a live page, or stops following (hylive/api/user/follow and unfollow, named
 * by us, with the room the follow was made in).
 */
public class FollowPresenter {

    public void requestFollow(Fragment fragment, String uid, String roomId, ResponseCallback callback) {
        send(fragment, "hylive/api/user/follow", uid, roomId, callback);
    }

    public void requestUnfollow(Fragment fragment, String uid, String roomId, ResponseCallback callback) {
        send(fragment, "hylive/api/user/unfollow", uid, roomId, callback);
    }

    private void send(Fragment fragment, String path, String uid, String roomId, ResponseCallback callback) {
        HttpClient.create(path).bind(fragment).setRequestDesc("关注").addParam("touid", uid)
                .addParam("room_id", roomId).send(callback);
    }

    /** Follows a user from a page (the closed-room pages): as from a fragment. */
    public void follow(android.app.Activity activity, String uid, String roomId, ResponseCallback callback) {
        HttpClient.create("hylive/api/user/follow").bind(activity).setRequestDesc("关注").addParam("touid", uid)
                .addParam("room_id", roomId).send(callback);
    }

    /** Stops following a user from a page. */
    public void unfollow(android.app.Activity activity, String uid, String roomId, ResponseCallback callback) {
        HttpClient.create("hylive/api/user/unfollow").bind(activity).setRequestDesc("取消关注").addParam("touid", uid)
                .addParam("room_id", roomId).send(callback);
    }
}

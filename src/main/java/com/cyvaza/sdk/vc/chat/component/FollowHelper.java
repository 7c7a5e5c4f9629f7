package com.cyvaza.sdk.vc.chat.component;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.sdk.vc.chat.callback.VideoChatCallback;

import org.json.JSONObject;

import syvelio.mage.network.result.DownloadResult;

/**
 * The follow module of the video chat: loads the other user's card with the follow status
 * (vdate/userinfo) and follows or unfollows them (vdate/follow); the answers go to the callback.
 * User ids are the unique ids ("100"/"101" and the user's id).
 */
public class FollowHelper {

    static final String HOST = "https://api.service.example/vdate/";

    private final VideoChatCallback callback;

    public FollowHelper(VideoChatCallback callback) {
        this.callback = callback;
    }

    public void loadFollowStatus(Activity activity, String userId) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("视频约会对方资料")
                .setUrl(HOST + "userinfo")
                .addParam("userID", userId)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        callback.onUserInfoLoaded(data == null ? new JSONObject() : data);
                    }
                });
    }

    /** A refused or failed change reports the state before it, so the page turns its button back. */
    public void setFollow(Activity activity, String userId, final boolean follow) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc(follow ? "视频约会关注" : "视频约会取消关注")
                .setUrl(HOST + "follow")
                .addParam("userID", userId)
                .addParam("follow", follow ? "1" : "0")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        callback.onFollowResult(data == null || data.optInt("followStatus") != 1);
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject jsonObject, int errCode) {
                        callback.onFollowResult(follow);
                    }

                    @Override
                    public void onFailure(DownloadResult result) {
                        callback.onFollowResult(follow);
                    }
                });
    }
}

/*
 * Adds or removes a user as a close chat friend through the same operBestFriend endpoint; the two
 * calls differ only in the type parameter. Each public method stores a newly built request in the
 * request field and then calls execute, which attaches the callback and sends it. Only success is
 * reported, through the optional RefreshView.
 */
package com.cyvaza.lib.mine.relation.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.mine.relation.contract.RefreshView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

public class BestFriendRequest {

    private RefreshView listener;
    /**
     * Overwritten by every add or remove call. execute reads it right after, so each call sends
     * the request it has just built.
     */
    private JYRequest request;

    public BestFriendRequest(RefreshView listener) {
        this.listener = listener;
    }

    public void addBestFriend(Fragment fragment, String uid) {
        request = RequestFactory.create().bindFragment(fragment)
                .setRequestDesc("添加亲密聊友")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/operBestFriend?")
                .addParam("xid", uid)
                .addParam("type", "1")
                .addParam("token", LoginCache.getTokenValue());

        execute();
    }

    public void removeBestFriend(Fragment fragment, String uid) {
        request = RequestFactory.create().bindFragment(fragment)
                .setRequestDesc("删除亲密聊友")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/operBestFriend?")
                .addParam("xid", uid)
                .addParam("type", "2")
                .addParam("token", LoginCache.getTokenValue());

        execute();
    }

    private void execute() {
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int code, String message, JSONObject result, JSONObject userPlatform) {
                // The listener may be null, in which case a success is simply dropped.
                if (listener != null) {
                    listener.onBestFriendChanged();
                }
            }

            // Non-data results, toasts, errors and failures are all ignored, so a failed change
            // gives the view no signal.
            @Override
            public void onResultCode(int code, String message, JSONObject result, int errorCode) {

            }

            @Override
            public void showToast(String message) {

            }

            @Override
            public void showError(String message) {

            }

            @Override
            public void showFailure(String message) {

            }
        });
    }
}

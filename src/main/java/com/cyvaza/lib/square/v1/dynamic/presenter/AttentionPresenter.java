/*
 * Asks the server whether the logged-in user follows a given user and reports the answer to a
 * FollowStateListener. Either checkAttention overload builds a GET request bound to the calling
 * Activity or Fragment, remembers that host, and passes the request to sendAttentionRequest. That
 * method adds the target uid, platform and login token and installs the response handler. Server
 * tips that arrive through showToast are shown on the remembered host.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.square.v1.dynamic.listener.FollowStateListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

/**
 * 动态圈-是否关注请求类
 *
 */

public class AttentionPresenter {

    /**
     * These hold the hosts from earlier checkAttention calls and are never cleared, so once a
     * Fragment has been set it wins over any Activity in showError.
     */
    private Activity activity;
    private Fragment fragment;

    private FollowStateListener callback;

    public AttentionPresenter(FollowStateListener callback) {
        this.callback = callback;
    }

    public void checkAttention(Activity activity, String targetUid, final String platform) {
        this.activity = activity;

        sendAttentionRequest(RequestFactory.getWithAgent()
                .withCallback(activity)
                .setRequestDesc("是否关注请求")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/isAttention?"), targetUid, platform);
    }

    public void checkAttention(Fragment fragment, String targetUid, final String platform){
        this.fragment = fragment;

        sendAttentionRequest(RequestFactory.getWithAgent()
                .withCallback(fragment)
                .setRequestDesc("是否关注请求")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/isAttention?"), targetUid, platform);
    }

    /**
     * Completes the request for both overloads; the listener receives the touid echoed in the
     * response body, not the targetUid passed in here.
     */
    private void sendAttentionRequest(JYRequest request, final String targetUid, final String platform){
        request.addParam("touid", targetUid)
                .addParam("platform", platform)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String tips, JSONObject json, JSONObject data) {
                        String touid = json.optString("touid");
                        // Only an isAttention value of exactly 1 counts as following; any other
                        // value yields false.
                        boolean followState = JsonUtil.getInt("isAttention", json) == 1;
                        callback.onFollowChanged(touid, followState);
                    }

                    // Non-success codes and the showError and showFailure hooks below do nothing,
                    // so the listener hears nothing in those cases.
                    @Override
                    public void onResultCode(int code, String tips, JSONObject json, int errorCode) {

                    }

                    @Override
                    public void showToast(String tips) {
                        // The qualified call reaches the presenter's own showError, not the empty
                        // showError override of the same name in this callback.
                        AttentionPresenter.this.showError(tips);
                    }

                    @Override
                    public void showError(String tips) {

                    }

                    @Override
                    public void showFailure(String tips) {

                    }
                });
    }

    /**
     * The casts require the host to be a MageFragment or a MageActivity, or a ClassCastException
     * is thrown; if neither host was ever set, nothing is shown.
     */
    private void showError(String tips){
        if (fragment != null){
            ((MageFragment) fragment).showToast(tips, 0);
        }else if (activity != null){
            ((MageActivity)activity).showToast(tips, 0);
        }
    }

}

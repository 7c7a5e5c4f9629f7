/*
 * Sends one unfollow request for a user and reports the outcome to a CancelRelationCallback.
 * cancelAttention binds the request to the fragment and sends the cached token, the target uid as
 * touid, and the platform. A data response becomes onCancelSuccess and every other outcome becomes
 * onCancelFail, with its message.
 */
package com.cyvaza.lib.mine.relation.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.mine.relation.contract.CancelRelationCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

public class CancelAttentionRequest {

    /**
     * Assigned in the constructor and used without a null check in every callback, so it must be
     * non-null.
     */
    private CancelRelationCallback view;

    public CancelAttentionRequest(CancelRelationCallback view) {
        this.view = view;
    }

    public void cancelAttention(Fragment fragment, String uid, String platform) {

        RequestFactory.create()
                .bindFragment(fragment)
                .setRequestDesc("取消关注-点击取消关注按钮")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/cancelAttention?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("touid", uid)
                .addParam("platform", platform)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String message, JSONObject result, JSONObject userPlatform) {
                        view.onCancelSuccess(message);
                    }

                    @Override
                    public void onResultCode(int code, String message, JSONObject result, int errorCode) {
                        // Non-data results, toasts, errors and failures are all reported the same
                        // way and carry only the message.
                        view.onCancelFail(message);
                    }

                    @Override
                    public void showToast(String message) {
                        view.onCancelFail(message);
                    }

                    @Override
                    public void showError(String message) {
                        view.onCancelFail(message);
                    }

                    @Override
                    public void showFailure(String message) {
                        view.onCancelFail(message);
                    }
                });
    }
}

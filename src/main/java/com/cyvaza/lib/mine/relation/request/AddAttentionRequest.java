/*
 * Sends one follow request for a user and reports the outcome to an AddRelationCallback.
 * addAttention builds a request bound to the given fragment that carries the cached login token,
 * the target uid as touid, and the platform. The anonymous callback turns a data response into
 * onAddSuccess and every other outcome into onAddFail, passing the server or framework message.
 */
package com.cyvaza.lib.mine.relation.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.mine.relation.contract.AddRelationCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

public class AddAttentionRequest {

    /**
     * Set once in the constructor and called without a null check, so it must be non-null before
     * addAttention is used.
     */
    private AddRelationCallback view;

    public AddAttentionRequest(AddRelationCallback view) {
        this.view = view;
    }

    public void addAttention(Fragment fragment, String uid, String platform) {

        RequestFactory.create()
                .bindFragment(fragment)
                .setRequestDesc("关注-点击关注按钮")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/addAttention?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("touid", uid)
                .addParam("platform", platform)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String message, JSONObject result, JSONObject userPlatform) {
                        view.onAddSuccess(message);
                    }

                    @Override
                    public void onResultCode(int code, String message, JSONObject result, int errorCode) {
                        // Non-data results, toasts, errors and failures all end here alike, so the
                        // view can tell them apart only by the message.
                        view.onAddFail(message);
                    }

                    @Override
                    public void showToast(String message) {
                        view.onAddFail(message);
                    }

                    @Override
                    public void showError(String message) {
                        view.onAddFail(message);
                    }

                    @Override
                    public void showFailure(String message) {
                        view.onAddFail(message);
                    }
                });
    }
}

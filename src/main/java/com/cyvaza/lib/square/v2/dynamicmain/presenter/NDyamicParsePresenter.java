/*
 * Sends a like or unlike request for a post through one of two overloads that differ only in
 * whether a fragment or an activity is bound to the request and shows its toast. A successful
 * reply reports the action type to the DynamicActionListener given at construction, and a
 * result-code reply only shows the server message. The network, error and failure callbacks do
 * nothing, so the listener hears nothing in those cases.
 */
package com.cyvaza.lib.square.v2.dynamicmain.presenter;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.app.base.template.universal.ABUniversalFragment;

import com.cyvaza.lib.square.v2.dynamicmain.callback.DynamicActionListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

public class NDyamicParsePresenter {
    public static final String LIKE_URL = ApiUrls.NAPI_HOST_2 + "Api/Dynamic/dianZan";

    /**
     * Sent as the type parameter, so praise goes out as "0" and unpraise as "1"; the comment
     * presenter uses 1 and 2 instead, so the two sets must not be mixed.
     */
    public static final int ACTION_PRAISE = 0;
    public static final int ACTION_UNPRAISE = 1;

    private DynamicActionListener view;

    public NDyamicParsePresenter(DynamicActionListener view) {
        this.view = view;
    }

    /**
     * Has no members or meta-annotations, so it marks the type parameter without limiting which
     * ints may be passed.
     */
    public @interface ParseType {

    }

    /**
     * did and duid are sent as given along with the token; type is turned into its decimal string.
     */
    public void toggleLike(final ABUniversalFragment fragment, String did, String duid, @ParseType final int type) {
        RequestFactory.postWithAgent()
                .withCallback(fragment)
                .setTitle("点赞和取消点赞")
                .setUrl(LIKE_URL)
                .addParam("did", did)
                .addParam("duid", duid)
                .addParam("type", type + "")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String descMsg, JSONObject result, JSONObject data) {
                       // Echoes the requested type so the listener knows whether a like or an
                       // unlike succeeded.
                       view.toParseSuccess(type);
                    }

                    @Override
                    public void onResultCode(int resultCode, String descMsg, JSONObject result, int resultData) {
                        fragment.showToastMessage(descMsg,0);
                    }

                    // Left empty: no message is shown and the listener is not called.
                    @Override
                    public void showToast(String msg) {
                    }

                    @Override
                    public void showError(String msg) {

                    }

                    @Override
                    public void showFailure(String msg) {

                    }
                });
    }

    /**
     * Same request and callbacks as the fragment overload, with the activity bound to the request
     * and showing the toast.
     */
    public void toggleLike(final ABUniversalActivity activity, String did, String duid, @ParseType final int type) {
        RequestFactory.postWithAgent()
                .withCallback(activity)
                .setTitle("点赞和取消点赞")
                .setUrl(LIKE_URL)
                .addParam("did", did)
                .addParam("duid", duid)
                .addParam("type", type + "")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String descMsg, JSONObject result, JSONObject data) {
                        view.toParseSuccess(type);
                    }

                    @Override
                    public void onResultCode(int resultCode, String descMsg, JSONObject result, int resultData) {
                        activity.showToastMessage(descMsg,0);
                    }

                    @Override
                    public void showToast(String msg) {
                    }

                    @Override
                    public void showError(String msg) {

                    }

                    @Override
                    public void showFailure(String msg) {

                    }
                });
    }
}

/*
 * Sends one POST request about a target user and turns every outcome into a call on a
 * CancelRelationListener. cancelLike builds the request from the cached login token, touid and
 * platform, ties it to the given fragment, and posts it to the Relation addLike path under
 * NAPI_HOST. Only onResultData reports success; a result code, toast, error or failure each report
 * onCancelFail with the message.
 */
package com.cyvaza.lib.mine.relation.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.mine.relation.contract.CancelRelationListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * API : 添加喜欢
 */
public class CancelLikeRequest {

    /**
     * Receives every outcome; the callbacks call it without a null check, so it must be non-null
     * before cancelLike runs.
     */
    private CancelRelationListener listener;

    public CancelLikeRequest(CancelRelationListener listener) {
        this.listener = listener;
    }

    public void cancelLike(Fragment fragment, String touid, String platform) {

        // The token is read from LoginCache at the moment this request is built, not when the
        // reply arrives.
        RequestFactory
                .postWithAgent()
                .withFragment(fragment)
                .setDebugTag("取消喜欢-点击取消喜欢按钮")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/addLike?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("touid", touid)
                .addParam("platform", platform)
                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onResultData(int code, String msg, JSONObject json, JSONObject data) {
                        // The server message is passed on as is; neither json nor data is read.
                        listener.onCancelSuccess(msg);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject json, int dataVer) {
                        listener.onCancelFail(msg);
                    }

                    @Override
                    public void showToast(String msg) {
                        listener.onCancelFail(msg);
                    }

                    @Override
                    public void showError(String msg) {
                        listener.onCancelFail(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        listener.onCancelFail(msg);
                    }
                });

    }
}

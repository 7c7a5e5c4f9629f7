package com.cyvaza.framework.request;

import android.app.Activity;

import com.cyvaza.framework.callback.RequestCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * A relation change to another user (Api/Relation/&lt;action&gt;, touid) for the follow and online
 * remind requests; a callback that is a RequestCallback shows progress meanwhile.
 */
abstract class RelationRequest {

    private final Object callback;

    RelationRequest(Object callback) {
        this.callback = callback;
    }

    void post(Activity activity, String action, long uid) {
        if (callback instanceof RequestCallback) {
            ((RequestCallback) callback).needShowProgress();
        }
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc(action)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/" + action)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("touid", String.valueOf(uid))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                        done();
                        succeeded(msg);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject data, int retCode) {
                        done();
                        refused(msg, data);
                    }

                    @Override
                    public void showFailure(String msg) {
                        done();
                        refused(msg, null);
                    }
                });
    }

    private void done() {
        if (callback instanceof RequestCallback) {
            ((RequestCallback) callback).needDismissProgress();
        }
    }

    abstract void succeeded(String message);

    abstract void refused(String message, JSONObject data);
}

package com.cyvaza.chatgroup.presenters;

import android.content.Context;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * The chat group pages' requests to the backend (paths named by us: the first commit names none):
 * the user's token and the given parameters, the answer's data to the callback, a refusal with its
 * data (an interceptor's "go") or its message, a network failure with its message.
 */
final class GroupRequests {

    interface Answer {
        void onData(JSONObject data);

        void onRefused(String msg, JSONObject data);
    }

    private GroupRequests() {
    }

    static void post(Context context, String path, final Answer answer, String... params) {
        com.cyvaza.libs.framework.request.params.JYRequest request = RequestFactory.postWithAgent()
                .bind(context)
                .setUrl(ApiUrls.NAPI_HOST + path)
                .addParam("token", LoginCache.getTokenValue());
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addParam(params[i], params[i + 1]);
        }
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                answer.onData(data == null ? new JSONObject() : data);
            }

            @Override
            public void onResultCode(int code, String msg, JSONObject data, int retCode) {
                answer.onRefused(msg, data);
            }

            @Override
            public void showToast(String msg) {
                showFailure(msg);
            }

            @Override
            public void showError(String msg) {
                showFailure(msg);
            }

            @Override
            public void showFailure(String msg) {
                answer.onRefused(msg, null);
            }
        });
    }
}

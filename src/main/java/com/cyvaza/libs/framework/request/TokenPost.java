package com.cyvaza.libs.framework.request;

import android.content.Context;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

/**
 * A post with the user's token and the given name/value pairs to one of the backend's addresses, the
 * parts' request classes (each with its own path prefix and parsing) post through it: the answer's data
 * (never null) goes to {@link Answer#onData(JSONObject, String)}, a refusal to {@link Answer#onRefused},
 * a failure to {@link Answer#onFailure}, no connection or a request error to {@link Answer#onNoAnswer}
 * (then onFailure); these go on to {@link Answer#onFail} unless a part's Answer says otherwise.
 */
public final class TokenPost {

    public interface Answer {
        default void onData(JSONObject data) {
        }

        void onFail(String msg);

        default void onData(JSONObject data, String msg) {
            onData(data);
        }

        /** err is the backend's failure code, body the answer's data as given (may be null) */
        default void onRefused(int err, String msg, JSONObject body) {
            onFail(msg);
        }

        default void onFailure(String msg) {
            onFail(msg);
        }

        /** no connection (showToast) or a request error (showError) */
        default void onNoAnswer(String msg) {
            onFailure(msg);
        }
    }

    private TokenPost() {
    }

    /** desc: the request's log text, or null for none */
    public static void post(Context context, String desc, String url, Answer answer, String... params) {
        JYRequest request = RequestFactory.postWithAgent().bind(context);
        if (desc != null) {
            request.setRequestDesc(desc);
        }
        request.setUrl(url).addParam("token", LoginCache.getTokenValue());
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addParam(params[i], params[i + 1]);
        }
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                answer.onData(data == null ? new JSONObject() : data, msg);
            }

            @Override
            public void onResultCode(int code, String msg, JSONObject data, int retCode) {
                answer.onRefused(retCode, msg, data);
            }

            @Override
            public void showToast(String msg) {
                answer.onNoAnswer(msg);
            }

            @Override
            public void showError(String msg) {
                answer.onNoAnswer(msg);
            }

            @Override
            public void showFailure(String msg) {
                answer.onFailure(msg);
            }
        });
    }
}

package com.cyvaza.chatgroup.presenters;

import android.content.Context;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONObject;

/**
 * The chat group pages' requests to the backend (paths named by us: the first commit names none):
 * the user's token and the given parameters, the answer's data to the callback, a refusal with its
 * data (an interceptor's "go") or its message, a network failure with its message.
 */
final class GroupRequests {

    interface Answer extends TokenPost.Answer {
        void onRefused(String msg, JSONObject data);

        @Override
        default void onFail(String msg) {
            onRefused(msg, null);
        }

        @Override
        default void onRefused(int err, String msg, JSONObject body) {
            onRefused(msg, body);
        }
    }

    private GroupRequests() {
    }

    static void post(Context context, String path, final Answer answer, String... params) {
        TokenPost.post(context, null, ApiUrls.NAPI_HOST + path, answer, params);
    }
}

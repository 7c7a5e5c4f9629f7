package com.cyvaza.lib.profile.activity.auth.sesame.callback;

import org.json.JSONObject;

/**
 * 芝麻认证回调
 */
public interface SesameAuthCallback {
    /**
     * Implementers receive three separate callbacks and must handle each one.
     */
    void onSesameActiveResponse(JSONObject json);

    void onSesameActiveFail(String msg);

    void onSesameActiveSuccess(JSONObject json);

    /** The three answers, under the names the sesame bind request calls. */
    default void onSuccess(JSONObject json) {
        onSesameActiveSuccess(json);
    }

    default void onResult(JSONObject json) {
        onSesameActiveResponse(json);
    }

    default void onError(String msg) {
        onSesameActiveFail(msg);
    }

}

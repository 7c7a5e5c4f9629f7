package com.cyvaza.lib.profile.activity.auth.sesame.callback;

import org.json.JSONObject;

/**
 * 芝麻认证回调
 */
public interface SesameAuthCallback {
    /**
     * Implementers receive three separate callbacks and must handle each one.
     */
    void onResult(JSONObject json);

    void onError2(String msg);

    void onSuccess(JSONObject json);

    /** The bind request's failure (its onError), handed to onError2. */
    default void onError(String msg) {
        onError2(msg);
    }

    /** The three answers under the names the sesame page handles them by (its onResult, onError2, onSuccess hand on here). */
    default void onSesameActiveResponse(JSONObject json) {
    }

    default void onSesameActiveFail(String msg) {
    }

    default void onSesameActiveSuccess(JSONObject json) {
    }

}

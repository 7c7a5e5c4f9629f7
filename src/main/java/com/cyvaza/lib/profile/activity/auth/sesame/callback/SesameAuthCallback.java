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

    void onError(String msg);

    void onSuccess(JSONObject json);

}

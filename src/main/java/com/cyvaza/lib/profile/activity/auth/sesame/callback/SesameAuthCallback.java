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

}

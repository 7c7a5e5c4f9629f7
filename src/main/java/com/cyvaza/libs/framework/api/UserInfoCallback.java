/*
 * Receives the outcome of a user info query: the data object, or an error message.
 */
package com.cyvaza.libs.framework.api;

import org.json.JSONObject;

public interface UserInfoCallback {
    /**
     * 查询成功回调
     */
    public void onSuccess(JSONObject userObj);

    /**
     * 查询出错回调
     */
    public void onFailure(String msg);
}

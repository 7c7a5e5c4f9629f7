package com.cyvaza.libs.mapsocial.callback;

import org.json.JSONObject;

/**
 * 地图交友喜欢回调
 */

public interface MapSocialLikeCallback {
    /**
     * 发送喜欢成功
     */
    void onMapSocialLikeSuccess(String message);

    /**
     * 发送喜欢失败
     */
    void onMapSocialLikeFail(String message);

    /**
     * 拦截
     *
     * @param go  前往
     * @param cmd 响应数据
     */
    void onMapSocialLikeInterceptor(String go, JSONObject cmd);
}

package com.cyvaza.libs.mapsocial.callback;

import com.cyvaza.libs.mapsocial.bean.MapSocialUserInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * 地图交友发送消息回调
 */

public interface MapSocialSendCallback {
    /**
     * 发送成功
     *
     * @param userInfos 给谁发的
     */
    void onMapSocialSendSuccess(List<MapSocialUserInfo> userInfos);
    /**
     * 发送失败
     */
    void onMapSocialSendFail(String message);

    /**
     * 拦截
     *
     * @param go  前往
     * @param cmd 响应数据
     */
    void onMapSocialSendInterceptor(String go, JSONObject cmd);
}

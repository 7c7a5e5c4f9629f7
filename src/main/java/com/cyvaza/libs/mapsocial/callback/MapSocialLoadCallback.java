package com.cyvaza.libs.mapsocial.callback;

import com.cyvaza.libs.mapsocial.bean.MapSocialPageResult;

/**
 * 地图交友模式加载回调
 */

public interface MapSocialLoadCallback {
    /**
     * 加载地图交友成功
     *
     * @param pageResult 页面结果
     */
    void onMapSocialLoadSuccess(MapSocialPageResult pageResult, String bottomLeft, String topRight);

    /**
     * 加载地图交友失败
     */
    void onMapSocialLoadFail();
}

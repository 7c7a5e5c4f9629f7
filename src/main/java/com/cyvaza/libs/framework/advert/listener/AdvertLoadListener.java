package com.cyvaza.libs.framework.advert.listener;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

import java.util.ArrayList;

/**
 * 功能描述：广告监听器
 */
public interface AdvertLoadListener {

    /**
     * 广告成功加载
     *
     * @param adverts 加载成功的广告
     */
    default void onAdvertsLoaded(String pageId, ArrayList<JYFAdvert> adverts) {
        onAdvertLoaded(pageId, adverts);
    }

    /**
     * 广告加载失败
     *
     * @param err 错误代码
     * @param msg 错误内容
     */
    default void onAdvertsFailed(String pageId, int err, String msg) {
        onAdvertFailed(pageId, err, msg);
    }

    /*
     * The same two, under the names the notification banner overrides: a listener overrides one
     * name of each.
     */
    default void onAdvertLoaded(String pageId, ArrayList<JYFAdvert> adverts) {
    }

    default void onAdvertFailed(String pageId, int err, String msg) {
    }

}

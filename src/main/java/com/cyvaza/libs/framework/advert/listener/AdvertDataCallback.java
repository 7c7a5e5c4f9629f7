/*
 * Callback for advert data requests: onListLoaded delivers the list and onFinished the closing
 * message, each with the cacheBackReturn flag.
 */
package com.cyvaza.libs.framework.advert.listener;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

import java.util.ArrayList;

/**
 * 功能描述：广告数据回调
 */
public interface AdvertDataCallback {

    /**
     * 返回结果
     *
     * @param adverts 广告数据
     */
    void onListLoaded(ArrayList<JYFAdvert> adverts, boolean cacheBackReturn);

    void onFinished(String msg, boolean cacheBackReturn);

}

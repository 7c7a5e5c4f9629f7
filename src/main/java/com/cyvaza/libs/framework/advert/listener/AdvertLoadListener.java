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
    void onAdvertsLoaded(String pageId, ArrayList<JYFAdvert> adverts);

    /**
     * 广告加载失败
     *
     * @param err 错误代码
     * @param msg 错误内容
     */
    void onAdvertsFailed(String pageId, int err, String msg);

}

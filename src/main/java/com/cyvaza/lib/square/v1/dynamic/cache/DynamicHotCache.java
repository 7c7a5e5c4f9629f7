package com.cyvaza.lib.square.v1.dynamic.cache;

import syvelio.mage.data.config.DataConfig;

/**
 * 描述: DynamicHotCache 热门数据专用缓存，继承了 DynamicDataList，并且是单例模式。
 */

public class DynamicHotCache extends DynamicDataList {

    /**
     * The DataConfig built here is set up the same way as the one DynamicDataList returns.
     */
    @Override
    public DataConfig createConfig() {
        DataConfig option = new DataConfig();
        option.setStartPage(1);
        return option;
    }

    // 单例模式实例
    private static DynamicHotCache sInstance;

    /**
     * Private constructor: use getInstance(); this cache is separate from DynamicDataCache and
     * DynamicFollowCache.
     */
    private DynamicHotCache() {

    }

    /**
     * 正确的获取 DynamicHotCache 的方式是这样的：
     * DynamicHotCache cache = DynamicHotCache.getInstance();
     */
    public static DynamicHotCache getInstance() {
        if (sInstance == null) {
            sInstance = new DynamicHotCache();
        }
        return sInstance;
    }

}

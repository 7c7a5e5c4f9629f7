package com.cyvaza.lib.square.v1.dynamic.cache;

/**
 * 描述: DynamicDataCache 动态专用缓存，继承了 DynamicDataList，并且是单例模式。
 * 需要同步添加的数据先放到 DynamicSyncList 里面，然后通过 DynamicSyncList 的 syncTo()
 * 方法逐一添加进去。
 */

public class DynamicDataCache extends DynamicDataList {

    // 单例模式实例
    private static DynamicDataCache sInstance;

    /**
     * Private constructor: getInstance() is the only way to get one, so every caller shares this
     * cache.
     */
    private DynamicDataCache() {
    }

    /**
     * 正确的获取 DynamicDataCache 的方式是这样的：
     * DynamicDataCache cache = DynamicDataCache.getInstance();
     */
    public static DynamicDataCache getInstance() {
        if (sInstance == null) {
            sInstance = new DynamicDataCache();
        }
        return sInstance;
    }

}
